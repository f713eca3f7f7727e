/*
 * Wraps a PhotoboxProduct with an order quantity and takes its id and type from that product.
 * toRequestPhotobox flattens the product into a RequestPhotobox. Each photo becomes a
 * RequestPhotoboxPhoto that carries a RequestPhotoboxImage with the upload id, crop edges and
 * rotation in degrees.
 */
package de.sellato.myposterapp.core.type.domain.cart

import android.graphics.Color

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.api.order.photobox.RequestPhotobox
import de.sellato.myposterapp.core.type.api.order.photobox.RequestPhotoboxImage
import de.sellato.myposterapp.core.type.api.order.photobox.RequestPhotoboxPhoto
import de.sellato.myposterapp.core.util.ColorHelpers

import kotlin.math.roundToInt

data class PhotoboxArticle(
    @SerializedName("product")
    val product: PhotoboxProduct,

    @SerializedName("quantity")
    override val quantity: Int,

    @SerializedName("defaultBackgroundColor")
    val defaultBackgroundColor: Int?,

    @SerializedName("defaultBackgroundImage")
    val defaultBackgroundImage: String?,

    @SerializedName("defaultMargin")
    val defaultMargin: Int?
) : Article() {

    override val id: String
        get() = product.id

    override val type: String
        get() = product.photobox.type.toString()

    override fun setQuantity(quantity: Int) = copy(quantity = quantity)

    fun toRequestPhotobox(): RequestPhotobox {
        val id = product.id
        val articleNumber = product.photobox.type.toString()
        val format = product.photobox.material.toString()
        val formatSets = product.photobox.formatSets
        val designType = product.designType

        // Photos keep the order of product.photos, so the request lists them in the same sequence.
        val photos = product.photos.map {
            // The rotation count is scaled by 90 and rounded to whole degrees; for example, 3
            // gives 270.
            val image = RequestPhotoboxImage(
                it.image.uploadId,
                it.cropCoordinates.left,
                it.cropCoordinates.top,
                it.cropCoordinates.right,
                it.cropCoordinates.bottom,
                (it.rotations * 90.0).roundToInt()
            )

            // Both colours are ORed with 0xFF000000 to force full opacity before hex conversion,
            // so 0x00336699 becomes 0xFF336699. A null background colour falls back to white, and
            // a null background image is sent as an empty string.
            RequestPhotoboxPhoto(
                image,
                it.format,
                it.quantity,
                it.margin,
                it.backgroundColor?.let { color -> (ColorHelpers.intToHex(color or 0xFF000000.toInt())) ?: ColorHelpers.intToHex(Color.WHITE) } ?: ColorHelpers.intToHex(Color.WHITE),
                it.backgroundImage ?: "",
                it.text,
                it.font.fontFamily,
                ColorHelpers.intToHex(it.textColor or 0xFF000000.toInt())
            )
        }

        // This quantity is the article's own, while per-photo quantities travel inside each photo
        // entry.
        return RequestPhotobox(id, quantity, articleNumber, format, formatSets, designType, photos)
    }

    override val isEditable: Boolean
        get() = true
}
