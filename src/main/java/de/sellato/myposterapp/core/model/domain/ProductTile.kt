/*
 * Represents a catalog tile decoded from JSON through kotlinx.serialization with snake_case keys,
 * forming a tree through `children`. Single-tile predicates check which context object is present
 * or inspect the photo/photobox context fields, while the category predicates apply them across
 * the children. Parcel support is written by hand: `writeToParcel` and `CREATOR.createFromParcel`
 * must handle fields in exactly the same order, each nullable nested object preceded by an int
 * flag of 0 or 1, with children handled recursively.
 */
package de.sellato.myposterapp.core.model.domain

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProductTile(
    @SerialName("identifier") val id: String,
    @SerialName("title") val title: String,
    @SerialName("image_path") val imagePath: String?,
    @SerialName("price_current") val priceCurrent: Double,
    @SerialName("price_original") val priceOriginal: Double,
    @SerialName("has_starting_price") val hasStartingPrice: Boolean,
    val sku: String?,
    @SerialName("context") val contexts: ProductTileContexts?,
    @SerialName("tiles") val children: List<ProductTile>?,
    @SerialName("bestseller_container") val bestsellerContainer: ProductTileBestsellers?
) : Parcelable {

    // Convenience getter for the first available context object.
    val context: ProductTileContext?
        get() = contexts?.let {
            // The order of this elvis chain sets priority: a tile carrying both a photo and a
            // calendar context yields the photo one, and a non-null `contexts` with every member
            // null yields null.
            contexts.photoContext
                ?: contexts.photowallContext
                ?: contexts.photoboxContext
                ?: contexts.photobookContext
                ?: contexts.calendarContext
                ?: contexts.cardContext
                ?: contexts.collageContext
                ?: contexts.accessoryContext
                ?: contexts.giftVoucherContext
        }

    val photoContext: PhotoTileContext?
        get() = contexts?.photoContext

    val photowallContext: PhotowallTileContext?
        get() = contexts?.photowallContext

    val photoboxContext: PhotoboxTileContext?
        get() = contexts?.photoboxContext

    /**
     * True for every tile except gift vouchers.
     */
    val shouldShowProductDetailStartingPrice: Boolean
        get() = !isGiftVoucher()

    // Convenience getters for each context type.
    fun getAccessoryContext(): AccessoryTileContext? =
        contexts?.accessoryContext

    fun getCalendarContext(): CalendarTileContext? =
        contexts?.calendarContext

    // A card category without its own card context falls back to the context of its first child.
    fun getCardContext(): CardTileContext? =
        when {
            // `isCardCategory` calls `isCard` on each child, which in turn calls `getCardContext`,
            // so the check recurses down the tree. Example: a parent with no card context and a
            // first child that has one returns that child's context.
            isCardCategory() && contexts?.cardContext == null -> children?.firstOrNull()?.contexts?.cardContext
            else -> contexts?.cardContext
        }

    fun getCollageContext(): CollageTileContext? =
        contexts?.collageContext

    fun getGiftVoucherContext(): GiftVoucherTileContext? =
        contexts?.giftVoucherContext

    /**
     * Pre-order walk that lists this tile, then each child's subtree depth-first. Example: A with
     * children B (child C) and D yields [A, B, C, D].
     */
    fun getFlattenedHierarchy(): List<ProductTile> =
        listOf(this) + (children?.flatMap { it.getFlattenedHierarchy() } ?: emptyList())

    fun isAccessory() =
        getAccessoryContext() != null

    /**
     * A null children list gives false, but an empty list gives true because `all` holds on an
     * empty collection; the other `all`-based category checks behave the same.
     */
    fun isAccessoryCategory(): Boolean =
        children?.all { it.isAccessory() } ?: false

    fun isArSupported(): Boolean {
        val isMaterialOrFrameCategory = (isMaterialCategory() || isFrameCategory())
        val isPhotowallOrCategory = (isPhotowallCategory() || isPhotowall())

        val inARmaterialType = photoContext?.materialType
        // Material and frame are checked separately, each passed with the other argument null, and
        // a null or empty type skips the call.
        val isArSupportedMaterial = !inARmaterialType.isNullOrEmpty() && isArSupportedForProduct(inARmaterialType, null)
        val inARframeType = photoContext?.frameType
        val isArSupportedFrame = !inARframeType.isNullOrEmpty() && isArSupportedForProduct(null, inARframeType)
        // True if any one of the four conditions holds.
        return isMaterialOrFrameCategory or isPhotowallOrCategory or isArSupportedMaterial or isArSupportedFrame
    }

    fun isCalendar() =
        getCalendarContext() != null

    fun isCalendarCategory(): Boolean =
        children?.all { it.isCalendar() } ?: false

    fun isCard() =
        getCardContext() != null

    /**
     * Unlike the other category checks, a single card child is enough.
     */
    fun isCardCategory(): Boolean =
        children?.any { it.isCard() } ?: false

    fun isCollage() =
        getCollageContext() != null

    fun isCooperation() =
        id == COOPERATION_DETAIL

    fun isCooperationCategory(): Boolean =
        children?.all { it.isCooperation() } ?: false

    /**
     * Frame means material and frame type are both set; frame-only means only the frame type is
     * set; material means only the material type is set. A missing photo context makes all three
     * false.
     */
    fun isFrame() =
        photoContext?.materialType != null && photoContext?.frameType != null

    fun isFrameCategory(): Boolean =
        // has to contain all frame items
        children?.all { it.isFrame() || it.isFrameOnly() } ?: false

    fun isFrameOnly() =
        photoContext?.materialType == null && photoContext?.frameType != null

    fun isGiftVoucher() =
        getGiftVoucherContext() != null

    fun isMaterial() =
        photoContext?.materialType != null && photoContext?.frameType == null

    fun isMaterialCategory(): Boolean =
        // has to contain all material items
        children?.all { it.isMaterial() } ?: false

    /**
     * Detail tiles match by id prefix, while the photobook category needs the exact id.
     */
    fun isPhotobook() =
        id.startsWith(PHOTOBOOK_DETAIL_PREFIX)

    fun isPhotobookCategory() =
        id == PHOTOBOOK_CATEGORY

    /**
     * Photobox needs `boxed` to be true and photoprint needs it to be false, so a missing context
     * or photobox type makes both false.
     */
    fun isPhotobox() =
        photoboxContext?.photoboxType?.boxed ?: false

    fun isPhotoboxCategory(): Boolean =
        // has to contain all photobox items
        children?.all { it.isPhotobox() } ?: false

    fun isPhotoprint() =
        photoboxContext?.photoboxType?.boxed == false

    fun isPhotoprintCategory(): Boolean =
        // has to contain all photoprint items
        children?.all { it.isPhotoprint() } ?: false

    fun isPhotowall() =
        photowallContext != null

    fun isPhotowallCategory(): Boolean =
        // has to contain all photowall items
        children?.all { it.isPhotowall() } ?: false

    fun isTopCardCategory() =
        id == CARD_CATEGORY

    /**
     * Throws IllegalStateException naming the id when no image path exists.
     */
    fun requireImagePath(): String =
        imagePath ?: throw IllegalStateException("Product tile with id=$id has no image path.")

    companion object {
        private const val CARD_CATEGORY = "category-card"
        private const val COOPERATION_DETAIL = "detail-cooperation"
        private const val PHOTOBOOK_CATEGORY = "category-photobook"
        private const val PHOTOBOOK_DETAIL_PREFIX = "detail-photobook"

        @JvmField
        val CREATOR: Parcelable.Creator<ProductTile> = object : Parcelable.Creator<ProductTile> {
            // Reads must follow the order in `writeToParcel`. The `!!` on id and title relies on
            // the writer never storing null for them.
            override fun createFromParcel(parcel: Parcel) =
                ProductTile(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<ProductTileContexts>().createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The child count is read only after the non-null flag, matching the
                        // writer's flag-then-size order.
                        val size = parcel.readInt()
                        val children = ArrayList<ProductTile>(size)
                        repeat((0 until size).count()) {
                            // Each child is rebuilt by a recursive call on this same creator, so
                            // grandchildren are consumed inside it before the next sibling.
                            children.add(CREATOR.createFromParcel(parcel))
                        }
                        children
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<ProductTileBestsellers>().createFromParcel(parcel)
                    }
                )

            override fun newArray(size: Int) =
                arrayOfNulls<ProductTile>(size)
        }
    }

    override fun describeContents() =
        0

    /**
     * Any field added here must be read at the same position in `createFromParcel`, or every later
     * value is misread.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(imagePath)
        out.writeDouble(priceCurrent)
        out.writeDouble(priceOriginal)
        // The boolean is stored as 1 or 0, and the reader treats any non-zero value as true.
        out.writeInt(if (hasStartingPrice) 1 else 0)
        out.writeString(sku)
        // Each nullable nested object gets a 0 flag when absent, or a 1 flag followed by its
        // contents.
        if (contexts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            contexts.writeToParcel(out, flags)
        }
        if (children == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(children.size)
            children.forEach { it.writeToParcel(out, flags) }
        }
        if (bestsellerContainer == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            bestsellerContainer.writeToParcel(out, flags)
        }
    }
}
