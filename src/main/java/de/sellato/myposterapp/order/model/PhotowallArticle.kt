/*
 * A photowall order item that can be passed between Android components and serialized, holding a
 * wall configuration and its products. It turns each product into one request article, using
 * ProductArticle's helpers for material, frame and photo.
 */
package de.sellato.myposterapp.order.model

import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfiguration
import de.sellato.myposterapp.order.model.api.product.RequestArticle
import java.util.Date
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * When no timestamp is given, it is set to the time the object is built.
 */
@Parcelize
@Serializable
data class PhotowallArticle(
    override val id: String,
    @Serializable(with = DateSerializer::class)
    override val timestamp: Date = Date(),
    val photowallConfiguration: PhotowallConfiguration,
    val products: List<Product>,
    override val type: String,
    override val quantity: Int = 1
) : Article(), Parcelable {
    override val isEditable: Boolean get() = true

    /**
     * Returns a changed copy and leaves this instance as it was.
     */
    override fun setQuantity(quantity: Int): PhotowallArticle = copy(quantity = quantity)

    fun toRequestArticles(): List<RequestArticle> {
        // Maps products in order, and each one gets the whole article's quantity and type. For
        // example, a quantity of 2 with three products gives three entries, each with quantity 2.
        // No products gives an empty list.
        return products.map { product ->
            val material = ProductArticle.createRequestMaterial(product)
            val frame = ProductArticle.createRequestFrame(product)
            val photo = ProductArticle.createRequestPhoto(product)

            RequestArticle(
                product.id,
                quantity,
                product.format.width,
                product.format.height,
                material,
                frame,
                photo,
                type,
                product.isConfiguredWithAr
            )
        }
    }
}
