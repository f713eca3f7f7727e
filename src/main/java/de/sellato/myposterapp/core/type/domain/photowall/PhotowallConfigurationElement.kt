/*
 * Describes one slot of a configured photo wall: its position and size, its photo format, material
 * and option, an optional frame and mat, and the photo it holds, if any. It is packed into a
 * parcel by hand. Each nullable object gets a 1 or 0 flag first, and Creator reads the fields back
 * in exactly the order writeToParcel writes them. toPhotowallElement turns the rich domain objects
 * into their type strings for a plain PhotowallElement.
 */
package de.sellato.myposterapp.core.type.domain.photowall

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.domain.Format
import de.sellato.myposterapp.core.type.domain.FrameType
import de.sellato.myposterapp.core.type.domain.Mat
import de.sellato.myposterapp.core.type.domain.Material
import de.sellato.myposterapp.core.type.domain.MaterialOption
import de.sellato.myposterapp.core.type.domain.Photo
import de.sellato.myposterapp.core.type.util.Size

data class PhotowallConfigurationElement(
        @SerializedName("id") val id: Int,
        @SerializedName("x") val x: Int,
        @SerializedName("y") val y: Int,
        @SerializedName("width") val width: Int,
        @SerializedName("height") val height: Int,
        @SerializedName("photoFormat") val photoFormat: Format,
        @SerializedName("material") val material: Material,
        @SerializedName("materialOption") val materialOption: MaterialOption,
        @SerializedName("frameType") val frameType: FrameType?,
        @SerializedName("mat") val mat: Mat?,
        @SerializedName("matSize") val matSize: Int,
        @SerializedName("isEmpty") val isEmpty: Boolean,
        @SerializedName("photo") val photo: Photo?) : Parcelable {

    companion object {
        /**
         * Nested writes from PhotowallConfiguration are read back through this field.
         */
        @JvmField val CREATOR: Parcelable.Creator<PhotowallConfigurationElement> = Creator()
    }

    class Creator : Parcelable.Creator<PhotowallConfigurationElement> {
        /**
         * Kotlin evaluates arguments from left to right, so the reads below follow the
         * constructor's parameter order. That order has to stay the same as the write order in
         * writeToParcel.
         */
        override fun createFromParcel(source: Parcel) = PhotowallConfigurationElement(
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                Format.CREATOR.createFromParcel(source),
                parcelableCreator<Material>().createFromParcel(source),
                MaterialOption.CREATOR.createFromParcel(source),
                if (source.readInt() != 0) FrameType.CREATOR.createFromParcel(source) else null,
                if (source.readInt() != 0) Mat.CREATOR.createFromParcel(source) else null,
                source.readInt(),
                source.readInt() != 0,
                if (source.readInt() != 0) Photo.CREATOR.createFromParcel(source) else null
        )


        override fun newArray(size: Int) = arrayOfNulls<PhotowallConfigurationElement>(size)
    }

    /**
     * Only a portrait slot counts as flipped. A square slot, such as 200 by 200, gives false.
     */
    val isFlipped: Boolean
        get() {
            return width < height
        }

    val photoSize: Size
        get() {
            val isFlipped = this.isFlipped
            // The format's size is passed to Size.flip together with this slot's orientation flag.
            return photoFormat.size.flip(isFlipped)
        }

    val framingWidth: Double
        get() {
            val frameType = this@PhotowallConfigurationElement.frameType
            // With no frame the result is 0.0, even when a mat is set. With a frame of frontWidth
            // 20 and matSize 5, the result is 20 + 5 - 4.5 = 20.5.
            return if (frameType == null) 0.0 else frameType.frontWidth + matSize - 4.5
        }

    /**
     * The id and materialOption are dropped. An element marked isEmpty carries no photo, even if
     * photo is set.
     */
    fun toPhotowallElement(): PhotowallElement =
            PhotowallElement(
                    x,
                    y,
                    width,
                    height,
                    material.type,
                    photoFormat.type,
                    frameType?.type,
                    mat?.type,
                    matSize,
                    if (isEmpty) null else photo
            )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeInt(this.x)
        dest.writeInt(this.y)
        dest.writeInt(this.width)
        dest.writeInt(this.height)
        this.photoFormat.writeToParcel(dest, 0)
        this.material.writeToParcel(dest, 0)
        this.materialOption.writeToParcel(dest, 0)

        // The 1 or 0 written before each nullable object is checked by the matching readInt() != 0
        // in Creator, which then decides whether to read the object.
        if (frameType != null) {
            dest.writeInt(1)
            this.frameType.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        if (mat != null) {
            dest.writeInt(1)
            this.mat.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }


        dest.writeInt(this.matSize)
        // The Boolean is stored as an int, 1 or 0, and read back as "not 0".
        dest.writeInt(if (this.isEmpty) 1 else 0)

        if (photo != null) {
            dest.writeInt(1)
            this.photo.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }
}
