/*
 * Describes one photobook page layout as a CanvasLayout that is serializable and Parcelable. Its
 * aspect ratio comes from the canvas size, doubled for single pages.
 */
package de.sellato.myposterapp.photobook.model

import android.os.Parcelable

import de.sellato.myposterapp.canvas.model.Canvas
import de.sellato.myposterapp.canvas.model.CanvasLayout

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class PhotobookDesign(
    override val id: Long,
    val designType: PhotobookDesignType,
    val orientation: PhotobookOrientation,
    val pageType: PhotobookPageType,
    val category: String,
    override val slotCount: Int,
    override val src: String,
    override val canvas: Canvas,
) : CanvasLayout, Parcelable {
    // A single page is shown as a double-width spread.
    override val aspectRatio: Double
        get() = if (pageType == PhotobookPageType.SINGLE) {
            // For example, a 1000 by 1000 canvas gives 2.0 here, and 1.0 for other page types.
            2 * canvas.width / canvas.height
        } else {
            canvas.width / canvas.height
        }
}
