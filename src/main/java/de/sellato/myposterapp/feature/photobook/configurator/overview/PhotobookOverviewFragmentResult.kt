/*
 * Carries the overview's result back to its caller as a Parcelable: the removed images and,
 * optionally, the id of a page to edit. writeToParcel and createFromParcel must agree on field
 * order: the count, each image, then a 0/1 flag, followed by the long only when the flag is 1.
 */
package de.sellato.myposterapp.feature.photobook.configurator.overview

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.image.Image

class PhotobookOverviewFragmentResult(
    val removedImages: List<Image>,
    val editPageId: Long?,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Example: two images and page 42 are written as 2, image, image, 1, 42; with a null page the
     * tail is just 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(removedImages.size)
        for (image in removedImages) {
            writeParcelable(image, flags)
        }
        // A leading flag marks whether a page id follows
        if (editPageId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(editPageId)
        }
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcel looks up
     * when rebuilding instances.
     */
    companion object CREATOR : Parcelable.Creator<PhotobookOverviewFragmentResult> {
        override fun createFromParcel(parcel: Parcel): PhotobookOverviewFragmentResult = parcel.run {
            val size = readInt()
            val removedImages = ArrayList<Image?>(size)
            var i = 0
            while (i != size) {
                removedImages.add(readParcelable<Image>(PhotobookOverviewFragmentResult::class.java.classLoader))
                i++
            }
            @Suppress("UNCHECKED_CAST")
            PhotobookOverviewFragmentResult(
                removedImages as List<Image>,
                if (readInt() == 0) null else readLong(),
            )
        }

        override fun newArray(size: Int): Array<out PhotobookOverviewFragmentResult?> = arrayOfNulls(size)
    }
}
