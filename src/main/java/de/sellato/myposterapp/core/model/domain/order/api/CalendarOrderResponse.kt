/*
 * Serializable response whose JSON field "id" is read into and written from articleNumber.
 */
package de.sellato.myposterapp.core.model.domain.order.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CalendarOrderResponse(@SerialName(value = "id") val articleNumber: String)
