/*
 * Sizes each page of a photobook with a known page count for the canvas: the index picks a cover,
 * single or double page type, which then scales the production dimensions.
 */
package de.sellato.myposterapp.photobook.model

import de.sellato.myposterapp.canvas.model.CanvasProductSize
import de.sellato.myposterapp.core.common.util.SizeF

class PhotobookProductSize(
    val photobook: Photobook,
    val pageCount: Int
) : CanvasProductSize {
    override fun getSizeForPage(pageIndex: Int): SizeF {
        // First and last pages are the cover; the pages next to them may be single pages
        val pageType = when {
            pageIndex == 0 || pageIndex == pageCount - 1 -> PhotobookPageType.COVER
            // With pageCount 10, indexes 1 and 8 reach here; with pageCount 2 index 1 is already a
            // cover.
            pageIndex == 1 || pageIndex == pageCount - 2 ->
                if (photobook.hasSinglePages) PhotobookPageType.SINGLE
                else PhotobookPageType.DOUBLE
            else -> PhotobookPageType.DOUBLE
        }

        return when (pageType) {
            PhotobookPageType.SINGLE -> SizeF(
                photobook.productionData.width,
                photobook.productionData.height
            )
            PhotobookPageType.DOUBLE -> SizeF(
                photobook.productionData.width * 2,
                photobook.productionData.height
            )
            // Both cover halves plus the spine width for this page count, or the first entry's
            // spine when none matches.
            PhotobookPageType.COVER -> SizeF(
                photobook.productionData.coverSize.width * 2 +
                        photobook.productionData.getPageData(pageCount).coverSpineWidth,
                photobook.productionData.coverSize.height
            )
        }
    }
}
