/*
 * Serializable bundle of a calendar's product info, composition and assets, built with
 * kotlinx.serialization.
 */
package de.sellato.myposterapp.calendar.model.api

import de.sellato.myposterapp.calendar.model.CalendarAssets
import de.sellato.myposterapp.calendar.model.CalendarComposition
import de.sellato.myposterapp.calendar.model.CalendarProductInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys calendarProduct and calendarComposition map to product and composition, while
 * assets keeps its property name.
 */
@Serializable
class CalendarDesignResponse(
    @SerialName("calendarProduct")
    val product: CalendarProductInfo,
    @SerialName("calendarComposition")
    val composition: CalendarComposition,
    val assets: CalendarAssets,
)
