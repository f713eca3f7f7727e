/*
 * Holds a card themes response decoded from JSON: the available filters and the matching themes.
 */
package de.sellato.myposterapp.card.model.api

import de.sellato.myposterapp.card.model.CardTheme
import de.sellato.myposterapp.card.model.CardThemesFilter
import kotlinx.serialization.Serializable

@Serializable
class CardThemesResponsePayload(
    val filters: List<CardThemesFilter>,
    val results: List<CardTheme>,
)
