/*
 * Groups theme filter values under one filter type for serialization.
 */
package de.sellato.myposterapp.card.model

import kotlinx.serialization.Serializable

@Serializable
class CardThemesFilter(
    val type: CardThemeFilterType,
    val values: List<CardThemeFilterValue>
)
