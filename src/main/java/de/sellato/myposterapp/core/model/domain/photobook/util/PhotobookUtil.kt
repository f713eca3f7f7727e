/*
 * Derives photobook layout values: page sizes from the book's production data by page type,
 * configurator image limits from integer resources chosen by printing type, and a page count from
 * a sheet count.
 */
package de.sellato.myposterapp.core.model.domain.photobook.util

import android.content.Context

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.SizeF
import de.sellato.myposterapp.core.common.util.functions.getInt
import de.sellato.myposterapp.core.model.domain.photobook.Photobook
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookPageType

fun calculatePhotobookPageSize(
    photobook: Photobook,
    type: PhotobookPageType,
    pageNumber: Int
): SizeF {
    val productionData = photobook.productionData

    return when (type) {
        PhotobookPageType.SINGLE -> SizeF(productionData.width, productionData.height)
        // A double page is two single pages side by side, so only the width doubles.
        PhotobookPageType.DOUBLE -> SizeF(
            productionData.width * 2.0,
            productionData.height
        )
        PhotobookPageType.COVER -> {
            // Front and back cover plus the spine
            SizeF(
                2 * productionData.coverSize.width +
                    productionData.getPageData(pageNumber).coverSpineWidth,
                productionData.coverSize.height
            )
        }
    }
}

fun getPhotobookMaxStartImages(context: Context, photobook: Photobook): Int {
    // Only the exact printing value "fotoheft" selects its own limit, and every other value uses
    // the default resource.
    val resource = if (photobook.printing == "fotoheft") R.integer.photobook_configurator_max_start_images_fotoheft else R.integer.photobook_configurator_max_start_images
    return getInt(context, resource)
}

fun getPhotobookMaxAddImages(context: Context?, photobook: Photobook): Int {
    val resource =
        if (photobook.printing == "fotoheft") R.integer.photobook_configurator_max_add_to_page_images_fotoheft else R.integer.photobook_configurator_max_add_to_page_images
    return getInt(context, resource)
}

fun calculatePageCount(sheetCount: Int, hasCover: Boolean): Int {
    // Zero sheets return 0 directly instead of the formula's -4 or -2.
    if (sheetCount == 0) return 0

    return when (hasCover) {
        // Each sheet gives two pages, and a cover removes four, so 20 sheets give 36 pages, or 38
        // without a cover.
        true -> (sheetCount * 2) - 4
        false -> (sheetCount * 2) - 2
    }
}
