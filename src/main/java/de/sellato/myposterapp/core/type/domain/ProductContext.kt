/*
 * Models one node of a product tree that Gson builds from JSON, where nested nodes come from
 * either the "children" or the "products" key. Derived properties sort each node into a leaf kind
 * (material, frame, photobox, photobook and so on) or into a category, meaning a node whose direct
 * children are all of one leaf kind. The node can also be carried in an Android Parcel.
 * writeToParcel writes fields in one fixed sequence, and Creator.createFromParcel reads them back
 * positionally in that same sequence, recursing into nested format sets and child nodes, so any
 * field change must be made in both places in matching order.
 */
package de.sellato.myposterapp.core.type.domain

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.photobook.PhotobookOrientation
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookPaper
import de.sellato.myposterapp.core.type.domain.photobox.PhotoboxFormatSet
import de.sellato.myposterapp.core.type.domain.photobox.PhotoboxMaterial
import de.sellato.myposterapp.core.type.domain.photobox.PhotoboxStyle
import de.sellato.myposterapp.core.type.domain.photobox.PhotoboxType
import de.sellato.myposterapp.core.util.function.domain.isArSupportedForProduct
import de.sellato.myposterapp.core.util.function.domain.photoboxStyleFrom

/**
 * Only imageName, the two prices and hasStartingPrice are non-null in Kotlin; every other field
 * may be absent, and most checks below treat an empty string the same as null.
 */
@Suppress("MemberVisibilityCanBePrivate")
data class ProductContext(
    @SerializedName("identifier") val id: String?,

    @SerializedName("image_name") val imageName: String,
    @SerializedName("image_path_prefix") val imagePathPrefix: String?,
    @SerializedName("details_screen_image_names") val detailScreenImageNames: List<String>?,
    @SerializedName("youtube_video_ids") val youtubeVideoIds: List<String>?,

    @SerializedName("material_type") val materialType: String?,
    @SerializedName("option_type") private val optionType: String?,
    @SerializedName("format_type") val formatType: String?,
    @SerializedName("frame_type") val frameType: String?,
    @SerializedName("frame_type_frame_only") val frameTypeFrameOnly: String?,
    @SerializedName("frame_mat_type") val frameMatType: String?,
    @SerializedName("frame_mat_size") val frameMatSize: Int?,
    @SerializedName("accessory_type") val accessoryType: String?,

    @SerializedName("photobox_type") val photoboxType: PhotoboxType?,
    @SerializedName("photobox_material") val photoboxMaterial: PhotoboxMaterial?,
    @SerializedName("photobox_format_sets") val photoboxFormatSets: List<PhotoboxFormatSet>?,
    @SerializedName("photobox_design_type") val photoboxDesignType: String?,
    @SerializedName("virtual_product_type") val virtualProductType: VirtualProductType?,

    @SerializedName("photobook_printing") val photobookPrinting: String?,
    @SerializedName("photobook_cover") val photobookCover: String?,
    @SerializedName("photobook_binding") val photobookBinding: String?,
    @SerializedName("photobook_paper") val photobookPaper: PhotobookPaper?,
    @SerializedName("photobook_orientation") val photobookOrientation: PhotobookOrientation?,
    @SerializedName("photobook_format") val photobookFormat: String?,
    @SerializedName("photobook_template_id") val photobookTemplateId: Int?,

    @SerializedName("photowall_type") val photowallType: String?,

    @SerializedName("price_current") val priceCurrent: Float,
    @SerializedName("price_original") val priceOriginal: Float,
    @SerializedName("sku") val sku: String?,
    @SerializedName("has_starting_price") val hasStartingPrice: Boolean,

    @SerializedName("action") val action: ProductsScreenAction?,

    @SerializedName(value = "children", alternate = ["products"]) val children: List<ProductContext>?
) : Parcelable {

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ProductContext> = Creator()
    }


    fun getFlattenedHierarchy(): List<ProductContext> {

        // Builds a pre-order list: this node first, then each child's own flattened list in child
        // order. For A with children B (which has child C) and D, the result is [A, B, C, D]. A
        // null children list gives just [this].
        return listOf(this) + children?.map(ProductContext::getFlattenedHierarchy)?.flatten().orEmpty()
    }

    // Looks only at direct children. The non-empty check is required because all() returns true on
    // an empty list, which would make a childless node count as every kind of category at once.
    fun isMaterialCategory() = !children.isNullOrEmpty() && children.orEmpty().all(ProductContext::isMaterial)

    fun isFrameCategory() = !children.isNullOrEmpty() && children.orEmpty().all(ProductContext::isFrame)

    fun isPhotoboxCategory() = !children.isNullOrEmpty() && children.orEmpty().all(ProductContext::isPhotobox)

    fun isPhotoprintCategory() = !children.isNullOrEmpty() && children.orEmpty().all(ProductContext::isPhotoprint)

    fun isPhotobookCategory() = !children.isNullOrEmpty() && children.orEmpty().all(ProductContext::isPhotobook)

    fun isPhotowallCategory() = !children.isNullOrEmpty() && children.orEmpty().all(ProductContext::isPhotowall)

    // A node that has both a material type and a frame type is classed as a frame, not a material.
    val isMaterial: Boolean
        get() = !materialType.isNullOrEmpty() && frameType.isNullOrEmpty()

    val isFrame: Boolean
        get() = !frameType.isNullOrEmpty()

    val isFrameOnly: Boolean
        get() = !frameTypeFrameOnly.isNullOrEmpty()

    // Photobox and photoprint are told apart only by photoboxType. A null type, or any other
    // constant, makes both checks false.
    val isPhotobox: Boolean
        get() = photoboxType == PhotoboxType.PHOTOBOX_SMALL

    val isPhotoprint: Boolean
        get() = photoboxType == PhotoboxType.PHOTOPRINT

    val isPhotobook: Boolean
        get() {
            // Any one of the three photobook actions is enough, even when no format is set. A
            // non-empty photobookFormat also qualifies without an action.
            return action == ProductsScreenAction.PHOTOBOOK_TEMPLATE
                    || action == ProductsScreenAction.PHOTOBOOK_TYPE
                    || action == ProductsScreenAction.PHOTOBOOK_QUICK_START
                    || !photobookFormat.isNullOrEmpty()
        }

    val isPhotowall: Boolean
        get() = virtualProductType == VirtualProductType.PHOTO_WALL

    val isCollage: Boolean
        get() = virtualProductType == VirtualProductType.COLLAGE

    // Uses an exact match on one literal. Any node that passes this check also passes isAccessory,
    // because its accessoryType is non-empty.
    val isCollageKit: Boolean
        get() = accessoryType == "collage-kit-lms-travel-2020"

    val isAccessory: Boolean
        get() = !accessoryType.isNullOrEmpty()

    // Derived only when both the type and the format sets are present. Otherwise it is null, and
    // photoboxStyleFrom is not called.
    val photoboxStyle: PhotoboxStyle?
        get() = if (photoboxType != null && photoboxFormatSets != null) photoboxStyleFrom(photoboxType, photoboxFormatSets) else null

    // True only when none of the category or leaf checks holds. The six category checks each walk
    // the direct children, so this costs one pass over the children per category.
    val isEmpty: Boolean
        get() = !isMaterialCategory()
                && !isFrameCategory()
                && !isPhotoboxCategory()
                && !isPhotoprintCategory()
                && !isPhotobookCategory()
                && !isPhotowallCategory()
                && !isMaterial
                && !isFrame
                && !isFrameOnly
                && !isPhotobox
                && !isPhotoprint
                && !isPhotobook
                && !isPhotowall
                && !isCollage
                && !isAccessory
                && !isCollageKit

    // Material and frame categories count as supported without a lookup. For a leaf, the material
    // type is checked first and the frame type second, each passed alone with null for the other
    // argument; the || chain stops at the first true.
    val isArSupported: Boolean
        get() = isMaterialCategory() || isFrameCategory() || (!materialType.isNullOrEmpty() && isArSupportedForProduct(materialType, null)) || (!frameType.isNullOrEmpty() && isArSupportedForProduct(null, frameType))

    //////////////////////////////////////////////////////////////////
    // PARCELABLE IMPLEMENTATION
    //////////////////////////////////////////////////////////////////

    override fun describeContents(): Int {
        // Zero means the parcel holds no file descriptors.
        return 0
    }

    // The write order here is the read order in Creator.createFromParcel. Strings and string lists
    // are written directly. Nullable Ints, enums and lists are preceded by a 1/0 presence flag,
    // because the reader must know whether a value follows.
    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(id)
        writeString(imageName)
        writeString(imagePathPrefix)
        writeStringList(detailScreenImageNames)
        writeStringList(youtubeVideoIds)
        writeString(materialType)
        writeString(optionType)
        writeString(formatType)
        writeString(frameType)
        writeString(frameTypeFrameOnly)
        writeString(frameMatType)
        // Example: frameMatSize 12 writes 1 then 12, and null writes only 0. The reader reads the
        // flag first and reads the value only when the flag is non-zero.
        if (frameMatSize != null) {
            writeInt(1)
            writeInt(frameMatSize)
        } else {
            writeInt(0)
        }
        writeString(accessoryType)
        if (photoboxType != null) {
            writeInt(1)
            // Enums travel by constant name and come back through valueOf, which throws if the
            // name no longer matches a constant.
            writeString(photoboxType.name)
        } else {
            writeInt(0)
        }
        if (photoboxMaterial != null) {
            writeInt(1)
            writeString(photoboxMaterial.name)
        } else {
            writeInt(0)
        }
        // Writes a presence flag, then the element count, then each format set in order. The
        // reader uses the count to know how many elements to rebuild.
        if (photoboxFormatSets != null) {
            writeInt(1)
            writeInt(photoboxFormatSets.size)
            photoboxFormatSets.forEach { it.writeToParcel(dest, 0) }
        } else {
            writeInt(0)
        }
        writeString(photoboxDesignType)
        if (virtualProductType != null) {
            writeInt(1)
            writeString(virtualProductType.name)
        } else {
            writeInt(0)
        }
        writeString(photobookPrinting)
        writeString(photobookCover)
        writeString(photobookBinding)
        if (photobookPaper != null) {
            writeInt(1)
            writeString(photobookPaper.name)
        } else {
            writeInt(0)
        }
        if (photobookOrientation != null) {
            writeInt(1)
            writeString(photobookOrientation.name)
        } else {
            writeInt(0)
        }
        writeString(photobookFormat)
        if (photobookTemplateId != null) {
            writeInt(1)
            writeInt(photobookTemplateId)
        } else {
            writeInt(0)
        }
        writeString(photowallType)
        writeFloat(priceCurrent)
        writeFloat(priceOriginal)
        writeString(sku)
        // Parcel has no boolean field here, so it is stored as 1 or 0 and read back as readInt()
        // != 0.
        writeInt(if (hasStartingPrice) 1 else 0)
        if (action != null) {
            writeInt(1)
            writeString(action.name)
        } else {
            writeInt(0)
        }
        // Each child writes its whole subtree in turn, so nesting depth equals recursion depth on
        // both the write and the read side.
        if (children != null) {
            writeInt(1)
            writeInt(children.size)
            children.forEach { it.writeToParcel(dest, 0) }
        } else {
            writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<ProductContext> {

        /**
         * The constructor arguments are evaluated left to right, which makes their order the read
         * order. Each argument must sit in the same position as its write in writeToParcel.
         * imageName is asserted non-null, so a parcel holding null there throws.
         */
        override fun createFromParcel(`in`: Parcel): ProductContext = ProductContext(
            `in`.readString(),
            `in`.readString()!!,
            `in`.readString(),
            `in`.createStringArrayList(),
            `in`.createStringArrayList(),
            `in`.readString(),
            `in`.readString(),
            `in`.readString(),
            `in`.readString(),
            `in`.readString(),
            `in`.readString(),
            if (`in`.readInt() != 0) `in`.readInt() else null,
            `in`.readString(),
            if (`in`.readInt() != 0) PhotoboxType.valueOf(`in`.readString()!!) else null,
            if (`in`.readInt() != 0) PhotoboxMaterial.valueOf(`in`.readString()!!) else null,
            if (`in`.readInt() != 0) {
                // The count is read only after the presence flag says a list follows. It also
                // sizes the ArrayList up front.
                val numItems = `in`.readInt()
                val items = ArrayList<PhotoboxFormatSet>(numItems)
                repeat(numItems) { items.add(PhotoboxFormatSet.CREATOR.createFromParcel(`in`)) }
                items
            } else null,
            `in`.readString(),
            if (`in`.readInt() != 0) VirtualProductType.valueOf(`in`.readString()!!) else null,
            `in`.readString(),
            `in`.readString(),
            `in`.readString(),
            if (`in`.readInt() != 0) PhotobookPaper.valueOf(`in`.readString()!!) else null,
            if (`in`.readInt() != 0) PhotobookOrientation.valueOf(`in`.readString()!!) else null,
            `in`.readString(),
            if (`in`.readInt() != 0) `in`.readInt() else null,
            `in`.readString(),
            `in`.readFloat(),
            `in`.readFloat(),
            `in`.readString(),
            `in`.readInt() != 0,
            if (`in`.readInt() != 0) ProductsScreenAction.valueOf(`in`.readString()!!) else null,
            if (`in`.readInt() != 0) {
                val numItems = `in`.readInt()
                val items = ArrayList<ProductContext>(numItems)
                // Each child is rebuilt by calling this same creator recursively. It consumes
                // exactly the bytes that the child's writeToParcel produced, so the next sibling
                // starts at the right place.
                repeat(numItems) { items.add(createFromParcel(`in`)) }
                items
            } else null
        )

        /**
         * Returns an array of the requested size with every slot null, as the Parcelable.Creator
         * contract expects.
         */
        override fun newArray(size: Int) = arrayOfNulls<ProductContext>(size)
    }
}
