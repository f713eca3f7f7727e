/*
 * Gson target for production measurements: page width and height, cover size and a list of entries
 * keyed by page count.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import com.google.gson.annotations.SerializedName

import de.sellato.myposterapp.core.type.util.SizeF

class PhotobookProductionData
{
    @SerializedName("bleed") private var bleed: Int = 0
    @SerializedName("width") var width: Double = 0.0                      ; private set
    @SerializedName("height") var height: Double = 0.0                    ; private set
    // Reading coverSize before Gson has set it throws UninitializedPropertyAccessException.
    @SerializedName("cover") lateinit var coverSize: SizeF                ; private set
    @SerializedName("pagesData") private lateinit var pagesData: List<PhotobookPagesData>

    // Returns the entry whose pageCount matches exactly, otherwise the first entry. For example,
    // with entries for 24 and 48 pages, a request for 36 returns the 24 entry. An empty list makes
    // first() throw NoSuchElementException.
    fun getPageData(pageCount: Int) = pagesData.find { it.pageCount == pageCount } ?: pagesData.first()
}
