/*
 * Article subtype that also carries a number, held as text.
 */
package de.sellato.myposterapp.order.model

sealed class ArticleWithNumber : Article() {
  abstract val number: String
}
