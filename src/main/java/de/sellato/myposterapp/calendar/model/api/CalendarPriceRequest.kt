/*
 * Bundles a calendar's chosen types, accessories and amount into one serializable request for a
 * price.
 */
package de.sellato.myposterapp.calendar.model.api

import de.sellato.myposterapp.canvas.model.RefinementType
import kotlinx.serialization.Serializable

/**
 * refinementType is the only nullable field, and no field has a default value.
 */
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
