/*
 * Pairs a calendar type with a format type for kotlinx.serialization.
 */
package de.sellato.myposterapp.core.model.domain.calendar

import kotlinx.serialization.Serializable

@Serializable
class CalendarProductInfo(
    val calendarType: String,
    val formatType: String
)
