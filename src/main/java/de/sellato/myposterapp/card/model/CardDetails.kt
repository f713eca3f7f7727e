/*
 * Holds a card's serializable details: theme, occasion, category, product details and a list of
 * graduation values.
 */
package de.sellato.myposterapp.card.model

import kotlinx.serialization.Serializable

@Serializable
class CardDetails(
    val theme: CardThemeDetails,
    val occasion: String,
    val category: String,
    val graduations: List<Int>,
    val product: CardProductDetails
)
