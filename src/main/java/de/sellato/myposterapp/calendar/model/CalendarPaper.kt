/*
 * Holds a calendar paper option's type, refinement flag and current price, decoded from JSON and
 * passed between Android components as a Parcelable.
 */
package de.sellato.myposterapp.calendar.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key refinementAvailable fills isRefinementAvailable; the other properties use their own
 * names as keys.
 */
@Parcelize
@Serializable
class CalendarPaper(val type: String, @SerialName("refinementAvailable") val isRefinementAvailable: Boolean, val priceCurrent: Double) : Parcelable
