/*
 * Holds one calendar month's editable page: its canvas, the plain and refined image sources and an
 * optional mask. It picks which image to show from the canvas refinement state, keeps the pre-edit
 * canvas when the canvas is replaced, and turns into a CalendarPage once a year is supplied.
 */
package de.sellato.myposterapp.calendar.model

import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.ConfigurationCanvas
import de.sellato.myposterapp.canvas.model.isDisplayed
import de.sellato.myposterapp.core.common.util.SizeF
import kotlin.math.sqrt
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class CalendarConfigurationPage(
    override val id: Long,
    val year: Int?,
    val month: Int,
    @SerialName("calendarSrc") val calendarWithoutRefinementSrc: String,
    @SerialName("calendarBase") val calendarWithRefinementSrc: String?,
    @SerialName("calendarMask") val calendarMaskSrc: String?,
    override val canvas: ConfigurationCanvas,
    override val initialCanvas: ConfigurationCanvas? = null,
) :
    CanvasPage<CalendarConfigurationPage>, Parcelable {
    val calendarSrc: String?
        get() =
            when {
                // This branch can yield null, since the refined source is optional.
                isDisplayed(canvas.refinementType) -> calendarWithRefinementSrc
                else -> calendarWithoutRefinementSrc
            }

    override val canvasSize: SizeF get() = canvas.size

    /**
     * Geometric mean of the sides, e.g. 400 by 900 gives 600.
     */
    override val canvasReferenceSize: Double
        get() = sqrt(canvasSize.height * canvasSize.width.toDouble())

    override val self: CalendarConfigurationPage
        get() = this

    /**
     * A null argument keeps the current canvas. The canvas before the first change is stored once
     * as initialCanvas and kept after that.
     */
    override fun set(canvas: ConfigurationCanvas?) =
        copy(canvas = canvas ?: this.canvas, initialCanvas = initialCanvas ?: this.canvas)

    /**
     * A year stored on the page overrides the argument. A missing refined source or mask becomes
     * an empty string.
     */
    fun toPage(year: Int) =
        CalendarPage(
            id = id,
            year = this.year ?: year,
            month = month,
            calendarWithoutRefinementSrc = calendarWithoutRefinementSrc,
            calendarWithRefinementSrc = calendarWithRefinementSrc ?: "",
            calendarMaskSrc = calendarMaskSrc ?: "",
            canvas = canvas.toCanvas(),
        )
}
