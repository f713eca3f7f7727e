/*
 * Represents an earlier-ordered article by id and number only, with a fixed type and no editing;
 * changing the quantity returns a new instance.
 */
package de.sellato.myposterapp.core.model.domain.order

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ReorderedArticle(override val id: String, val number: String, override val quantity: Int = 1) : Article(), Parcelable {

    override val type: String
        get() = "reordered-article"

    override val isEditable: Boolean
        get() = false

    override fun setQuantity(quantity: Int): Article {
        return ReorderedArticle(id, number, quantity)
    }
}
