/*
 * Groups card theme filter values into colors, products and punchings, each empty by default, and
 * is Parcelable so it fits in a Bundle.
 */
package de.sellato.myposterapp.feature.card.themes

import android.os.Parcelable
import de.sellato.myposterapp.card.model.CardThemeFilterValue
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardThemeFilter(
  val colors: List<CardThemeFilterValue> = listOf(),
  val products: List<CardThemeFilterValue> = listOf(),
  val punchings: List<CardThemeFilterValue> = listOf(),
) : Parcelable
