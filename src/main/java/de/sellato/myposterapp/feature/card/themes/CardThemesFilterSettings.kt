/*
 * Holds the chosen card theme filters as optional category, occasion and label strings plus string
 * lists, all null or empty by default, and is Parcelable.
 */
package de.sellato.myposterapp.feature.card.themes

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardThemesFilterSettings(
  val category: String? = null,
  val occasion: String? = null,
  val label: String? = null,
  val color: List<String> = listOf(),
  val product: List<String> = listOf(),
  val card: List<String> = listOf(),
  val punching: List<String> = listOf()
) : Parcelable
