/*
 * Models a canvas background as either a plain colour or an image, both parcelable and marked for
 * kotlinx serialization. The abstract id gives both kinds one Long key: a colour's key is its Int
 * widened, and an image's key is the wrapped background's id.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
sealed class CanvasBackgroundItem : Parcelable {
    abstract val id: Long

    @Serializable
    class Color(val color: Int) : CanvasBackgroundItem() {
        override val id: Long
            get() = color.toLong()

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(color)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Color> = object : Parcelable.Creator<Color> {
                override fun createFromParcel(source: Parcel) = Color(source.readInt())
                override fun newArray(size: Int) = arrayOfNulls<Color>(size)
            }
        }
    }

    @Serializable
    class Image(val background: CanvasBackgroundInfo) : CanvasBackgroundItem() {
        override val id: Long
            get() = background.id

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable records the concrete class with the data, which lets readParcelable
            // find the right CREATOR when the parcel is read.
            dest.writeParcelable(background, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
                // The class loader resolves the concrete CanvasBackgroundInfo class. The !! throws
                // if null was stored.
                override fun createFromParcel(source: Parcel) =
                    Image(source.readParcelable(Image::class.java.classLoader)!!)

                override fun newArray(size: Int) = arrayOfNulls<Image>(size)
            }
        }
    }
}
