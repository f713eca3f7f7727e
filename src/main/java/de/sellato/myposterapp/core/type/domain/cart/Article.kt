/*
 * Base for cart entries: quantity changes return new instances, and sorting compares ids parsed as
 * integers, so a non-numeric id throws NumberFormatException.
 */
package de.sellato.myposterapp.core.type.domain.cart

abstract class Article : Comparable<Article> {
    abstract val id: String
    abstract val type: String
    abstract val quantity: Int
    abstract val isEditable: Boolean

    abstract fun setQuantity(quantity: Int): Article

    override fun compareTo(other: Article): Int {
        return Integer.valueOf(id).compareTo(Integer.valueOf(other.id))
    }
}
