/*
 * Calendar article entry; id, number and quantity serialize under those exact JSON keys.
 */
package de.sellato.myposterapp.order.model.api

import kotlinx.serialization.Serializable

@Serializable
class RequestCalendarArticle(
    val id: String,
    val number: String,
    val quantity: Int
)
