/*
 * Gson target that pairs a page count with a cover spine width.
 * PhotobookProductionData.getPageData selects one of these by page count.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import com.google.gson.annotations.SerializedName

class PhotobookPagesData
{
    @SerializedName("coverSpineWidth") var coverSpineWidth: Double = 0.0; private set
    @SerializedName("pageCount")       var pageCount: Int = 0       ; private set
}
