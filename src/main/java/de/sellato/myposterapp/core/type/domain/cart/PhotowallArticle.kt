package de.sellato.myposterapp.core.type.domain.cart

import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.type.api.order.product.RequestArticle
import de.sellato.myposterapp.core.type.domain.photowall.PhotowallConfiguration

/**
 * [Article] with the meta data to create the photowall and a list of products
 *
 * @param id ID of the article
 * @param type article type
 * @param quantity number of the same photowall
 * @param photowallConfiguration information about the photowall
 * @param products products of the photowall
 */
data class PhotowallArticle(
    @SerializedName("id") override val id: String,
    @SerializedName("photowallConfiguration") val photowallConfiguration: PhotowallConfiguration,
    @SerializedName("products") val products: List<Product>,
    @SerializedName("type") override val type: String,
    @SerializedName("quantity") override val quantity: Int = 1
) : Article() {

    /*
     * Cart
     */

    override val isEditable: Boolean
        get() = true

    /**
     * Returns a modified copy and leaves the receiver unchanged, so callers must keep the returned
     * article.
     */
    override fun setQuantity(quantity: Int): PhotowallArticle {
        return this.copy(quantity = quantity)
    }

    /*
     * Order
     */

    /**
     * Creates one request article per product of the photowall, each carrying the [Article.quantity] and
     * [Article.type] of the photowall.
     *
     * @return the articles on an order request for the photowall
     */
    fun toRequestArticles(): List<RequestArticle> {
        // The photowall's own id is not sent; each article uses its product id as templateId. All
        // articles share the photowall's quantity and type: quantity 2 with three products gives
        // three articles of quantity 2 each. An empty product list gives an empty list.
        return this.products.map { photowallProduct ->
            RequestArticle(
                templateId = photowallProduct.id,
                quantity = this.quantity,
                width = photowallProduct.format.width,
                height = photowallProduct.format.height,
                material = ProductArticle.createRequestMaterial(photowallProduct),
                frame = ProductArticle.createRequestFrame(photowallProduct),
                photo = ProductArticle.createRequestPhoto(photowallProduct),
                type = type,
                isConfiguredWithAr = photowallProduct.isConfiguredWithAr
            )
        }
    }
}
