/*
 * Read-only fields of an ordered article: identity, quantity, and current, original and net
 * prices.
 */
package de.sellato.myposterapp.core.model.domain.order.api

interface OrderResponseArticle {
    val id: String
    val name: String
    val priceCurrent: Float
    val sku: String?
    val priceOriginal: Float
    val priceCurrentNetEuro: Float
    val xmasMessage: String
    val quantity: Int
}
