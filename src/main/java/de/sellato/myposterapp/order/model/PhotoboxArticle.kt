/*
 * A photobox order item that can be stored through kotlinx serialization, passed between Android
 * components as a Parcel, and turned into a photobox API request. Its id and type come from the
 * wrapped product, and changing the quantity yields a copy. The Parcel constructor must read
 * fields in exactly the order writeToParcel writes them, and each nullable Int is written with a
 * presence flag in front of it.
 */
package de.sellato.myposterapp.order.model

import kotlinx.parcelize.parcelableCreator
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.order.model.api.photobox.RequestPhotobox
import de.sellato.myposterapp.order.model.api.photobox.RequestPhotoboxImage
import de.sellato.myposterapp.order.model.api.photobox.RequestPhotoboxPhoto
import java.util.Date
import kotlin.math.roundToInt
import kotlinx.serialization.Serializable

@Serializable
data class PhotoboxArticle(
    @Serializable(with = DateSerializer::class) override val timestamp: Date = Date(),
    val product: PhotoboxProduct,
    override val quantity: Int = 1,
    val defaultBackgroundColor: Int? = null,
    val defaultBackgroundImage: String? = null,
    val defaultMargin: Int? = null
) : Article(), Parcelable {

    override val id: String get() = product.id
    override val type: String get() = product.photobox.type.toString()
    override val isEditable: Boolean get() = true
    /**
     * Returns a new article and leaves this one unchanged, so callers must keep the returned
     * value.
     */
    override fun setQuantity(quantity: Int) = copy(quantity = quantity)

    fun toRequestPhotobox(): RequestPhotobox {
        // Each product photo becomes one request entry; a photo without a background color is sent
        // as white, and rotations become whole degrees, e.g. 3 quarter turns give 270.
        val images = product.photos.map { photo ->
            RequestPhotoboxPhoto(
                RequestPhotoboxImage(
                    photo.image.uploadId,
                    photo.cropCoordinates.left,
                    photo.cropCoordinates.top,
                    photo.cropCoordinates.right,
                    photo.cropCoordinates.bottom,
                    // rotations are counted in quarter turns
                    (photo.rotations * 90.0).roundToInt()
                ),
                photo.format,
                photo.quantity,
                photo.margin,
                photo.backgroundColor?.let { ColorHelpers.intToHex(it) } ?: ColorHelpers.intToHex(Color.WHITE),
                photo.backgroundImage ?: "",
                photo.text,
                photo.requireFontFamily(),
                ColorHelpers.intToHex(photo.textColor)
            )
        }
        // The request uses the article's quantity, while each photo entry above carries its own
        // quantity.
        return RequestPhotobox(
            id,
            quantity,
            product.photobox.type.toString(),
            product.photobox.material.toString(),
            product.photobox.formatSets,
            product.designType,
            images
        )
    }

    /**
     * A leading 0 means the nullable Int was absent; any other value means the next Int holds it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as Date,
        parcelableCreator<PhotoboxProduct>().createFromParcel(parcel),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(timestamp)
        product.writeToParcel(parcel, flags)
        parcel.writeInt(quantity)
        if (defaultBackgroundColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(defaultBackgroundColor)
        }
        // Parcel strings can hold null themselves, so this field needs no presence flag.
        parcel.writeString(defaultBackgroundImage)
        if (defaultMargin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(defaultMargin)
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoboxArticle> {
            override fun createFromParcel(parcel: Parcel) = PhotoboxArticle(parcel)
            override fun newArray(size: Int): Array<PhotoboxArticle?> = arrayOfNulls(size)
        }
    }
}
