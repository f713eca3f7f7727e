/*
 * Parcelable preview state holding the photobook configuration, an optional article id and an
 * add-to-cart flag.
 */
package de.sellato.myposterapp.feature.photobook.configurator.preview

import kotlinx.parcelize.Parcelize

import de.sellato.myposterapp.canvas.preview.CanvasPreviewState
import de.sellato.myposterapp.photobook.model.PhotobookConfiguration
import de.sellato.myposterapp.photobook.model.PhotobookConfigurationPage

@Parcelize
data class PhotobookPreviewState(
    override val configuration: PhotobookConfiguration,
    override val articleId: String?,
    override val addToCartOngoing: Boolean
) : CanvasPreviewState<PhotobookPreviewState, PhotobookConfigurationPage> {

    /**
     * Returns a copy differing only in the flag; the receiver is left unchanged.
     */
    override fun set(addToCartOngoing: Boolean): PhotobookPreviewState = copy(addToCartOngoing = addToCartOngoing)
}
