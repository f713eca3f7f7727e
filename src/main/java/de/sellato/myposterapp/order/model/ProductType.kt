/*
 * Lists the product kinds together with the lowercase names they take when serialized.
 */
package de.sellato.myposterapp.order.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ProductType {
    @SerialName("photobook")
    Photobook,

    @SerialName("calendar")
    Calendar,

    @SerialName("card")
    Card
}
