/*
 * Holds a canvas configuration as received in serialized form and turns it into a `Canvas` for
 * display. It can also send itself through an Android `Parcel`. Element edits are immutable:
 * `setElement` sends the element to the list matching its subtype, and `updateElement` swaps it in
 * by id inside a `copy`. `toCanvas` maps slots, photos and texts into their `Canvas` counterparts
 * and replaces null line and border lists with empty ones. `writeToParcel` and
 * `Creator.createFromParcel` must read and write fields in exactly the same order, since a parcel
 * carries no field names.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.AreaF
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfigurationCanvas(
    @SerialName("id") val _id: String,
    val version: String,
    val width: Double,
    val height: Double,
    val refinementType: RefinementType? = null,
    val layoutArea: AreaF?,
    @SerialName("layout") val gridLayout: CanvasGridLayout,
    val background: CanvasBackground,
    val slots: List<ConfigurationCanvasSlot>,
    val cliparts: List<CanvasClipart>,
    val texts: List<ConfigurationCanvasText>,
    val lines: List<CanvasLine>?,
    val borders: List<CanvasBorder>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Numeric ids are used as they are, so "42" gives 42. A non-numeric id such as "abc" falls
     * back to its string hash, so two different ids could end up with the same Int.
     */
    val id: Int get() = _id.toIntOrNull() ?: _id.hashCode()

    /**
     * Only slots that have a photo add an id, and the set removes duplicates when one image
     * instance appears in several slots.
     */
    val imageInstanceIds: Set<String>
        get() = slots.mapNotNull { it.photo?.image?.instanceId }.toSet()

    val photoCount: Int get() = slots.count { it.photo != null }

    /**
     * Searches slots, then cliparts, then texts. If the same id exists in more than one list, the
     * first list in that order wins.
     */
    fun getElement(id: Int): CanvasElement<*>? = slots.firstOrNull { it.id == id }
        ?: cliparts.firstOrNull { it.id == id }
        ?: texts.firstOrNull { it.id == id }

    /**
     * Returns one more than the highest non-null clipart z. For z values 3, 7 and null this gives
     * 8; with no cliparts, or all z null, it gives 1.
     */
    val smallestClipartFrontZValue: Int
        get() = (cliparts.mapNotNull { it.z }.maxOrNull() ?: 0) + 1

    /**
     * The `when` has no else branch, so it must cover every `CanvasElement` subtype. Adding a new
     * subtype would mean adding a case here. Only the list matching the element's type is
     * replaced.
     */
    fun setElement(element: CanvasElement<*>): ConfigurationCanvas {
        return when (element) {
            is ConfigurationCanvasSlot -> copy(slots = updateElement(slots, element))
            is CanvasClipart -> copy(cliparts = updateElement(cliparts, element))
            is ConfigurationCanvasText -> copy(texts = updateElement(texts, element))
        }
    }

    /**
     * The `Canvas` uses the same `id` property, so a non-numeric `_id` arrives as its hash.
     */
    fun toCanvas(): Canvas {
        val slots = slots.map {
            CanvasSlot(
                id = it.id,
                x = it.x,
                y = it.y,
                z = it.z,
                xOriginal = it.xOriginal,
                yOriginal = it.yOriginal,
                width = it.width,
                height = it.height,
                widthOriginal = it.widthOriginal,
                heightOriginal = it.heightOriginal,
                rotation = it.rotation,
                mask = it.mask,
                scalingType = it.scalingType,
                frame = it.frame,
                style = it.style,
                image = it.photo?.let {
                    // The image id is parsed as an Int only for these two provider types. A
                    // non-numeric id there throws NumberFormatException.
                    val imageInstanceId = when (it.image.providerType) {
                        ImageProviderType.ARTICLE_ORDER, ImageProviderType.CUSTOMER_ACCOUNT -> it.image.id.toInt()
                        else -> null
                    }
                    // This is the reverse choice of `imageInstanceId`: any other provider sets
                    // `customer` to the upload id. As a result, at most one of `articleOrder` and
                    // `customer` is non-null.
                    val customer = when (it.image.providerType) {
                        ImageProviderType.ARTICLE_ORDER, ImageProviderType.CUSTOMER_ACCOUNT -> null
                        else -> it.image.uploadId
                    }
                    val imageWidth = it.image.size.width
                    val imageHeight = it.image.size.height
                    val cropLeft = it.cropCoordinates.left
                    val cropTop = it.cropCoordinates.top
                    val cropRight = it.cropCoordinates.right
                    val cropBottom = it.cropCoordinates.bottom
                    // Rotation is stored as quarter turns and converted to degrees here, so 3
                    // turns becomes 270.0.
                    CanvasSlotImage(
                        artworkId = null,
                        articleOrder = imageInstanceId,
                        imageWidth = imageWidth,
                        imageHeight = imageHeight,
                        imageUrlPreviewFix = "",
                        cropTop = cropTop,
                        cropLeft = cropLeft,
                        cropRight = cropRight,
                        cropBottom = cropBottom,
                        rotate = it.rotations.toDouble() * 90,
                        mirrored = it.mirrorH,
                        storageId = "",
                        deleted = false,
                        customer = customer
                    )
                }
            )
        }
        // Cliparts are shared with `Canvas` as the same objects, with no conversion.
        val cliparts = cliparts
        // In each text, every backslash, backslash, '0' sequence is turned into a real newline
        // before display.
        val texts = texts.map {
            CanvasText(
                id = it.id,
                text = it.text.replace("\\\\0", "\n"),
                textOriginal = it.textOriginal,
                x = it.x,
                y = it.y,
                z = it.z,
                xOriginal = it.xOriginal,
                yOriginal = it.yOriginal,
                width = it.width,
                height = it.height,
                widthOriginal = it.widthOriginal,
                heightOriginal = it.heightOriginal,
                rotation = it.rotation,
                scalingType = it.scalingType,
                userText = it.isUserText,
                copyId = it.replicationId,
                style = CanvasTextStyle(
                    font = it.style.font.fontFamily,
                    textSize = it.style.textSize,
                    color = it.style.textColorString,
                    alignment = it.style.alignment,
                    fontStyle = it.style.fontStyle,
                    alpha = it.style.opacity,
                    lineHeightMultiplier = it.style.lineHeightMultiplier,
                    backgroundColor = it.style.backgroundColorString,
                    borderWidth = it.style.borderWidth,
                    borderColor = it.style.borderColorString,
                    hasRefinement = it.style.hasRefinement,
                )
            )
        }
        // `Canvas` receives non-null lists, so a missing list becomes empty. Once converted, an
        // absent list and an empty one look the same.
        val lines = lines ?: emptyList()
        val borders = borders ?: emptyList()

        return Canvas(
            id = id,
            version = version,
            width = width,
            height = height,
            refinementType = refinementType,
            layoutArea = layoutArea,
            gridLayout = gridLayout,
            background = background,
            slots = slots,
            cliparts = cliparts,
            texts = texts,
            lines = lines,
            borders = borders
        )
    }

    /**
     * A nullable value is written as an int flag (0 for null, 1 for present) and then the value. A
     * list is written as its size and then each item. `Creator` reads these in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(version)
        parcel.writeDouble(width)
        parcel.writeDouble(height)
        refinementType.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The enum is written by its name, which `RefinementType.valueOf` reads back.
                // Renaming a constant breaks parcels written with the old name.
                parcel.writeString(it.name)
            }
        }
        parcel.writeParcelable(layoutArea, flags)
        gridLayout.writeToParcel(parcel, flags)
        background.writeToParcel(parcel, flags)
        parcel.writeInt(slots.size)
        slots.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(cliparts.size)
        cliparts.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(texts.size)
        texts.forEach {
            it.writeToParcel(parcel, flags)
        }
        // Nullable lists get a presence flag before the size, so null and empty can still be told
        // apart after a round trip.
        lines.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { it.writeToParcel(parcel, flags) }
            }
        }
        borders.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { it.writeToParcel(parcel, flags) }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigurationCanvas> = Creator()

        // Replaces the element with the same id and maps every element to its own instance
        private fun <T : CanvasElement<T>> updateElement(elements: List<T>, updatedElement: T): ArrayList<T> {
            val newElements = (elements.indexOfFirst { it.id == updatedElement.id }.takeIf { it != -1 }?.let { index ->
                elements.toMutableList().apply { set(index, updatedElement) }
            } ?: elements).map { it.self } as ArrayList<T>
            return newElements
        }
    }

    /**
     * Every read here mirrors one write in `writeToParcel`. If a step is added, removed or
     * reordered on one side, every later field is read from the wrong position.
     */
    class Creator : Parcelable.Creator<ConfigurationCanvas> {
        override fun createFromParcel(parcel: Parcel): ConfigurationCanvas {
            // `readString` returns null if a null was written, and `!!` then throws. The id and
            // version are expected never to be null.
            val parcelId = parcel.readString()!!
            val version = parcel.readString()!!
            val width = parcel.readDouble()
            val height = parcel.readDouble()
            val refinementType = if (parcel.readInt() == 0) null
            else RefinementType.valueOf(parcel.readString()!!)
            // The class loader of `ConfigurationCanvas` is passed so that `AreaF` can be found
            // when the parcel is read back.
            val layoutArea = parcel.readParcelable<AreaF>(ConfigurationCanvas::class.java.classLoader)
            val gridLayout = parcelableCreator<CanvasGridLayout>().createFromParcel(parcel)
            val background = CanvasBackground.CREATOR.createFromParcel(parcel)
            val slotCount = parcel.readInt()
            // The count comes first and then exactly that many items are read. A count of 0 gives
            // an empty list.
            val slots = Array(slotCount) {
                ConfigurationCanvasSlot.CREATOR.createFromParcel(parcel)
            }.toList()
            val clipartCount = parcel.readInt()
            val cliparts = Array(clipartCount) {
                CanvasClipart.CREATOR.createFromParcel(parcel)
            }.toList()
            val textCount = parcel.readInt()
            val texts = Array(textCount) {
                ConfigurationCanvasText.CREATOR.createFromParcel(parcel)
            }.toList()
            // The first int is the presence flag; only if it is non-zero is the second int read as
            // the item count.
            val lines = if (parcel.readInt() == 0) null
            else Array(parcel.readInt()) {
                parcelableCreator<CanvasLine>().createFromParcel(parcel)
            }.toList()
            val borders = if (parcel.readInt() == 0) null
            else Array(parcel.readInt()) {
                CanvasBorder.CREATOR.createFromParcel(parcel)
            }.toList()
            return ConfigurationCanvas(
                _id = parcelId,
                version = version,
                width = width,
                height = height,
                refinementType = refinementType,
                layoutArea = layoutArea,
                gridLayout = gridLayout,
                background = background,
                slots = slots,
                cliparts = cliparts,
                texts = texts,
                lines = lines,
                borders = borders
            )
        }

        /**
         * Returns an array of nulls of the requested size, for the Android framework to fill.
         */
        override fun newArray(size: Int) = arrayOfNulls<ConfigurationCanvas>(size)
    }
}
