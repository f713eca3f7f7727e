/*
 * Holds one photobook template choice (an optional price, a page count and an images-per-page
 * range) and flattens it into an Android Parcel. writeToParcel and createFromParcel must use the
 * same field order.
 */
package de.sellato.myposterapp.feature.photobook.entry.templateoptions

import android.os.Parcel
import android.os.Parcelable

data class PhotobookTemplateOption(
    val price: Double?,
    val pageCount: Int,
    val minImagesPerPage: Int,
    val maxImagesPerPage: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null price is written as a 0 flag with no double after it. A present price is written
        // as flag 1 followed by the value, so 12.5 becomes 1, 12.5.
        if (price == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(price)
        }

        dest.writeInt(pageCount)
        dest.writeInt(minImagesPerPage)
        dest.writeInt(maxImagesPerPage)
    }

    companion object CREATOR : Parcelable.Creator<PhotobookTemplateOption> {
        override fun createFromParcel(parcel: Parcel): PhotobookTemplateOption {
            // The flag int decides whether a double is read, so a change in order would shift
            // every later int.
            return PhotobookTemplateOption(
                price = if (parcel.readInt() == 0) null else parcel.readDouble(),
                pageCount = parcel.readInt(),
                minImagesPerPage = parcel.readInt(),
                maxImagesPerPage = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PhotobookTemplateOption?> {
            return arrayOfNulls(size)
        }
    }
}
