/*
 * Describes one text element on a collage, with its content, placement, font, color, opacity,
 * alignment and spacing, and makes it both kotlinx-serializable and Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order, because a parcel carries no
 * field names.
 */
package de.sellato.myposterapp.core.model.domain.collage

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.PointF
import de.sellato.myposterapp.core.model.domain.text.TextAlignment
import kotlinx.serialization.Serializable

@Serializable
data class CollageText(
    val content: String,
    val position: PointF,
    val scale: Float = 1f,
    val rotation: Float = 0f,
    val font: CollageFont = CollageFont.entries.first(),
    val color: Int,
    val opacity: Float = 1f,
    val alignment: TextAlignment = TextAlignment.Center,
    val horizontalSpacing: Float,
    val verticalSpacing: Float
) : Parcelable {

    companion object {

        /**
         * Android looks up this static field by name to rebuild instances, which is why JvmField
         * is needed.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CollageText> = Creator()
    }

    class Creator : Parcelable.Creator<CollageText> {

        /**
         * A null for content, position, font or alignment makes checkNotNull throw
         * IllegalStateException instead of building a partial object.
         */
        override fun createFromParcel(parcel: Parcel): CollageText = CollageText(
            content = checkNotNull(parcel.readString()),
            position = checkNotNull(@Suppress("DEPRECATION") parcel.readParcelable(CollageText::class.java.classLoader)),
            scale = parcel.readFloat(),
            rotation = parcel.readFloat(),
            font = checkNotNull(@Suppress("DEPRECATION") parcel.readParcelable(CollageText::class.java.classLoader)),
            color = parcel.readInt(),
            opacity = parcel.readFloat(),
            alignment = TextAlignment.valueOf(checkNotNull(parcel.readString())),
            horizontalSpacing = parcel.readFloat(),
            verticalSpacing = parcel.readFloat()
        )

        override fun newArray(size: Int): Array<CollageText?> = arrayOfNulls(size)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeParcelable(position, flags)
        dest.writeFloat(scale)
        dest.writeFloat(rotation)
        dest.writeParcelable(font, flags)
        dest.writeInt(color)
        dest.writeFloat(opacity)
        dest.writeString(alignment.name)
        dest.writeFloat(horizontalSpacing)
        dest.writeFloat(verticalSpacing)
    }
}
