/*
 * Bundles a named, ranked list of calendar designs, passable between Android components and
 * serializable.
 */
package de.sellato.myposterapp.calendar.model

import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.RefinementType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
class CalendarDesignGroup(
    val id: Long,
    val name: String,
    val popularity: Int,
    val designs: List<CalendarDesignInfo>,
    val refinementType: RefinementType? = RefinementType.GOLD
) : Parcelable
