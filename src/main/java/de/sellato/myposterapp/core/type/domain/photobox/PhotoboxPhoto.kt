/*
 * Models one print in a photobox order. Gson maps its JSON fields, and computed properties derive
 * the aspect ratios and the print area left after the margin. It can be turned into an editor item
 * or a fit value for an ImageFitCalculator. Parcelable is implemented by hand, so writeToParcel
 * and CREATOR must handle the same fields in the same order.
 */
package de.sellato.myposterapp.core.type.domain.photobox

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.imageeditor.ImageEditorItem
import de.sellato.myposterapp.core.type.domain.CropCoordinates
import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.Image
import de.sellato.myposterapp.core.type.domain.Photo
import de.sellato.myposterapp.core.type.util.Size
import de.sellato.myposterapp.core.util.image.ImageFitCalculator
import kotlin.random.Random

/**
 * Gson also reads cropCoordinates from the key cropRect. id defaults to a random integer string,
 * so two instances built without an id get different ids. textChangedTimestamp is private and is
 * used only in parceling.
 */
data class PhotoboxPhoto(
    @SerializedName("format") val format: Format,
    @SerializedName("image") val image: Image,
    @SerializedName(value = "cropCoordinates", alternate = ["cropRect"]) val cropCoordinates: CropCoordinates,
    @SerializedName("id") val id: String = Random.nextInt().toString(),
    @SerializedName("rotations") val rotations: Int = 0,
    @SerializedName("flipped") val flipped: Boolean = false,
    @SerializedName("backgroundColor") val backgroundColor: Int?,
    @SerializedName("backgroundImage") val backgroundImage: String? = null,
    @SerializedName("quantity") val quantity: Int = 1,
    @SerializedName("margin") val margin: Int = 0,
    @SerializedName("text") val text: String = "",
    @SerializedName("textChangedTimestamp") private val textChangedTimestamp: Long? = 0,
    @SerializedName("font") val font: PhotoboxFont = PhotoboxFont.values().first(),
    @SerializedName("textColor") val textColor: Int,
) : Parcelable {
    /**
     * Only non-polaroid formats swap orientation when flipped; a flipped polaroid keeps
     * format.aspectRatio.
     */
    val aspectRatio
        get() = if (flipped && !format.isPolaroid) 1 / format.aspectRatio else format.aspectRatio

    val imageAspectRatio: Double
        get() {
            val result = if (format.isPolaroid) 1.0 else (format.width.toDouble() - margin) / (format.height - margin)

            // For a polaroid, flipping inverts 1.0 and leaves it unchanged. For the example above,
            // flipping yields about 0.643.
            return if (flipped) {
                1 / result
            } else {
                result
            }
        }

    /**
     * This size is never swapped for flipped; getImageFit passes flipped to the calculator
     * separately.
     */
    val imageFormatSize
        get() = Size(
            format.width - margin,
            format.height - margin
        )

    fun toImageEditorItem(): ImageEditorItem {
        // The editor gets format.imageSize rather than imageFormatSize, and quantity and
        // textChangedTimestamp are not carried over.
        return ImageEditorItem(
            id,
            Photo(image, cropCoordinates, rotations),
            Format(format.imageSize.width, format.imageSize.height),
            flipped,
            backgroundColor,
            backgroundImage,
            margin,
            text,
            font,
            textColor
        )
    }

    /**
     * The crop size is measured against the image size rotated by the stored number of rotations.
     */
    fun getImageFit(imageFitCalculator: ImageFitCalculator): Double = imageFitCalculator.getFit(
        cropCoordinates.toSize(image.size.rotate(rotations)),
        imageFormatSize,
        flipped
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here is the read order in createFromParcel; adding or moving a field
        // requires changing both.
        format.writeToParcel(parcel, 0)
        image.writeToParcel(parcel, 0)
        cropCoordinates.writeToParcel(parcel, 0)
        parcel.writeString(id)
        parcel.writeInt(rotations)
        parcel.writeInt((if (flipped) 1 else 0))
        // A nullable Int is preceded by a 1 or 0 presence flag so the reader knows whether to read
        // the value.
        if (backgroundColor != null) {
            parcel.writeInt(1)
            parcel.writeInt(backgroundColor)
        } else {
            parcel.writeInt(0)
        }
        // writeString accepts null, so backgroundImage needs no flag and is read back with a plain
        // readString.
        parcel.writeString(backgroundImage)
        parcel.writeInt(quantity)
        parcel.writeInt(margin)
        parcel.writeString(text)
        if (textChangedTimestamp != null) {
            parcel.writeInt(1)
            parcel.writeLong(textChangedTimestamp)
        } else {
            parcel.writeInt(0)
        }
        // The font is stored by its enum name; renaming a PhotoboxFont constant makes valueOf
        // throw for parcels written before the rename.
        parcel.writeString(font.name)
        parcel.writeInt(textColor)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoboxPhoto> {
            override fun createFromParcel(parcel: Parcel): PhotoboxPhoto {
                // The !! reads for id, text and font rely on writeToParcel, which always writes
                // those non-null properties.
                return PhotoboxPhoto(
                    Format.CREATOR.createFromParcel(parcel) as Format,
                    Image.CREATOR.createFromParcel(parcel) as Image,
                    CropCoordinates.CREATOR.createFromParcel(parcel) as CropCoordinates,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    PhotoboxFont.valueOf(parcel.readString()!!),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<PhotoboxPhoto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
