/*
 * Holds one calendar page's month, optional year, image sources and canvas, and can be serialized
 * and parcelled.
 */
package de.sellato.myposterapp.core.model.domain.calendar

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.canvas.CanvasPage
import de.sellato.myposterapp.core.model.domain.canvas.ConfigurationCanvas
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized keys differ from the property names: "calendarSrc" maps to the unrefined source
 * and "calendarBase" to the refined one.
 */
@Serializable
@Parcelize
data class CalendarConfigurationPage(
    override val id: Int,
    val year: Int?,
    val month: Int,
    @SerialName("calendarSrc")
    val calendarWithoutRefinementSrc: String,
    @SerialName("calendarBase")
    val calendarWithRefinementSrc: String?,
    @SerialName("calendarMask")
    val calendarMaskSrc: String?,
    override val canvas: ConfigurationCanvas,
) : CanvasPage, Parcelable {
    override val self get() = this

    /**
     * Returns a new copy with only the canvas replaced, leaving this instance unchanged.
     */
    override fun set(canvas: ConfigurationCanvas) = copy(canvas = canvas)
}
