/*
 * Holds a photobook's production dimensions and its page data for each page count. It can be read
 * through kotlinx.serialization, where the cover size uses the key "cover", and it can be passed
 * as an Android Parcel. writeToParcel and Creator.createFromParcel must handle fields in the same
 * order: cover size, width, height, bleed, then the page-data count followed by each entry.
 */
package de.sellato.myposterapp.core.model.domain.photobook

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.SizeF
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PhotobookProductionData(
    @SerialName("cover")
    val coverSize: SizeF,
    val width: Double,
    val height: Double,
    val bleed: Int,
    val pagesData: List<PhotobookPagesData>,
) : Parcelable {
    /**
     * Returns the entry whose pageCount equals the argument, or else the first entry, and throws
     * NoSuchElementException if pagesData is empty; for example, with entries for 24 and 48 pages,
     * a request for 36 returns the 24-page entry.
     */
    fun getPageData(pagesCount: Int): PhotobookPagesData =
        pagesData.firstOrNull { it.pageCount == pagesCount } ?: pagesData.first()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(coverSize, flags)
        dest.writeDouble(width)
        dest.writeDouble(height)
        dest.writeInt(bleed)
        // list is written as its size followed by each element's own parcel data
        dest.writeInt(pagesData.size)
        for (pageData in pagesData) {
            pageData.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotobookProductionData> = Creator()
    }

    class Creator : Parcelable.Creator<PhotobookProductionData> {
        override fun createFromParcel(source: Parcel): PhotobookProductionData {
            // The !! throws if the parcel holds null at this position.
            val coverSize = source.readParcelable<SizeF>(PhotobookProductionData::class.java.classLoader)!!
            val width = source.readDouble()
            val height = source.readDouble()
            val bleed = source.readInt()
            val pagesData = source.run {
                val size = readInt()
                val buffer = ArrayList<PhotobookPagesData>(size)
                var index = 0
                // Loops exactly as many times as the count that writeToParcel wrote, and each
                // entry's creator must read back what that entry wrote.
                while (index != size) {
                    buffer.add(parcelableCreator<PhotobookPagesData>().createFromParcel(this))
                    index++
                }
                buffer
            }
            return PhotobookProductionData(coverSize, width, height, bleed, pagesData)
        }

        override fun newArray(size: Int): Array<PhotobookProductionData?> =
            arrayOfNulls(size)
    }
}
