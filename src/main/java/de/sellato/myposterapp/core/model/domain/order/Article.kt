/*
 * Base for order articles: setQuantity returns a new article, and articles sort by id.
 */
package de.sellato.myposterapp.core.model.domain.order

abstract class Article : Comparable<Article> {
    abstract val id: String
    abstract val type: String
    abstract val quantity: Int
    abstract val isEditable: Boolean
    abstract fun setQuantity(quantity: Int): Article

    // Articles are ordered by their numeric id
    override fun compareTo(other: Article): Int {
        // Non-numeric ids make toInt throw NumberFormatException.
        return id.toInt().compareTo(other.id.toInt())
    }
}
