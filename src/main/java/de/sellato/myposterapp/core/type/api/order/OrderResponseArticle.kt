/*
 * A common view of any order line item, which lets OrderResponse.list merge the five article kinds
 * into one typed list.
 */
package de.sellato.myposterapp.core.type.api.order

interface OrderResponseArticle {
    val id: String?
    val name: String?
    val quantity: Int
    val priceOriginal: Float
    val priceCurrent: Float
    val priceCurrentNetEuro: Float
    val sku: String?
    val xmasMessage: String?
}
