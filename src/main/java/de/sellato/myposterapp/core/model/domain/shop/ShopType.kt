/*
 * Kinds of shop, each serialized to and from the lowercase JSON string in its SerialName.
 */
package de.sellato.myposterapp.core.model.domain.shop

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ShopType {
    @SerialName("express")
    EXPRESS,

    @SerialName("sale")
    SALE,

    @SerialName("promotion")
    PROMOTION,

    @SerialName("teaser")
    TEASER,
}
