/*
 * Models an image price as either a starting or a final price, each holding current and original
 * Float amounts that default to zero and can travel as JSON or an Android Parcel.
 */
package de.sellato.myposterapp.core.model.domain.image

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
sealed class Price {

    /**
     * Shared by both subtypes, so callers can read the current amount without checking which kind
     * they hold.
     */
    abstract val current: Float

    @Parcelize
    @Serializable
    data class StartingPrice(
        @SerialName("priceCurrent")
        override val current: Float = 0f,
        @SerialName("priceOriginal") val original: Float = 0f
    ) : Price(), Parcelable {
        /**
         * Narrows Double to Float, so extra precision is dropped.
         */
        constructor(current: Double, original: Double) : this(current.toFloat(), original.toFloat())
    }

    @Parcelize
    @Serializable
    data class FinalPrice(
        // Also accepts the snake_case keys when decoding
        @JsonNames("price_current")
        @SerialName("priceCurrent")
        override val current: Float = 0f,
        @JsonNames("price_original")
        @SerialName("priceOriginal") val original: Float = 0f
    ) : Price(), Parcelable {
        constructor(current: Double, original: Double) : this(current.toFloat(), original.toFloat())
    }
}
