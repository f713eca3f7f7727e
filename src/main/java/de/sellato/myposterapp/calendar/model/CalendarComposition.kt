/*
 * Holds a serializable calendar order: paper, mounting, refinement, accessories, design, amount
 * and its pages, with the start date encoded through DateSerializer.
 */
package de.sellato.myposterapp.calendar.model

import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * When decoding, dateStarted and refinementType may be absent and fall back to null and OHNE; id
 * has no default, so it must be present even when null.
 */
@Serializable
data class CalendarComposition(
    val id: Long?,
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
    val refinementType: RefinementType = RefinementType.OHNE,
    val accessoryTypes: List<String>,
    val designId: Long,
    val amount: Int,
    val pages: List<CalendarPage>
)
