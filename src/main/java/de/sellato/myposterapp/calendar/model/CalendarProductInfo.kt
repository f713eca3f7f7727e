/*
 * Holds a calendar's type and format as plain strings for kotlinx serialization.
 */
package de.sellato.myposterapp.calendar.model

import kotlinx.serialization.Serializable

@Serializable
class CalendarProductInfo(
    val calendarType: String,
    val formatType: String
)
