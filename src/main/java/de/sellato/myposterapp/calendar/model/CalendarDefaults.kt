/*
 * Carries one design's default font family, font color and placeholder text as canvas defaults,
 * passable between Android components and serializable.
 */
package de.sellato.myposterapp.calendar.model

import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.CanvasDefaults
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
class CalendarDefaults(
    val designId: Long,
    override val fontFamily: String,
    override val fontColor: String,
    override val placeholderText: String
) : CanvasDefaults, Parcelable
