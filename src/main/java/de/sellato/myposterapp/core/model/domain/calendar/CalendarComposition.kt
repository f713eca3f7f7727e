/*
 * Holds one calendar's settings (year, start month, paper, mounting, refinement, accessories,
 * design, amount and pages) as a kotlinx-serializable value, with the start date read and written
 * through DateSerializer.
 */
package de.sellato.myposterapp.core.model.domain.calendar

import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.model.domain.canvas.RefinementType
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * When decoding, only dateStarted and refinementType may be left out, and they fall back to null;
 * every other property, including the nullable id, must be present in the input.
 */
@Serializable
data class CalendarComposition(
    val id: Int?,
    val version: String,
    val uuid: String,

    @Serializable(with = DateSerializer::class)
    val dateStarted: Date? = null,

    val name: String,
    val platformTracking: String,

    val year: Int,
    val startMonth: Int,
    val paperType: String,
    val mountingType: String,
    val refinementType: RefinementType? = null,
    val accessoryTypes: List<String>,

    val designId: Int,
    val amount: Int,
    val pages: List<CalendarPage>,
)
