/*
 * Models a calendar design payload that bundles product info, composition and assets, decoded with
 * kotlinx.serialization.
 */
package de.sellato.myposterapp.core.model.domain.calendar.api

import de.sellato.myposterapp.core.model.domain.calendar.CalendarAssets
import de.sellato.myposterapp.core.model.domain.calendar.CalendarComposition
import de.sellato.myposterapp.core.model.domain.calendar.CalendarProductInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON keys calendarProduct and calendarComposition map onto product and composition, while
 * assets keeps its own name.
 */
@Serializable
class CalendarDesignResponse(
    @SerialName("calendarProduct")
    val product: CalendarProductInfo,

    @SerialName("calendarComposition")
    val composition: CalendarComposition,

    val assets: CalendarAssets
)
