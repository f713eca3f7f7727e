/*
 * Carries an order message's text and hex color string, and derives a color int once per instance
 * that is not serialized.
 */
package de.sellato.myposterapp.order.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Parcelize
data class OrderMessage(
    val text: String,
    /** Color as a hex string */
    @SerialName("color") val colorHex: String
) : Parcelable {
    @Transient
    val color = try {
        ColorHelpers.hexToInt(colorHex)
    } catch (argumentException: IllegalArgumentException) {
        // Any colorHex that ColorHelpers rejects with IllegalArgumentException gives a null color
        // instead of failing construction.
        null
    }
}
