/*
 * Flattens one photobook background into a Parcel and rebuilds it from one. CREATOR reads the
 * fields in exactly the order writeToParcel writes them: id, orientation, page type, category,
 * entity id, width, height and src. The two enum fields are stored by constant name and restored
 * with valueOf.
 */
package de.sellato.myposterapp.core.model.domain.photobook

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.canvas.CanvasBackgroundInfo
import kotlinx.serialization.Serializable

@Serializable
class PhotobookBackgroundInfo(
    override val id: Int,
    val orientation: PhotobookOrientationFilter,
    val pageType: PhotobookPageTypeFilter,
    override val category: String,
    override val backgroundImageEntityId: Int,
    override val imageWidth: Int,
    override val imageHeight: Int,
    override val src: String
) : CanvasBackgroundInfo, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotobookBackgroundInfo> {
            override fun createFromParcel(parcel: Parcel): PhotobookBackgroundInfo {
                return PhotobookBackgroundInfo(
                    parcel.readInt(),
                    PhotobookOrientationFilter.valueOf(parcel.readString()!!),
                    PhotobookPageTypeFilter.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PhotobookBackgroundInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // Storing the name rather than the ordinal keeps the data valid if constants are
        // reordered, but renaming a constant breaks reading Parcels written under the old name.
        parcel.writeString(orientation.name)
        parcel.writeString(pageType.name)
        parcel.writeString(category)
        parcel.writeInt(backgroundImageEntityId)
        parcel.writeInt(imageWidth)
        parcel.writeInt(imageHeight)
        parcel.writeString(src)
    }
}
