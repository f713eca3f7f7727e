/*
 * Keeps a shopping order as an immutable value with one list per article kind, plus voucher codes,
 * a shipping option, a desired shipping country and two feature flags. Every change (adding,
 * removing, updating or replacing accessories) returns a new Order built with copy and leaves the
 * receiver untouched, so callers must keep the returned value. The combined article list, the
 * image list, the upload ids, the production time and the size are recomputed from the lists on
 * each access. toOrderRequest turns the lists into the API request model.
 */
package de.sellato.myposterapp.order.model

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.order.model.api.OrderRequest
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every constructor property has a default, so Order() is a valid empty order; the class can be
 * both serialized and put into a Parcel.
 */
@Serializable
@Parcelize
data class Order(
    val products: List<ProductArticle> = listOf(),
    val photoboxes: List<PhotoboxArticle> = listOf(),
    val accessories: List<AccessoryArticle> = listOf(),
    val reorderedArticles: List<ReorderedArticle> = listOf(),
    val photobookArticles: List<PhotobookArticle> = listOf(),
    val calendarArticles: List<CalendarArticle> = listOf(),
    val cardArticles: List<CardArticle> = listOf(),
    val photowallArticles: List<PhotowallArticle> = listOf(),
    val giftVoucherArticles: List<GiftVoucherArticle> = listOf(),
    val vouchers: Set<String> = setOf(),
    val shippingOptionType: String = "default",
    val desiredShippingCountry: String? = null,
    val paidOrderReviewEnabled: Boolean = false,
    val logoRemovalEnabled: Boolean = false
) : Parcelable {
    /**
     * The lists are concatenated in a fixed kind order, so products always come before photoboxes,
     * and so on.
     */
    val articles: List<Article>
        get() = products + photoboxes + accessories + reorderedArticles + photobookArticles + calendarArticles + cardArticles + photowallArticles + giftVoucherArticles

    /**
     * Only products with a non-null option contribute their photo. Accessories, reordered articles
     * and gift vouchers contribute no images. An image used by two articles appears twice.
     */
    val images: List<Image>
        get() = products.filter { it.product.option != null }.mapNotNull { it.product.photo?.image } +
                photoboxes.flatMap { article -> article.product.photos.map { it.image } } +
                photobookArticles.flatMap { it.usedImages.orEmpty() } +
                photowallArticles.flatMap { it.products }.mapNotNull { it.photo?.image } +
                calendarArticles.flatMap { it.usedImages } +
                cardArticles.flatMap { it.usedImages }

    /**
     * Exempt images are dropped and repeated ids are collapsed. For example, two calendars sharing
     * an image with uploadId "a", plus one exempt image, give ["a"].
     */
    val imageUploadIds: List<String>
        get() = images.filterNot { it.isExemptFromImagePool }.map { it.uploadId }.distinct()

    /**
     * The kinds are searched in a fixed order and the first hit wins, so an id present in two
     * kinds resolves to the earlier kind. For reordered articles the last match is taken, not the
     * first. Returns null when no article has the id.
     */
    fun getItemById(id: String): Article? = products.find { it.id == id }
        ?: photoboxes.find { it.id == id }
        ?: accessories.find { it.id == id }
        ?: reorderedArticles.findLast { it.id == id }
        ?: photobookArticles.find { it.id == id }
        ?: calendarArticles.find { it.id == id }
        ?: cardArticles.find { it.id == id }
        ?: photowallArticles.find { it.id == id }
        ?: giftVoucherArticles.find { it.id == id }

    /**
     * The maximum is taken over products, photoboxes and photobook articles, with each reordered
     * article counting as 2; the other kinds are ignored. With none of these present the result is
     * 1. For example, a product with 3 plus a reordered article gives max(3, 2) = 3.
     */
    val productionTime: Int
        get() = (products.map { it.productionTime } +
                photoboxes.map { it.product.photobox.productionTime } +
                reorderedArticles.map { 2 } +
                photobookArticles.map { it.productionTime }).maxOrNull()
            ?: 1

    /**
     * Each card article counts as 1 whatever its quantity. For example, a card with quantity 50
     * plus a product with quantity 2 gives a size of 3.
     */
    val size: Int
        get() = articles.sumOf { if (it is CardArticle) 1 else it.quantity }

    /**
     * Only the article lists matter; vouchers and flags do not.
     */
    val isEmpty: Boolean
        get() = articles.isEmpty()

    /**
     * A non-accessory item whose id already exists in any kind returns this same instance.
     * Accessories skip that check and are merged instead.
     */
    fun addItem(item: Article): Order =
        if (item !is AccessoryArticle && getItemById(item.id) != null) {
            // Ignore duplicate item ids
            this
        } else {
            when (item) {
                is ProductArticle -> copy(products = products + item)
                is PhotoboxArticle -> copy(photoboxes = photoboxes + item)
                is AccessoryArticle -> {
                    // Accessories are matched by type and format, not by id, so a new accessory
                    // with a different id can still merge into an existing one.
                    val index =
                        accessories.indexOfFirst { it.accessory.type == item.accessory.type && it.format == item.format }
                    copy(
                        accessories = if (index == -1) {
                            accessories + item
                        } else {
                            // The existing entry keeps its id and position. Quantities add up, for
                            // example 2 + 3 = 5, and the associated article ids are concatenated;
                            // the new item's id is discarded.
                            accessories.toMutableList().apply {
                                val existingAccessory = this[index]
                                set(
                                    index, existingAccessory.copy(
                                        quantity = item.quantity + existingAccessory.quantity,
                                        associatedArticleIdsInternal = existingAccessory.associatedArticleIds + item.associatedArticleIds,
                                    )
                                )
                            }
                        }
                    )
                }
                is ReorderedArticle -> copy(reorderedArticles = reorderedArticles + item)
                is PhotobookArticle -> copy(photobookArticles = photobookArticles + item)
                is CalendarArticle -> copy(calendarArticles = calendarArticles + item)
                is CardArticle -> copy(cardArticles = cardArticles + item)
                is PhotowallArticle -> copy(photowallArticles = photowallArticles + item)
                is GiftVoucherArticle -> copy(giftVoucherArticles = giftVoucherArticles + item)
            }
        }

    fun removeItem(item: Article): Order = removeItems(listOf(item))

    /**
     * Replaces all accessories of the order with the accessory articles among items.
     */
    fun setAccessories(items: List<Article>): Order = copy(accessories = items.filterIsInstance<AccessoryArticle>())

    /**
     * An id removes matching articles of every kind at once. Ids not present are ignored, and
     * order is kept.
     */
    fun removeItems(items: List<Article>): Order {
        val ids = items.map { it.id }.toSet()

        return copy(
            products = products.filter { it.id !in ids },
            photoboxes = photoboxes.filter { it.id !in ids },
            accessories = accessories.filter { it.id !in ids },
            reorderedArticles = reorderedArticles.filter { it.id !in ids },
            photobookArticles = photobookArticles.filter { it.id !in ids },
            calendarArticles = calendarArticles.filter { it.id !in ids },
            cardArticles = cardArticles.filter { it.id !in ids },
            photowallArticles = photowallArticles.filter { it.id !in ids },
            giftVoucherArticles = giftVoucherArticles.filter { it.id !in ids }
        )
    }

    /**
     * Each smart-cast branch resolves to the more specific private overload rather than recursing
     * into this method. A new Article subtype needs a branch here, a branch in addItem and a new
     * overload.
     */
    fun updateItem(item: Article): Order = when (item) {
        is ProductArticle -> updateItem(item)
        is PhotoboxArticle -> updateItem(item)
        is AccessoryArticle -> updateItem(item)
        is ReorderedArticle -> updateItem(item)
        is PhotobookArticle -> updateItem(item)
        is CalendarArticle -> updateItem(item)
        is CardArticle -> updateItem(item)
        is PhotowallArticle -> updateItem(item)
        is GiftVoucherArticle -> updateItem(item)
    }

    /**
     * Replaces the first article with the same id in place, keeping list order. An unknown id
     * returns this unchanged; nothing is added.
     */
    private fun updateItem(item: ProductArticle): Order {
        val index = products.indexOfFirst { it.id == item.id }

        if (index == -1) return this

        // toMutableList works on a copy, so the list held by this order is not changed.
        return copy(products = products.toMutableList().apply { set(index, item) })
    }

    private fun updateItem(item: PhotoboxArticle): Order {
        val index = photoboxes.indexOfFirst { it.id == item.id }

        if (index == -1) return this

        return copy(photoboxes = photoboxes.toMutableList().apply { set(index, item) })
    }

    /**
     * Matching is by id here, unlike addItem, which merges by type and format.
     */
    private fun updateItem(item: AccessoryArticle): Order {
        val index = accessories.indexOfFirst { it.id == item.id }

        if (index == -1) return this

        return copy(accessories = accessories.toMutableList().apply { set(index, item) })
    }

    /**
     * Updates the first match by id, while getItemById returns the last match for reordered
     * articles, so with repeated ids the two touch different entries.
     */
    private fun updateItem(item: ReorderedArticle): Order {
        val index = reorderedArticles.indexOfFirst { it.id == item.id }

        if (index == -1) return this

        return copy(reorderedArticles = reorderedArticles.toMutableList().apply { set(index, item) })
    }

    private fun updateItem(item: PhotobookArticle): Order {
        val index = photobookArticles.indexOfFirst { it.id == item.id }

        if (index == -1) return this

        return copy(photobookArticles = photobookArticles.toMutableList().apply { set(index, item) })
    }

    private fun updateItem(item: CalendarArticle): Order {
        val index = calendarArticles.indexOfFirst { it.id == item.id }

        if (index == -1) return this

        return copy(calendarArticles = calendarArticles.toMutableList().apply { set(index, item) })
    }

    private fun updateItem(item: CardArticle): Order {
        val index = cardArticles.indexOfFirst { it.id == item.id }

        if (index == -1) return this

        return copy(cardArticles = cardArticles.toMutableList().apply { set(index, item) })
    }

    private fun updateItem(item: PhotowallArticle): Order {
        val index = photowallArticles.indexOfFirst { it.id == item.id }

        if (index == -1) return this

        return copy(photowallArticles = photowallArticles.toMutableList().apply { set(index, item) })
    }

    private fun updateItem(item: GiftVoucherArticle): Order {
        val index = giftVoucherArticles.indexOfFirst { it.id == item.id }

        if (index == -1) return this

        return copy(giftVoucherArticles = giftVoucherArticles.toMutableList().apply { set(index, item) })
    }

    /**
     * Products and photowall articles share one request list, and each photowall may expand into
     * several request articles. Only the voucherCode argument is sent; the vouchers set is not
     * included. shippingOptionType goes out as shippingOption.
     */
    fun toOrderRequest(voucherCode: String = ""): OrderRequest = OrderRequest(
        articles = products.map { it.toRequestArticle() } + photowallArticles.flatMap { it.toRequestArticles() },
        photoboxes = photoboxes.map { it.toRequestPhotobox() },
        accessories = accessories.map { it.toRequestAccessory() },
        reorderedArticles = reorderedArticles.map { it.toRequestReorderedArticle() },
        photobookArticles = photobookArticles.map { it.toRequestPhotobookArticle() },
        calendarArticles = calendarArticles.map { it.toRequestCalendarArticle() },
        cardArticles = cardArticles.map { it.toRequestCardArticle() },
        giftVoucherArticles = giftVoucherArticles.map { it.toRequestGiftVoucherArticle() },
        voucherCode = voucherCode,
        shippingOption = shippingOptionType,
        desiredShippingCountry = desiredShippingCountry,
        paidOrderReviewEnabled = paidOrderReviewEnabled,
        logoRemovalEnabled = logoRemovalEnabled
    )
}
