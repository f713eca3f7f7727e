/*
 * Each ProductContext is one product entry, decoded from snake_case JSON keys and possibly nested
 * through "products" into a tree of children. The predicate methods classify an entry by which
 * fields are filled in. The category predicates require a non-empty child list in which every
 * child passes the matching entry check. equals, hashCode and toString all cover every field, and
 * reach into children recursively. writeToParcel and Creator.createFromParcel share one positional
 * layout: nullable non-String values get a 0/1 presence flag, enums travel by name, and lists
 * travel as a count followed by their elements.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookOrientation
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookPaper
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxFormatSet
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxMaterial
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and imageName lack defaults, and only imageName is non-nullable, so a JSON object
 * without "image_name" fails to decode. Missing prices decode as 0F and a missing "products" key
 * gives null children.
 */
@Serializable
class ProductContext(
    @SerialName("identifier")
    val id: String?,
    @SerialName("image_name")
    val imageName: String,

    @Suppress("unused")
    @SerialName("image_path_prefix")
    val imagePathPrefix: String? = null,
    @SerialName("material_type")
    val materialType: String? = null,
    @SerialName("option_type")
    val optionType: String? = null,
    @SerialName("format_type")
    val formatType: String? = null,
    @SerialName("frame_type")
    val frameType: String? = null,
    @SerialName("frame_type_frame_only")
    val frameTypeFrameOnly: String? = null,
    @SerialName("frame_mat_type")
    val frameMatType: String? = null,
    @SerialName("frame_mat_size")
    val frameMatSize: Int? = null,
    @SerialName("accessory_type")
    @Suppress("unused")
    val accessoryType: String? = null,
    @SerialName("photobox_type")
    val photoboxType: PhotoboxType? = null,
    @SerialName("photobox_material")
    val photoboxMaterial: PhotoboxMaterial? = null,
    @SerialName("photobox_format_sets")
    val photoboxFormatSets: List<PhotoboxFormatSet>? = null,
    @SerialName("photobox_design_type")
    @Suppress("unused")
    val photoboxDesignType: String? = null,
    @SerialName("virtual_product_type")
    val virtualProductType: VirtualProductType? = null,

    @SerialName("photobook_printing")
    @Suppress("unused")
    val photobookPrinting: String? = null,
    @SerialName("photobook_cover")
    @Suppress("unused")
    val photobookCover: String? = null,
    @SerialName("photobook_binding")
    @Suppress("unused")
    val photobookBinding: String? = null,
    @SerialName("photobook_paper")
    val photobookPaper: PhotobookPaper? = null,
    @SerialName("photobook_orientation")
    val photobookOrientation: PhotobookOrientation? = null,
    @SerialName("photobook_format")
    val photobookFormat: String? = null,
    @SerialName("photobook_template_id")
    val photobookTemplateId: Int? = null,

    @SerialName("photowall_type")
    @Suppress("unused")
    val photowallType: String? = null,
    @SerialName("calendar_type")
    @Suppress("unused")
    val calendarType: String? = null,

    @SerialName("price_current")
    val priceCurrent: Float = 0F,
    @SerialName("price_original")
    val priceOriginal: Float = 0F,

    @SerialName("description")
    @Suppress("unused")
    val description: String? = null,

    @SerialName("products")
    val children: List<ProductContext>? = null
) : Parcelable {
    // A null or empty frameType gives false, so an entry with frameType "" is not a frame; any
    // entry with virtualProductType set is excluded even if frameType is filled.
    fun isFrame(): Boolean {
        return !frameType.isNullOrEmpty() &&
                !isVirtualProduct()
    }

    // The `== true` turns null children into false, and the explicit non-empty check matters
    // because all() on an empty list would return true.
    fun isFrameCategory(): Boolean {
        return children?.isNotEmpty() == true && children.all { it.isFrame() }
    }

    // Requiring frameType to be null or empty means no entry passes both isFrame and isMaterial;
    // an entry with materialType "x" and frameType "y" is a frame, not a material.
    fun isMaterial(): Boolean {
        return !materialType.isNullOrEmpty() &&
                frameType.isNullOrEmpty() &&
                !isVirtualProduct()
    }

    // Same guard as isFrameCategory: null or empty children yield false, otherwise every child
    // must pass isMaterial.
    fun isMaterialCategory(): Boolean {
        return children?.isNotEmpty() == true && children.all { it.isMaterial() }
    }

    // Only photobookFormat is checked; unlike isFrame and isMaterial there is no isVirtualProduct
    // test here, so a virtual entry with a photobook format still counts.
    fun isPhotobook(): Boolean {
        return !photobookFormat.isNullOrEmpty()
    }

    fun isPhotobookCategory(): Boolean {
        return children?.isNotEmpty() == true && children.all { it.isPhotobook() }
    }

    // Each child must have exactly PhotoboxType.PHOTOBOX_SMALL and no virtual type; grandchildren
    // are not inspected.
    fun isPhotoboxCategory(): Boolean {
        return children?.isNotEmpty() == true && children.all {
            it.photoboxType == PhotoboxType.PHOTOBOX_SMALL && !it.isVirtualProduct()
        }
    }

    // Same shape as isPhotoboxCategory but matching PhotoboxType.PHOTOPRINT, so a children list
    // mixing both types passes neither check.
    fun isPhotoprintCategory(): Boolean {
        return children?.isNotEmpty() == true && children.all {
            it.photoboxType == PhotoboxType.PHOTOPRINT && !it.isVirtualProduct()
        }
    }

    // Any non-null virtualProductType makes the entry virtual, whatever other fields hold, which
    // is what excludes it from the frame, material, photobox and photoprint checks.
    fun isVirtualProduct(): Boolean {
        return virtualProductType != null
    }

    // Every constructor field takes part, and children are compared as lists, so two trees are
    // equal only if they match node by node.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductContext) return false
        // The prices use compareTo rather than ==, which makes NaN equal to NaN and 0.0F differ
        // from -0.0F, the same rules Float.hashCode follows, so equal objects keep equal hashes.
        return this.id == other.id &&
                this.imageName == other.imageName &&
                this.imagePathPrefix == other.imagePathPrefix &&
                this.materialType == other.materialType &&
                this.optionType == other.optionType &&
                this.formatType == other.formatType &&
                this.frameType == other.frameType &&
                this.frameTypeFrameOnly == other.frameTypeFrameOnly &&
                this.frameMatType == other.frameMatType &&
                this.frameMatSize == other.frameMatSize &&
                this.accessoryType == other.accessoryType &&
                this.photoboxType == other.photoboxType &&
                this.photoboxMaterial == other.photoboxMaterial &&
                this.photoboxFormatSets == other.photoboxFormatSets &&
                this.photoboxDesignType == other.photoboxDesignType &&
                this.virtualProductType == other.virtualProductType &&
                this.photobookPrinting == other.photobookPrinting &&
                this.photobookCover == other.photobookCover &&
                this.photobookBinding == other.photobookBinding &&
                this.photobookPaper == other.photobookPaper &&
                this.photobookOrientation == other.photobookOrientation &&
                this.photobookFormat == other.photobookFormat &&
                this.photobookTemplateId == other.photobookTemplateId &&
                this.photowallType == other.photowallType &&
                this.calendarType == other.calendarType &&
                this.priceCurrent.compareTo(other.priceCurrent) == 0 &&
                this.priceOriginal.compareTo(other.priceOriginal) == 0 &&
                this.description == other.description &&
                this.children == other.children
    }

    // Must hash exactly the fields equals compares; adding a field to one without the other breaks
    // hash-based collections.
    override fun hashCode(): Int {
        // Null maps to 0, so a null field and a value hashing to 0 collide, but equals still tells
        // them apart.
        fun nullableHash(nullable: Any?): Int {
            return nullable?.hashCode() ?: 0
        }

        // Each step multiplies by 31 and adds the next field's hash, with Int overflow wrapping
        // silently; with id null and imageName hashing to h, result is 0 then 31*0+h = h.
        var result = nullableHash(id)
        result = 31 * result + imageName.hashCode()
        result = 31 * result + nullableHash(imagePathPrefix)
        result = 31 * result + nullableHash(materialType)
        result = 31 * result + nullableHash(optionType)
        result = 31 * result + nullableHash(formatType)
        result = 31 * result + nullableHash(frameType)
        result = 31 * result + nullableHash(frameTypeFrameOnly)
        result = 31 * result + nullableHash(frameMatType)
        result = 31 * result + nullableHash(frameMatSize)
        result = 31 * result + nullableHash(accessoryType)
        result = 31 * result + nullableHash(photoboxType)
        result = 31 * result + nullableHash(photoboxMaterial)
        result = 31 * result + nullableHash(photoboxFormatSets)
        result = 31 * result + nullableHash(photoboxDesignType)
        result = 31 * result + nullableHash(virtualProductType)
        result = 31 * result + nullableHash(photobookPrinting)
        result = 31 * result + nullableHash(photobookCover)
        result = 31 * result + nullableHash(photobookBinding)
        result = 31 * result + nullableHash(photobookPaper)
        result = 31 * result + nullableHash(photobookOrientation)
        result = 31 * result + nullableHash(photobookFormat)
        result = 31 * result + nullableHash(photobookTemplateId)
        result = 31 * result + nullableHash(photowallType)
        result = 31 * result + nullableHash(calendarType)
        // Float.hashCode agrees with the compareTo-based comparison in equals, unlike a plain ==
        // check.
        result = 31 * result + priceCurrent.hashCode()
        result = 31 * result + priceOriginal.hashCode()
        result = 31 * result + nullableHash(description)
        // Hashing children hashes every descendant, so cost grows with the size of the whole tree.
        result = 31 * result + nullableHash(children)
        return result
    }

    // children prints through the list's toString, which calls each child's toString, so a deep
    // tree yields one long string.
    override fun toString(): String {
        return "ProductContext(" +
                "id=$id, " +
                "imageName=$imageName, " +
                "imagePathPrefix=$imagePathPrefix, " +
                "materialType=$materialType, " +
                "optionType=$optionType, " +
                "formatType=$formatType, " +
                "frameType=$frameType, " +
                "frameTypeFrameOnly=$frameTypeFrameOnly, " +
                "frameMatType=$frameMatType, " +
                "frameMatSize=$frameMatSize, " +
                "accessoryType=$accessoryType, " +
                "photoboxType=$photoboxType, " +
                "photoboxMaterial=$photoboxMaterial, " +
                "photoboxFormatSets=$photoboxFormatSets, " +
                "photoboxDesignType=$photoboxDesignType, " +
                "virtualProductType=$virtualProductType, " +
                "photobookPrinting=$photobookPrinting, " +
                "photobookCover=$photobookCover, " +
                "photobookBinding=$photobookBinding, " +
                "photobookPaper=$photobookPaper, " +
                "photobookOrientation=$photobookOrientation, " +
                "photobookFormat=$photobookFormat, " +
                "photobookTemplateId=$photobookTemplateId, " +
                "photowallType=$photowallType, " +
                "calendarType=$calendarType, " +
                "priceCurrent=$priceCurrent, " +
                "priceOriginal=$priceOriginal, " +
                "description=$description, " +
                "children=$children" +
                ")"
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the read order in Creator.createFromParcel; inserting, removing or
    // reordering a write without the matching read shifts every later value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable Strings are written directly because writeString accepts null and readString
        // returns it.
        parcel.writeString(id)
        parcel.writeString(imageName)
        parcel.writeString(imagePathPrefix)
        parcel.writeString(materialType)
        parcel.writeString(optionType)
        parcel.writeString(formatType)
        parcel.writeString(frameType)
        parcel.writeString(frameTypeFrameOnly)
        parcel.writeString(frameMatType)
        // Int has no null slot in a parcel, so a flag precedes it: frameMatSize 5 writes 1 then 5,
        // null writes only 0.
        if (frameMatSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(frameMatSize)
        }
        parcel.writeString(accessoryType)
        if (photoboxType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Enums are stored by name and rebuilt with valueOf, so the stored name must still
            // match a constant of that enum on read.
            parcel.writeString(photoboxType.name)
        }
        if (photoboxMaterial == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(photoboxMaterial.name)
        }
        // Lists are written as flag 1, then size, then each element's own writeToParcel, with
        // flags passed through; null writes only 0.
        if (photoboxFormatSets == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(photoboxFormatSets.size)
            for (format in photoboxFormatSets) {
                format.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(photoboxDesignType)
        if (virtualProductType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(virtualProductType.name)
        }
        parcel.writeString(photobookPrinting)
        parcel.writeString(photobookCover)
        parcel.writeString(photobookBinding)
        if (photobookPaper == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(photobookPaper.name)
        }
        if (photobookOrientation == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(photobookOrientation.name)
        }
        parcel.writeString(photobookFormat)
        if (photobookTemplateId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(photobookTemplateId)
        }
        parcel.writeString(photowallType)
        parcel.writeString(calendarType)
        // Prices are non-null, so they are written without a presence flag.
        parcel.writeFloat(priceCurrent)
        parcel.writeFloat(priceOriginal)
        parcel.writeString(description)
        // Each child writes its full block, including its own children, before the next child
        // starts, giving a depth-first layout.
        if (children == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(children.size)
            for (child in children) {
                child.writeToParcel(parcel, flags)
            }
        }
    }

    // @JvmField exposes CREATOR as a static field, which is where the Android Parcelable mechanism
    // looks for the creator.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductContext> = Creator()
    }

    // Creator holds no state, so the single instance in CREATOR serves every read, including
    // nested children.
    class Creator : Parcelable.Creator<ProductContext> {
        /**
         * Arguments are read in constructor order, matching writeToParcel. For flagged values the
         * flag is read first and the value only when the flag is 1, since Kotlin evaluates
         * arguments left to right. imageName uses !! and throws if a null was read at that
         * position.
         */
        override fun createFromParcel(parcel: Parcel): ProductContext {
            return ProductContext(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),

                parcel.readString(),
                if (parcel.readInt() == 0) null else PhotoboxType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else PhotoboxMaterial.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) {
                    // Flag 0 means no count or elements follow, so the next read continues with
                    // photoboxDesignType.
                    null
                } else {
                    // The count sizes the ArrayList up front, then each element is rebuilt by
                    // PhotoboxFormatSet.CREATOR, which must consume exactly what its writeToParcel
                    // wrote.
                    val sets = parcel.readInt()
                    val list = ArrayList<PhotoboxFormatSet>(sets)
                    repeat(sets) {
                        list.add(PhotoboxFormatSet.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else VirtualProductType.valueOf(parcel.readString()!!),

                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else PhotobookPaper.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else PhotobookOrientation.valueOf(parcel.readString()!!),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),

                parcel.readString(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    // Flag 0 leaves children null, not empty, which keeps equals and hashCode
                    // consistent with the written object.
                    null
                } else {
                    // Each child is read through the same CREATOR recursively, mirroring the
                    // depth-first writes.
                    val children = parcel.readInt()
                    val list = ArrayList<ProductContext>(children)
                    repeat(children) {
                        list.add(CREATOR.createFromParcel(parcel))
                    }
                    list
                },
            )
        }

        /**
         * Returns an array of nulls of the requested size for the Parcelable API to fill.
         */
        override fun newArray(size: Int): Array<ProductContext?> {
            return arrayOfNulls(size)
        }
    }
}
