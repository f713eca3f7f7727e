/*
 * Describes one shop catalogue entry, or a category whose nested products sit in children,
 * deserialized from JSON by kotlinx.serialization and passed between Android components as a
 * Parcelable. Its derived flags sort entries into kinds by which optional fields are set, and the
 * category flags apply those same tests to every child. isValid then combines all the kind flags.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxFormatSet
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxMaterial
import de.sellato.myposterapp.core.model.domain.photobox.PhotoboxType
import de.sellato.myposterapp.photobook.model.PhotobookOrientation
import de.sellato.myposterapp.photobook.model.PhotobookPaper
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields missing from the JSON take the listed defaults, so only identifier and image_name must be
 * present.
 */
@Serializable
@Parcelize
data class ShopProduct(
    @SerialName("identifier") val id: String?,
    @SerialName("image_name") val imageName: String,
    @SerialName("image_path_prefix") val imagePathPrefix: String? = null,
    @SerialName("material_type") val materialType: String? = null,
    @SerialName("option_type") val optionType: String? = null,
    @SerialName("format_type") val formatType: String? = null,
    @SerialName("frame_type") val frameType: String? = null,
    @SerialName("frame_type_frame_only") val frameTypeFrameOnly: String? = null,
    @SerialName("frame_mat_type") val frameMatType: String? = null,
    @SerialName("frame_mat_size") val frameMatSize: Int? = null,
    @SerialName("accessory_type") val accessoryType: String? = null,
    @SerialName("photobox_type") val photoboxType: PhotoboxType? = null,
    @SerialName("photobox_material") val photoboxMaterial: PhotoboxMaterial? = null,
    @SerialName("photobox_format_sets") val photoboxFormatSets: List<PhotoboxFormatSet>? = null,
    @SerialName("photobox_design_type") val photoboxDesignType: String? = null,
    @SerialName("virtual_product_type") val virtualProductType: VirtualProductType? = null,
    @SerialName("photobook_printing") val photobookPrinting: String? = null,
    @SerialName("photobook_cover") val photobookCover: String? = null,
    @SerialName("photobook_binding") val photobookBinding: String? = null,
    @SerialName("photobook_paper") val photobookPaper: PhotobookPaper? = null,
    @SerialName("photobook_orientation") val photobookOrientation: PhotobookOrientation? = null,
    @SerialName("photobook_format") val photobookFormat: String? = null,
    @SerialName("photobook_template_id") val photobookTemplateId: Long? = null,
    @SerialName("photowall_type") val photowallType: String? = null,
    @SerialName("calendar_type") val calendarType: String? = null,
    @SerialName("calendar_format") var calendarFormat: String? = null,
    // Defaults to 0 when the value is missing
    @SerialName("price_current") val priceCurrent: Float = 0f,
    @SerialName("price_original") val priceOriginal: Float = 0f,
    @SerialName("description") val description: String? = null,
    @SerialName("products") val children: List<ShopProduct>? = null
) : Parcelable {
    private val isVirtualProduct get() = virtualProductType != null

    // Joins the prefix and the image name by plain string concatenation.
    val imageUrl get() = imagePathPrefix + imageName

    // Taken from the data-class hashCode, which covers every constructor property including
    // children, so equal products share an id. Changing the mutable calendarFormat changes the id.
    val shopGroupId get() = hashCode().toLong()

    val isCalendar get() = !calendarFormat.isNullOrEmpty()

    // A null or empty children list gives false, so a plain product is never a category. Every
    // other category flag follows the same rule.
    val isCalendarCategory get() = !children.isNullOrEmpty() && children.all { it.isCalendar }

    val isCollage get() = virtualProductType == VirtualProductType.COLLAGE

    // A virtual product is never a frame, even when frameType is set.
    val isFrame get() = !frameType.isNullOrEmpty() && !isVirtualProduct

    val isFrameCategory get() = !children.isNullOrEmpty() && children.all { it.isFrame }

    // A frame type takes precedence over a material type: materialType "x" with frameType "y"
    // counts as a frame, not a material.
    val isMaterial get() = !materialType.isNullOrEmpty() && frameType.isNullOrEmpty() && !isVirtualProduct

    val isMaterialCategory get() = !children.isNullOrEmpty() && children.all { it.isMaterial }

    val isPhotobook get() = !photobookFormat.isNullOrEmpty()

    val isPhotobookCategory get() = !children.isNullOrEmpty() && children.all { it.isPhotobook }

    // Photobox and photoprint differ only by photoboxType.
    val isPhotobox get() = photoboxType == PhotoboxType.PHOTOBOX_SMALL && !isVirtualProduct

    val isPhotoboxCategory get() = !children.isNullOrEmpty() && children.all { it.isPhotobox }

    val isPhotoprint get() = photoboxType == PhotoboxType.PHOTOPRINT && !isVirtualProduct

    val isPhotoprintCategory get() = !children.isNullOrEmpty() && children.all { it.isPhotoprint }

    val isPhotowall get() = virtualProductType == VirtualProductType.PHOTO_WALL

    // True only when no kind flag matches. A collage is not tested here, and a category whose
    // children are one frame and one material fails every all-children check, so both count as
    // valid.
    val isValid get() = !isMaterialCategory && !isFrameCategory
            && !isPhotoboxCategory && !isPhotoprintCategory
            && !isPhotobookCategory && !isCalendarCategory
            && !isMaterial && !isFrame
            && !isPhotobox && !isPhotoprint
            && !isPhotobook && !isCalendar
            && !isPhotowall

}
