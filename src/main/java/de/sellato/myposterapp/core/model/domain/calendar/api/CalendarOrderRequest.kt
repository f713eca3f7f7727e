/*
 * Models the body of a calendar order, pairing the chosen product with its composition.
 */
package de.sellato.myposterapp.core.model.domain.calendar.api

import de.sellato.myposterapp.core.model.domain.calendar.CalendarComposition
import de.sellato.myposterapp.core.model.domain.calendar.CalendarProduct
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializes product and composition under the keys calendarProduct and calendarComposition.
 */
@Serializable
class CalendarOrderRequest(
    @SerialName("calendarProduct")
    val product: CalendarProduct,

    @SerialName("calendarComposition")
    val composition: CalendarComposition
)
