/*
 * Serializable pairing of a calendar product with its composition.
 */
package de.sellato.myposterapp.calendar.model.api

import de.sellato.myposterapp.calendar.model.CalendarComposition
import de.sellato.myposterapp.calendar.model.CalendarProduct
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Uses the same calendarProduct and calendarComposition keys as CalendarDesignResponse, but holds
 * a CalendarProduct instead of a CalendarProductInfo.
 */
@Serializable
class CalendarOrderRequest(
    @SerialName("calendarProduct")
    val product: CalendarProduct,
    @SerialName("calendarComposition")
    val composition: CalendarComposition,
)
