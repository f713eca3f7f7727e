/*
 * Describes one calendar refinement option: its type, format and current price, usable as a
 * Parcelable or serialized.
 */
package de.sellato.myposterapp.calendar.model

import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.RefinementType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
class CalendarRefinement(
    val type: RefinementType? = null,
    val formatType: String,
    val priceCurrent: Double
): Parcelable
