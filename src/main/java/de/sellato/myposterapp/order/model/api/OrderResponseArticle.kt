package de.sellato.myposterapp.order.model.api

import de.sellato.myposterapp.order.model.OrderMessage

/**
 * this model is used for parsing provided order article data.
 */

interface OrderResponseArticle  {
    val id: String
    val name: String
    val category: String
    val editable: Boolean
    val quantity: Int
    val priceOriginal: Float
    val priceCurrent: Float
    val sku: String
    val messages: List<OrderMessage>
    val priceCurrentNetEuro: Float
    val priceCurrentPerPiece: Float

    /**
     * returns the name of the given order article for tracking purposes,
     * with each line break replaced by a space
     */
    val trackingName: String get() {
        // Splits on \n, \r\n and \r, so "Poster\r\nA4" becomes "Poster A4"; a trailing break
        // leaves a trailing space.
        return name.lines().joinToString(" ")
    }
}
