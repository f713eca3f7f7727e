/*
 * Describes one photobook background image and its orientation and page-type filters, and parcels
 * it by hand. writeToParcel and Creator.createFromParcel must use the same field order, because
 * the parcel stores only values, with no names.
 */
package de.sellato.myposterapp.photobook.model

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.canvas.model.CanvasBackgroundInfo
import kotlinx.serialization.Serializable

@Serializable
class PhotobookBackgroundInfo(
    override val id: Long,
    val orientation: PhotobookOrientationFilter,
    val pageType: PhotobookPageTypeFilter,
    override val category: String,
    override val backgroundImageEntityId: Long,
    override val imageWidth: Int,
    override val imageHeight: Int,
    override val src: String
) : CanvasBackgroundInfo, Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        // Enums are stored by name, not ordinal, so reordering the constants is harmless. Renaming
        // one makes valueOf throw IllegalArgumentException for parcels written under the old name.
        dest.writeString(orientation.name)
        dest.writeString(pageType.name)
        dest.writeString(category)
        dest.writeLong(backgroundImageEntityId)
        dest.writeInt(imageWidth)
        dest.writeInt(imageHeight)
        dest.writeString(src)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PhotobookBackgroundInfo> {
        override fun createFromParcel(parcel: Parcel): PhotobookBackgroundInfo {
            // The arguments match the write order. id and backgroundImageEntityId are both Long,
            // and the two sizes are both Int, so swapping either pair still compiles but mixes up
            // the values.
            return PhotobookBackgroundInfo(
                parcel.readLong(),
                PhotobookOrientationFilter.valueOf(parcel.readString()!!),
                PhotobookPageTypeFilter.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PhotobookBackgroundInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * The static CREATOR field is what PhotobookAssets and Android use to rebuild instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PhotobookBackgroundInfo> = Creator()
    }
}
