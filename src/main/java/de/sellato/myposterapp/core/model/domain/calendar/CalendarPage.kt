/*
 * Holds one calendar month for kotlinx serialization; its three source strings are read and
 * written under the JSON keys calendarSrc, refinementBase and refinementMask, not under their
 * property names.
 */
package de.sellato.myposterapp.core.model.domain.calendar

import de.sellato.myposterapp.core.model.domain.canvas.Canvas
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CalendarPage(
    val id: Int?,
    val year: Int,
    val month: Int,
    @SerialName("calendarSrc") val calendarWithoutRefinementSrc: String,
    @SerialName("refinementBase") val calendarWithRefinementSrc: String,
    @SerialName("refinementMask") val calendarMaskSrc: String,
    val canvas: Canvas,
)
