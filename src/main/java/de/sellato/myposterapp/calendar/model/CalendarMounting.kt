/*
 * Holds one calendar mounting option that can be passed between Android components through
 * Parcelize and encoded with kotlinx serialization.
 */
package de.sellato.myposterapp.calendar.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
class CalendarMounting(
    val type: String,
    val isAccessory: Boolean,
    val priceCurrent: Double,
) : Parcelable {
    /**
     * Known values for type, though the constructor accepts any string without checking it against
     * them.
     */
    companion object {
        const val TYPE_LOCHUNG = "lochung"
        const val TYPE_OHNE = "ohne"
        const val TYPE_HOLZFUSS = "holzfuss"
        const val TYPE_SPIRALE = "spirale"
        const val TYPE_HOLZBLOCK = "holzblock"
    }
}
