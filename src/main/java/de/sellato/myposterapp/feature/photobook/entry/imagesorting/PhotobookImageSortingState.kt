/*
 * Holds the image sorting screen's page images, cover images and cover slot limit, and flattens
 * them to and from a Parcel by hand. writeToParcel and Creator.createFromParcel must use the same
 * order: the page list's size and then its images, the cover list's size and then its images, and
 * finally the limit.
 */
package de.sellato.myposterapp.feature.photobook.entry.imagesorting

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.image.Image

data class PhotobookImageSortingState(
        val pageImages: List<Image>,
        val coverImages: List<Image>,
        val maxCoverImages: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each list is written as its size followed by its elements
        dest.writeInt(pageImages.size)
        pageImages.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(coverImages.size)
        coverImages.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(maxCoverImages)
    }

    class Creator : Parcelable.Creator<PhotobookImageSortingState> {
        override fun createFromParcel(parcel: Parcel): PhotobookImageSortingState {
            // IntRange(1, count) is empty when count is 0, so an empty list reads back as empty.
            // Each image read is asserted non-null with !!.
            val pageImages =
                IntRange(1, parcel.readInt()).map {
                    parcel.readParcelable<Image>(PhotobookImageSortingState::class.java.classLoader)!!
                }
            val coverImages =
                IntRange(1, parcel.readInt()).map {
                    parcel.readParcelable<Image>(PhotobookImageSortingState::class.java.classLoader)!!
                }
            val maxCoverImages = parcel.readInt()
            return PhotobookImageSortingState(pageImages, coverImages, maxCoverImages)
        }

        override fun newArray(size: Int): Array<PhotobookImageSortingState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PhotobookImageSortingState> = Creator()
    }
}
