/*
 * Serializable calendar article line with id, number and quantity.
 */
package de.sellato.myposterapp.core.model.domain.order.api

import kotlinx.serialization.Serializable

@Serializable
class RequestCalendarArticle(val id: String, val number: String, val quantity: Int) {

    /**
     * Takes quantity first and forwards all three values unchanged to the primary constructor.
     */
    constructor(quantity: Int, id: String, number: String): this(id, number, quantity)
}
