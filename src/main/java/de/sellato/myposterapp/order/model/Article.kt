/*
 * Common base for order articles. Sorting parses both ids as integers, so a non-numeric id throws.
 */
package de.sellato.myposterapp.order.model

import java.util.Date

sealed class Article : Comparable<Article> {
  override fun compareTo(other: Article) = id.toInt().compareTo(other.id.toInt())

  abstract val id: String
  abstract val timestamp: Date
  abstract val type: String
  abstract val quantity: Int
  abstract val isEditable: Boolean

  abstract fun setQuantity(quantity: Int): Article
}
