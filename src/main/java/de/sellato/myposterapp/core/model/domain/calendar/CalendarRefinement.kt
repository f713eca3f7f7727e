/*
 * Holds one calendar refinement option with its format type and current price, serializable and
 * parcelable.
 */
package de.sellato.myposterapp.core.model.domain.calendar

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.canvas.RefinementType
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only type has a default, which is null.
 */
@Serializable
@Parcelize
class CalendarRefinement(
    val type: RefinementType? = null,
    val formatType: String,
    val priceCurrent: Double
) : Parcelable
