/*
 * Holds a photobook cart entry filled by Gson, derives its type from the photobook configuration,
 * and reduces to id, number and quantity for order requests.
 */
package de.sellato.myposterapp.core.type.domain.cart

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.api.order.RequestPhotobookArticle
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfiguration

import java.util.Date

data class PhotobookArticle(
    @SerializedName("id")
    override val id: String,

    @SerializedName("number")
    val number: String,

    @SerializedName("configuration")
    val configuration: PhotobookConfiguration,

    @SerializedName("dateLastUpdated")
    private val _dateLastUpdated: Date?,

    @SerializedName("quantity")
    override val quantity: Int = 1
) : Article() {

    /**
     * A null stored date yields a fresh current Date on each read, so two reads can differ.
     */
    val dateLastUpdated: Date
        get() = _dateLastUpdated ?: Date()

    /**
     * Joins printing, cover, paper and format with hyphens; for example, values A, B, C and D give
     * A-B-C-D.
     */
    override val type: String
        get() = with(configuration.photobook) { "$printing-$cover-$paper-$format" }

    override fun setQuantity(quantity: Int): Article = copy(quantity = quantity)

    fun toRequestPhotobookArticle() = RequestPhotobookArticle(id, number, quantity)

    override val isEditable: Boolean
        get() = true
}
