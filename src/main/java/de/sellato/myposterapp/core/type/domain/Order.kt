/*
 * Keeps a cart as an immutable value that Gson maps field by field into six typed article lists.
 * Every add, update or remove returns a new copy made with `copy`, so callers must keep the
 * returned Order. Lookups and the flattened `articles` view walk the lists in one fixed order.
 * Accessories merge by type and format, and other kinds are added once per id. Size, production
 * time and image upload ids are recomputed from the lists on every read. `toOrderRequest` turns
 * the cart into the request shape, folding products and photowall articles into one article list.
 */
package de.sellato.myposterapp.core.type.domain

import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.type.api.order.OrderRequest
import de.sellato.myposterapp.core.type.domain.cart.AccessoryArticle
import de.sellato.myposterapp.core.type.domain.cart.Article
import de.sellato.myposterapp.core.type.domain.cart.PhotobookArticle
import de.sellato.myposterapp.core.type.domain.cart.PhotoboxArticle
import de.sellato.myposterapp.core.type.domain.cart.PhotowallArticle
import de.sellato.myposterapp.core.type.domain.cart.ProductArticle
import de.sellato.myposterapp.core.type.domain.cart.ReorderedArticle

/**
 * `shippingOptionType` is read from either the "shippingOptionType" or the "shippingOption" key,
 * and is written under the first.
 */
data class Order(

    @SerializedName(value = "products")
    val products: List<ProductArticle> = emptyList(),

    @SerializedName(value = "photoboxes")
    val photoboxes: List<PhotoboxArticle> = emptyList(),

    @SerializedName(value = "accessories")
    val accessories: List<AccessoryArticle> = emptyList(),

    @SerializedName(value = "reorderedArticles")
    val reorderedArticles: List<ReorderedArticle> = emptyList(),

    @SerializedName(value = "photobookArticles")
    val photobookArticles: List<PhotobookArticle> = emptyList(),

    @SerializedName(value = "photowallArticles")
    val photowallArticles: List<PhotowallArticle> = emptyList(),

    @SerializedName(value = "vouchers")
    private val vouchers: Set<String> = emptySet(),

    @SerializedName(value = "shippingOptionType", alternate = ["shippingOption"])
    private val shippingOptionType: String = "default",

    @SerializedName(value = "subscribeNewsletter")
    val subscribeNewsletter: Boolean = false,

    ) {

    /**
     * The lists are concatenated in a fixed order: products, photoboxes, accessories, reordered,
     * photobook, photowall. `size` and `isEmpty` read this order through this property.
     */
    val articles: List<Article>
        get() = products + photoboxes + accessories + reorderedArticles + photobookArticles + photowallArticles

    /**
     * Searches the lists in the same order as `articles` and returns the first hit, or null when
     * no list holds the id. Reordered articles use `findLast`, so if that list holds a duplicate
     * id, its later entry is returned.
     */
    fun getItemById(id: String): Article? {
        return products.find { it.id == id }
            ?: photoboxes.find { it.id == id }
            ?: accessories.find { it.id == id }
            ?: reorderedArticles.findLast { it.id == id }
            ?: photobookArticles.find { it.id == id }
            ?: photowallArticles.find { it.id == id }
    }

    /**
     * The accessory branch comes before the id check. An accessory therefore merges with any entry
     * of the same accessory type and format, whatever its id. Any other kind whose id is already
     * present leaves the order unchanged. An Article of none of the six kinds fails the cast in
     * the else branch with a ClassCastException.
     */
    fun addItem(item: Article): Order {
        return when {
            item is AccessoryArticle -> {
                val index =
                    accessories.indexOfFirst { it.accessory.type == item.accessory.type && it.format == item.format }
                if (index == -1) {
                    copy(
                        accessories = accessories + item
                    )
                } else {
                    // Only the first matching entry is changed, and it keeps its own id. For
                    // example, an existing quantity of 2 plus an added quantity of 3 gives 5.
                    val accessory = accessories[index]
                    copy(
                        accessories = accessories.mapIndexed { i, accessoryArticle ->
                            if (i == index) accessory.setQuantity(
                                accessory.quantity + item.quantity
                            ) else accessoryArticle
                        }
                    )
                }
            }
            getItemById(item.id) != null -> {
                this
            }
            item is ProductArticle -> {
                copy(
                    products = products + item
                )
            }
            item is PhotoboxArticle -> {
                copy(
                    photoboxes = photoboxes + item
                )
            }
            item is ReorderedArticle -> {
                copy(
                    reorderedArticles = reorderedArticles + item
                )
            }
            item is PhotobookArticle -> {
                copy(
                    photobookArticles = photobookArticles + item
                )
            }
            else -> {
                copy(
                    photowallArticles = photowallArticles + item as PhotowallArticle
                )
            }
        }
    }

    fun updateItem(item: Article): Order {
        // Each branch smart-casts `item`, so overload resolution picks the typed private
        // `updateItem` rather than calling this method again.
        return when (item) {
            is ProductArticle -> updateItem(item)
            is PhotoboxArticle -> updateItem(item)
            is AccessoryArticle -> updateItem(item)
            is ReorderedArticle -> updateItem(item)
            is PhotobookArticle -> updateItem(item)
            else -> updateItem(item as PhotowallArticle)
        }
    }

    /**
     * Replaces only the first entry with the same id and keeps its position. If no entry has that
     * id, the order comes back unchanged and nothing is added. The five overloads below follow the
     * same rule for their own lists.
     */
    private fun updateItem(article: ProductArticle): Order {
        val index = products.indexOfFirst { it.id == article.id }
        if (index == -1) return this

        return copy(
            products = products.mapIndexed { i, product -> if (i == index) article else product }
        )
    }

    private fun updateItem(article: PhotoboxArticle): Order {
        val index = photoboxes.indexOfFirst { it.id == article.id }
        if (index == -1) return this

        return copy(
            photoboxes = photoboxes.mapIndexed { i, photobox -> if (i == index) article else photobox }
        )
    }

    private fun updateItem(article: ReorderedArticle): Order {
        val index = reorderedArticles.indexOfFirst { it.id == article.id }
        if (index == -1) return this

        return copy(
            reorderedArticles = reorderedArticles.mapIndexed { i, reorderedArticle -> if (i == index) article else reorderedArticle }
        )
    }

    private fun updateItem(article: AccessoryArticle): Order {
        val index = accessories.indexOfFirst { it.id == article.id }
        if (index == -1) return this

        return copy(
            accessories = accessories.mapIndexed { i, accessory -> if (i == index) article else accessory }
        )
    }

    private fun updateItem(article: PhotobookArticle): Order {
        val index = photobookArticles.indexOfFirst { it.id == article.id }
        if (index == -1) return this

        return copy(
            photobookArticles = photobookArticles.mapIndexed { i, photobookArticle -> if (i == index) article else photobookArticle }
        )
    }

    private fun updateItem(article: PhotowallArticle): Order {
        val index = photowallArticles.indexOfFirst { it.id == article.id }
        if (index == -1) return this

        return copy(
            photowallArticles = photowallArticles.mapIndexed { i, photowallArticle -> if (i == index) article else photowallArticle }
        )
    }

    fun removeItem(item: Article) = removeItems(listOf(item))

    /**
     * Drops every entry in every list whose id is in the set, so duplicates with one id all go.
     * Ids that match nothing are ignored.
     */
    fun removeItems(items: List<Article>): Order {
        val removedIds = items.map { it.id }.toSet()
        return copy(
            products = products.filterNot { removedIds.contains(it.id) },
            photoboxes = photoboxes.filterNot { removedIds.contains(it.id) },
            accessories = accessories.filterNot { removedIds.contains(it.id) },
            reorderedArticles = reorderedArticles.filterNot { removedIds.contains(it.id) },
            photobookArticles = photobookArticles.filterNot { removedIds.contains(it.id) },
            photowallArticles = photowallArticles.filterNot { removedIds.contains(it.id) }
        )
    }

    /**
     * Counts quantities, not entries, so a cart whose articles all have quantity 0 is empty.
     */
    val isEmpty: Boolean
        get() = size == 0

    /**
     * Sums quantity across all six lists. For example, articles with quantities 1 and 3 give 4.
     */
    val size: Int
        get() = articles.sumOf { it.quantity }

    /**
     * Takes the largest production time over products, photoboxes, reordered articles and
     * photobooks. Accessories and photowall articles are not counted.
     */
    val productionTime: Int
        get() {
            val times =
                mutableListOf<Int>().apply {
                    addAll(products.map { it.productionTime })
                    addAll(photoboxes.map { it.product.photobox.productionTime })
                    // Each reordered article adds a fixed time of 2.
                    addAll(reorderedArticles.map { 2 })
                    addAll(photobookArticles.map { it.configuration.productionTime })
                }
            // With nothing to compare, the result is 1. For example, a product with 3 and one
            // reordered article give max(3, 2) = 3.
            return times.maxOrNull() ?: 1
        }

    val images: List<Image>
        get() {
            // A product adds an image only when both `product.option` and its photo are non-null.
            val imagesFromProducts = products.filter { it.product.option != null }.mapNotNull {
                it.product.photo?.image
            }

            val imagesFromPhotobox = photoboxes.flatMap { photobox ->
                photobox.product.photos.map { it.image }
            }

            // Collects every filled slot on every page of every photobook. Empty slots are
            // skipped.
            val imagesFromPhotobooks = photobookArticles.flatMap { photobookArticle ->
                photobookArticle.configuration.pages.flatMap { photobookPage ->
                    photobookPage.canvas.slots.mapNotNull { it.photo?.image }
                }
            }

            val imagesFromPhotowall = photowallArticles.flatMap { photowallArticle ->
                photowallArticle.products.mapNotNull { photowallProduct ->
                    photowallProduct.photo?.image
                }
            }

            // Accessories and reordered articles add no images.
            return imagesFromProducts + imagesFromPhotobox + imagesFromPhotobooks + imagesFromPhotowall
        }

    /**
     * Skips images flagged as exempt from the image pool. It then drops repeated upload ids and
     * keeps the order in which each id first appears.
     */
    fun getImageUploadIds(): List<String> {
        return images.filterNot { it.isExemptFromImagePool }
            .map { it.uploadId }
            .distinct()
    }

    /**
     * The voucher code comes only from the parameter. The shipping option passes through as
     * stored.
     */
    fun toOrderRequest(voucherCode: String = ""): OrderRequest {
        // Each photowall article may expand into several request articles, which are placed after
        // all products.
        val articles = products.map { it.toRequestArticle() } +
                photowallArticles.flatMap { it.toRequestArticles() }

        val photoboxes = photoboxes.map { it.toRequestPhotobox() }

        val accessories = accessories.map { it.toRequestAccessory() }

        val reorderedArticles = reorderedArticles.map { it.toRequestReorderedArticle() }

        val photobookArticles = photobookArticles.map { it.toRequestPhotobookArticle() }

        return OrderRequest(
            articles,
            photoboxes,
            accessories,
            reorderedArticles,
            photobookArticles,

            voucherCode,
            shippingOptionType
        )
    }

}
