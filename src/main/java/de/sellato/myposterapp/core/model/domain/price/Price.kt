/*
 * Models a price as one of two serializable, parcelable variants, a final price and a starting
 * price, each holding a current and an original amount as Float. The original amount defaults to
 * the current one, so an undiscounted price needs only one value.
 */
package de.sellato.myposterapp.core.model.domain.price

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
sealed class Price {
    abstract val current: Float

    abstract val original: Float

    @Serializable
    @Parcelize
    data class FinalPrice(
        @JsonNames("price_current")
        override val current: Float = 0F,
        @JsonNames("price_original")
        override val original: Float = current
    ) : Price(), Parcelable {

        constructor(current: Double, original: Double = current) : this(current.toFloat(), original.toFloat())

        /**
         * Subtracts field by field, so (10, 12) minus (3, 4) gives (7, 8), and the result can go
         * below zero.
         */
        operator fun minus(other: FinalPrice): FinalPrice {
            return FinalPrice(current - other.current, original - other.original)
        }
    }

    @Serializable
    @Parcelize
    data class StartingPrice(
        override val current: Float = 0F,
        override val original: Float = current
    ) : Price(), Parcelable {

        constructor(current: Double, original: Double) : this(current.toFloat(), original.toFloat())
    }
}
