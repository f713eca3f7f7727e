/*
 * A request body that Gson serialises into the order payload: five article lists, a voucher code
 * and a shipping option, each under a snake_case JSON key. All fields are private and there are no
 * getters, so the object is only built and written out. Equality, hashing and toString are written
 * by hand over all seven values, in the order they are declared.
 */
package de.sellato.myposterapp.core.type.api.order

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.api.order.accessory.RequestAccessory
import de.sellato.myposterapp.core.type.api.order.photobox.RequestPhotobox
import de.sellato.myposterapp.core.type.api.order.product.RequestArticle

class OrderRequest(
    @SerializedName("articles") private val articles: List<RequestArticle>,
    @SerializedName("photobox_articles") private val photoboxes: List<RequestPhotobox>,
    @SerializedName("accessories") private val accessories: List<RequestAccessory>,
    @SerializedName("reordered_articles") private val reorderedArticles: List<RequestReorderedArticle>,
    @SerializedName("photobook_articles") private val photobookArticles: List<RequestPhotobookArticle>,
    @SerializedName("voucher_code") private val voucherCode: String,
    @SerializedName("shipping_option") private val shippingOption: String
) {
    /**
     * Two requests are equal when all seven values match. List equality goes element by element in
     * order and uses each element type's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is OrderRequest) return false

        return articles == other.articles && photoboxes == other.photoboxes && accessories == other.accessories && reorderedArticles == other.reorderedArticles && photobookArticles == other.photobookArticles && voucherCode == other.voucherCode && shippingOption == other.shippingOption
    }

    /**
     * Folds the seven hash codes with multiplier 31 in the order they are declared. For example,
     * hashes 1 and 2 for the first two values start as 1*31+2 = 33. Int overflow wraps around.
     */
    override fun hashCode() = articles.hashCode().times(31).plus(photoboxes.hashCode()).times(31).plus(accessories.hashCode()).times(31).plus(reorderedArticles.hashCode()).times(31).plus(photobookArticles.hashCode()).times(31).plus(voucherCode.hashCode()).times(31).plus(shippingOption.hashCode())
    override fun toString() = "OrderRequest(articles=$articles, photoboxes=$photoboxes, accessories=$accessories, reorderedArticles=$reorderedArticles, photobookArticles=$photobookArticles, voucherCode=$voucherCode, shippingOption=$shippingOption)"
}
