/*
 * Derives photobook values: the price for a page count, image limits read from integer resources
 * chosen by printing type, page counts from spreads, and two conversions of a stored text marker.
 */
package de.sellato.myposterapp.core.util.photobook

import android.content.Context

import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.type.domain.photobook.Photobook
import de.sellato.myposterapp.core.common.util.functions.getInt

/**
 * Adds one step price for every complete pageCountStep above pageCountMin, and integer division
 * drops partial steps: with min 24, step 4 and 30 pages, the difference 6 gives 1 step. original
 * selects the original price pair instead of the current one.
 */
fun calculatePhotobookPrice(photobook: Photobook, pages: Int, original: Boolean = false): Double {
    val basePrice = if (original) photobook.priceOriginal else photobook.priceCurrent
    val pricePerPageCount = if (original) photobook.pricePageCountStepOriginal else photobook.pricePageCountStepCurrent

    val pageCountDifference = pages - photobook.pageCountMin
    val fullStepsToPageCount = pageCountDifference / photobook.pageCountStep

    return basePrice + (fullStepsToPageCount * pricePerPageCount)
}

fun getPhotobookMaxStartImages(context: Context, photobook: Photobook) = context.getInt(
    if (photobook.printing == "fotoheft") R.integer.photobook_configurator_max_start_images_fotoheft
    else R.integer.photobook_configurator_max_start_images
)

fun getPhotobookMaxAddImages(context: Context, photobook: Photobook) = context.getInt(
    if (photobook.printing == "fotoheft") R.integer.photobook_configurator_max_add_to_page_images_fotoheft
    else R.integer.photobook_configurator_max_add_to_page_images
)

/**
 * The literal is two backslashes followed by 0: the backend form turns each occurrence into a
 * newline, and the display form removes it.
 */
fun convertInternalToBackendText(text: String) = text.replace("\\\\0", "\n")

fun convertInternalToDisplayText(text: String) = text.replace("\\\\0", "")

fun calculatePageCount(spreads: Int, isJapankinkaPrinting: Boolean): Int {
    // Zero spreads give zero pages; otherwise each spread counts two pages, minus 4 or 2, so 10
    // spreads give 16 or 18.
    return if (spreads == 0) 0 else
        if (isJapankinkaPrinting) 2 * spreads - 4 else 2 * spreads - 2
}
