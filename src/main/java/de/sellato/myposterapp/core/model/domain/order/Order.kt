/*
 * Models a shopping cart that holds eight article categories plus voucher and shipping choices,
 * and turns it into the flat request sent when an order is placed. Reads such as articles, images,
 * imageUploadIds, size and getItemById are computed from the lists on each access. removeItems
 * returns an edited copy instead of changing the instance. The Parcelable code writes and reads
 * the same field sequence by hand, so writeToParcel and CREATOR must always be changed together.
 */
package de.sellato.myposterapp.core.model.domain.order

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.order.api.OrderRequest
import de.sellato.myposterapp.core.model.domain.order.api.RequestCalendarArticle
import de.sellato.myposterapp.core.model.domain.order.api.RequestGiftVoucherArticle
import de.sellato.myposterapp.core.model.domain.order.api.RequestPhotobookArticle
import de.sellato.myposterapp.core.model.domain.order.api.RequestReorderedArticle
import de.sellato.myposterapp.core.model.domain.order.api.accessory.RequestAccessory
import de.sellato.myposterapp.core.model.domain.order.api.photobox.RequestPhotobox
import de.sellato.myposterapp.core.model.domain.order.api.photobox.RequestPhotoboxImage
import de.sellato.myposterapp.core.model.domain.order.api.photobox.RequestPhotoboxPhoto
import de.sellato.myposterapp.core.model.domain.order.api.product.RequestArticle

import kotlinx.serialization.Serializable

import kotlin.math.roundToInt

/**
 * The same class is both kotlinx-serializable and hand-parcelled. Every list defaults to empty, so
 * a partially filled order is still valid.
 */
@Serializable
data class Order(
    val products: List<ProductArticle> = listOf(),
    val photoboxes: List<PhotoboxArticle> = listOf(),
    val accessories: List<AccessoryArticle> = listOf(),
    val reorderedArticles: List<ReorderedArticle> = listOf(),
    val photobookArticles: List<PhotobookArticle> = listOf(),
    val calendarArticles: List<CalendarArticle> = listOf(),
    val photowallArticles: List<PhotowallArticle> = listOf(),
    val giftVoucherArticles: List<GiftVoucherArticle> = listOf(),
    val vouchers: Set<String> = setOf(),
    val shippingOptionType: String = "default",
    val desiredShippingCountry: String? = null,
) : Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android framework looks
         * up a Parcelable's creator.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Order> {
            // Reads each category as an int count followed by that many elements, in exactly the
            // order writeToParcel wrote them. Vouchers are collected into a LinkedHashSet so they
            // keep their written order. A null shippingOptionType in the parcel fails here through
            // the !! assertion.
            override fun createFromParcel(parcel: Parcel) =
                Order(
                    products = List(parcel.readInt()) { parcelableCreator<ProductArticle>().createFromParcel(parcel) },
                    photoboxes = List(parcel.readInt()) { PhotoboxArticle.CREATOR.createFromParcel(parcel) },
                    accessories = List(parcel.readInt()) { parcelableCreator<AccessoryArticle>().createFromParcel(parcel) },
                    reorderedArticles = List(parcel.readInt()) { parcelableCreator<ReorderedArticle>().createFromParcel(parcel) },
                    photobookArticles = List(parcel.readInt()) { PhotobookArticle.CREATOR.createFromParcel(parcel) },
                    calendarArticles = List(parcel.readInt()) { CalendarArticle.CREATOR.createFromParcel(parcel) },
                    photowallArticles = List(parcel.readInt()) { PhotowallArticle.CREATOR.createFromParcel(parcel) },
                    giftVoucherArticles = List(parcel.readInt()) { GiftVoucherArticle.CREATOR.createFromParcel(parcel) },
                    vouchers = List(parcel.readInt()) { parcel.readString()!! }.toCollection(LinkedHashSet()),
                    shippingOptionType = parcel.readString()!!,
                    desiredShippingCountry = parcel.readString()
                )

            // Arrays start with null slots for the framework to fill.
            override fun newArray(size: Int): Array<Order?> = arrayOfNulls(size)
        }
    }

    /**
     * Builds a new combined list on every access: products first, gift vouchers last. Iteration
     * order follows the category order, not when items were added.
     */
    val articles: List<Article>
        get() {
            return products +
                    photoboxes +
                    accessories +
                    reorderedArticles +
                    photobookArticles +
                    calendarArticles +
                    photowallArticles +
                    giftVoucherArticles
        }

    /**
     * distinct keeps the first occurrence, so an image used by several articles is listed only
     * once. Its position comes from the order in which images returns it.
     */
    val imageUploadIds: List<String> get() =
        images
        // Images exempt from the image pool are left out.
        .filter { !it.isExemptFromImagePool }
        .map { it.uploadId }.distinct()

    /**
     * Only products, photoboxes, photobooks, calendars and photowalls contribute images.
     * Accessories, reordered articles and gift vouchers add none, and duplicates are kept.
     */
    val images: List<Image> get() {
        // A product counts only when its option is set and it has a photo.
        val productImages = products
            .filter { it.product.option != null }
            .mapNotNull { it.product.photo?.image }
        val photoboxImages = photoboxes.flatMap { photobox -> photobox.product.photos.map { photo -> photo.image } }
        // Prefers the photos recorded on the article. It falls back to the configuration's images
        // and then to an empty list, so a photobook without either contributes nothing.
        val photobookImages = photobookArticles.flatMap { article ->
            article._usedPhotos?.map { it.image } ?: article.configuration?.usedImages ?: listOf()
        }
        // Unlike photobooks, a calendar with neither recorded photos nor a configuration throws at
        // the !! assertion.
        val calendarImages = calendarArticles.flatMap { article ->
            article._usedPhotos?.map { it.image } ?: article.configuration!!.usedImages
        }
        val photowallImages = photowallArticles.flatMap { photowallArticle ->
            photowallArticle.products.mapNotNull { it.photo?.image }
        }

        // Calendar images come after photowall images here, so this order differs from the
        // category order used by articles.
        return productImages + photoboxImages + photobookImages + photowallImages + calendarImages
    }

    /**
     * Returns the first match, checking categories in the order shown. Products and photoboxes are
     * matched on their product's id, and all other categories on the article's own id.
     */
    fun getItemById(id: String): Article? {
        return products.find { it.product.id == id }
            ?: photoboxes.find { it.product.id == id }
            ?: accessories.find { it.id == id }
            ?: reorderedArticles.findLast { it.id == id }
            ?: photobookArticles.find { it.id == id }
            ?: calendarArticles.find { it.id == id }
            ?: photowallArticles.find { it.id == id }
            ?: giftVoucherArticles.find { it.id == id }
    }

    /**
     * Counts units rather than articles. For example, two articles with quantities 2 and 3 give a
     * size of 5.
     */
    val size: Int get() = articles.sumOf { it.quantity }

    /**
     * Returns a copy with every article whose id appears in items removed from all categories.
     * Vouchers and shipping settings carry over unchanged, and an empty items list yields an equal
     * copy.
     */
    fun removeItems(items: List<Article>): Order {
        // A set makes each membership check constant time and collapses duplicate ids.
        val ids = items.map { it.id }.toSet()
        return this.copy(
            products = products.filterNot { product -> ids.contains(product.product.id) },
            photoboxes = photoboxes.filterNot { photobox -> ids.contains(photobox.product.id) },
            accessories = accessories.filterNot { accessory -> ids.contains(accessory.id) },
            reorderedArticles = reorderedArticles.filterNot { accessory -> ids.contains(accessory.id) },
            photobookArticles = photobookArticles.filterNot { accessory -> ids.contains(accessory.id) },
            calendarArticles = calendarArticles.filterNot { accessory -> ids.contains(accessory.id) },
            photowallArticles = photowallArticles.filterNot { photowallArticle -> ids.contains(photowallArticle.id) },
            giftVoucherArticles = giftVoucherArticles.filterNot { giftVoucherArticle -> ids.contains(giftVoucherArticle.id) }
        )
    }

    /**
     * The voucherCode argument is sent instead of the vouchers set. Products and photowall
     * templates are merged into one article list, while each other category maps one-to-one to its
     * own request type.
     */
    fun toOrderRequest(voucherCode: String): OrderRequest {
        val productArticles = products
            .map {
                val product = it.product

                RequestArticle(
                    product.id,
                    it.quantity,
                    product.format.width,
                    product.format.height,
                    ProductArticle.createRequestMaterial(product),
                    ProductArticle.createRequestFrame(product),
                    ProductArticle.createRequestPhoto(product),
                    it.virtualProductType?.type,
                    product.isConfiguredWithAr
                )
            }

        // Expands each photowall template into one request article per contained product. Every
        // product takes the template's quantity, and template.type fills the slot that plain
        // products fill with virtualProductType.
        val photowallArticles = photowallArticles
            .flatMap { template ->
                template
                    .products
                    .map {
                        RequestArticle(
                            it.id,
                            template.quantity,
                            it.format.width,
                            it.format.height,
                            ProductArticle.createRequestMaterial(it),
                            ProductArticle.createRequestFrame(it),
                            ProductArticle.createRequestPhoto(it),
                            template.type,
                            it.isConfiguredWithAr
                        )
                    }
            }

        // Photowall entries follow the regular products in the combined list.
        val allProducts = productArticles + photowallArticles

        val pbArticles = photoboxes
            .map {
                val product = it.product
                val photobox = it.product.photobox

                RequestPhotobox(
                    product.id,
                    it.quantity,
                    photobox.type.toString(),
                    photobox.material.toString(),
                    photobox.formatSets,
                    product.designType,
                    product.photos
                        .map { photoboxPhoto ->
                            RequestPhotoboxPhoto(
                                RequestPhotoboxImage(
                                    photoboxPhoto.image.uploadId,
                                    photoboxPhoto.cropCoordinates.left,
                                    photoboxPhoto.cropCoordinates.top,
                                    photoboxPhoto.cropCoordinates.right,
                                    photoboxPhoto.cropCoordinates.bottom,
                                    (90.0 * photoboxPhoto.rotations).roundToInt()
                                ),
                                photoboxPhoto.format,
                                photoboxPhoto.quantity,
                                photoboxPhoto.margin,
                                photoboxPhoto.backgroundColor?.let { intToColor -> "#${
                                    Integer.toHexString(intToColor or 0xFF000000.toInt()).substring(2)
                                }" } ?: "#${Integer.toHexString(0xFFFFFFFF.toInt())
                                    .substring(2)}",
                                photoboxPhoto.backgroundImage ?: "",
                                photoboxPhoto.text,
                                photoboxPhoto.font?.fontFamily ?: (photoboxPhoto._font
                                ?: throw IllegalStateException("PhotoboxPhoto has no font.")).fontFamily,
                                "#${Integer.toHexString(photoboxPhoto.textColor or 0xFF000000.toInt()).substring(2)}"
                            )
                        }
                )
            }

        val accessories = accessories
            .map {
                RequestAccessory(
                    it.id,
                    it.quantity,
                    it.accessory.type,
                    it.format?.width,
                    it.format?.height
                )
            }

        // Reordered articles send their id as existingItemId along with their number.
        val reorderedArticles = reorderedArticles
            .map { RequestReorderedArticle(
                quantity = it.quantity,
                existingItemId = it.id,
                number = it.number
            ) }

        val photobookArticles = photobookArticles
            .map {
                RequestPhotobookArticle(
                    configurationId = it.id,
                    quantity = it.quantity,
                    number = it.number,
                    virtualProductType = it.virtualProductType?.type
                )
            }

        val calendarArticles = calendarArticles
            .map { RequestCalendarArticle(
                quantity = it.quantity,
                configurationId = it.id,
                number = it.number
            ) }

        val giftVoucherArticles = giftVoucherArticles
            .map { RequestGiftVoucherArticle(
                it.id,
                it.design,
                it.number,
                it.quantity
            ) }

        // The positional arguments follow the constructor's parameter order. Photowalls have no
        // separate slot because they travel inside allProducts.
        return OrderRequest(
            allProducts,
            pbArticles,
            accessories,
            reorderedArticles,
            photobookArticles,
            calendarArticles,
            giftVoucherArticles,
            voucherCode,
            shippingOptionType,
            desiredShippingCountry
        )
    }

    /**
     * Reports no special content such as file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Each list is written as its size followed by its elements, so the reader knows how many to
     * pull back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(products.size)
        products.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(photoboxes.size)
        photoboxes.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(accessories.size)
        accessories.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(reorderedArticles.size)
        reorderedArticles.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(photobookArticles.size)
        photobookArticles.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(calendarArticles.size)
        calendarArticles.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(photowallArticles.size)
        photowallArticles.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(giftVoucherArticles.size)
        giftVoucherArticles.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(vouchers.size)
        vouchers.forEach { dest.writeString(it) }
        // desiredShippingCountry may be written as null, which is why it is read back without the
        // !! assertion.
        dest.writeString(shippingOptionType)
        dest.writeString(desiredShippingCountry)
    }
}
