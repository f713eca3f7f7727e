package de.sellato.myposterapp.photobook.model

import android.os.Parcelable

import de.sellato.myposterapp.core.common.util.SizeF

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
class PhotobookProductionData(
    @SerialName("cover") val coverSize: SizeF,
    val width: Double,
    val height: Double,
    val bleed: Int,
    val pagesData: List<PhotobookPagesData>
) : Parcelable {
    // Falls back to the first entry when there is no data for the given page count
    fun getPageData(pageCount: Int): PhotobookPagesData {
        // Needs an exact pageCount match; no nearest-count lookup.
        val data = pagesData.firstOrNull { it.pageCount == pageCount }
        // Throws NoSuchElementException when pagesData is empty.
        return data ?: pagesData.first()
    }
}
