/*
 * Holds a calendar configuration and order quantity for a price request, serialized by
 * kotlinx.serialization; only refinementType may be null.
 */
package de.sellato.myposterapp.core.model.domain.calendar.api

import de.sellato.myposterapp.core.model.domain.canvas.RefinementType
import kotlinx.serialization.Serializable

@Serializable
data class CalendarPriceRequest(
    val calendarType: String,
    val formatType: String,
    val paperType: String,
    val mountingType: String,
    val refinementType: RefinementType?,
    val accessoryTypes: List<String>,
    val amount: Int
)
