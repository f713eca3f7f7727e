/*
 * Holds one photobox article from an order response, decoded with kotlinx.serialization and passed
 * between Android components as a Parcelable. Snake_case keys map to the properties. A missing
 * "messages" key decodes as an empty list.
 */
package de.sellato.myposterapp.order.model.api.photobox

import android.os.Parcelable
import de.sellato.myposterapp.order.model.OrderMessage
import de.sellato.myposterapp.order.model.api.OrderResponseArticle
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class ResponsePhotobox(
    override val id: String,
    val number: String,
    override val name: String,
    override val category: String,
    override val sku: String,
    override val quantity: Int,
    @SerialName("price_current")
    override val priceCurrent: Float,
    @SerialName("price_original")
    override val priceOriginal: Float,
    @SerialName("price_current_net_euro")
    override val priceCurrentNetEuro: Float,
    @SerialName("photobox_photo_images")
    val images: List<ResponsePhotoboxImage>,
    override val messages: List<OrderMessage> = emptyList()
) : OrderResponseArticle, Parcelable {
    /**
     * A getter that returns true for every photobox article, whatever its data.
     */
    override val editable: Boolean get() = true
    /**
     * Float division of the total current price by quantity, e.g. 30.0 for 3 pieces gives 10.0; a
     * quantity of 0 gives Infinity, or NaN when the price is also 0.
     */
    override val priceCurrentPerPiece: Float get() = this.priceCurrent / this.quantity
}
