/*
 * Serializable card design record holding an id, a blanko-design flag, the card and product type,
 * the design's assets and its list of pages.
 */
package de.sellato.myposterapp.card.model

import kotlinx.serialization.Serializable

@Serializable
class CardDesign(
        val id: Long,
        val isBlankoDesign: Boolean,
        val card: Card,
        val assets: CardAssets,
        val cardDesignPages: List<CardPage>
) {
    @Serializable
    class Card(
            val type: String,
            val productType: String
    )
}
