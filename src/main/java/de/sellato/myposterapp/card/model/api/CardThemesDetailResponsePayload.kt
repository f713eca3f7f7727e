/*
 * Deserializes a response holding an id, a name and a list of card theme details.
 */
package de.sellato.myposterapp.card.model.api

import de.sellato.myposterapp.card.model.CardThemeDetail
import kotlinx.serialization.Serializable

@Serializable
data class CardThemesDetailResponsePayload(
    val id: Long,
    val name: String,
    val themes: List<CardThemeDetail>
)
