/*
 * Holds one month's calendar page together with its canvas, encoded and decoded with kotlinx
 * serialization.
 */
package de.sellato.myposterapp.calendar.model

import de.sellato.myposterapp.canvas.model.Canvas
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName annotations make the serialized keys calendarSrc, refinementBase and
 * refinementMask, not the Kotlin property names.
 */
@Serializable
data class CalendarPage(
    val id: Long?,
    val year: Int,
    val month: Int,
    @SerialName("calendarSrc") val calendarWithoutRefinementSrc: String,
    @SerialName("refinementBase") val calendarWithRefinementSrc: String,
    @SerialName("refinementMask") val calendarMaskSrc: String,
    val canvas: Canvas,
)
