/*
 * Page-numbering helpers and image limits for the photobook configurator; the limits are read from
 * integer resources, with separate values when printing is "fotoheft".
 */
package de.sellato.myposterapp.photobook.model.util

import android.content.Context
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getInt
import de.sellato.myposterapp.photobook.model.Photobook

/**
 * Example: page 3 gives 4 with hasKlappe and 5 without.
 */
fun leftPhotobookDoublePageNumber(pageNumber: Int, hasKlappe: Boolean) =
	if (hasKlappe) 2 * (pageNumber - 1) else 2 * pageNumber - 1

/**
 * Page 0 maps to 0; otherwise two pages per number, minus 4 with material or minus 2 without, so 5
 * gives 6 or 8.
 */
fun calculatePageCount(pageNumber: Int, hasMaterial: Boolean) = if (pageNumber == 0) {
	0
} else {
	val plainPages = 2 * pageNumber
	if (hasMaterial) plainPages - 4 else plainPages - 2
}

fun getPhotobookMaxStartImages(context: Context, photobook: Photobook): Int {
	val resId = if (photobook.printing == "fotoheft") R.integer.photobook_configurator_max_start_images_fotoheft
	else R.integer.photobook_configurator_max_start_images
	return context.getInt(resId)
}


fun getPhotobookMaxAddImages(context: Context, photobook: Photobook): Int {
	val resId = if (photobook.printing == "fotoheft") R.integer.photobook_configurator_max_add_to_page_images_fotoheft
	else R.integer.photobook_configurator_max_add_to_page_images
	return context.getInt(resId)
}
