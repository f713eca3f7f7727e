/*
 * Handles an image dropped at vertical position y by resetting the box state to DEFAULT and
 * selecting the image only if y lies within the stored bounds.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

class CoverImagesBoxDropHandler(private val onSelectCoverImage: (PhotoClusterImage) -> Unit, private val coverImagesBoxState: MutableState<CoverImagesBoxState>, private val coverImagesBoxBounds: MutableState<Rect>) : Function2<PhotoClusterImage, Float, Unit> {
    override fun invoke(image: PhotoClusterImage, y: Float) {
        coverImagesBoxState.value = (CoverImagesBoxState.DEFAULT)
        val top = coverImagesBoxBounds.value.top
        val bottom = coverImagesBoxBounds.value.bottom
        // Both edges count as inside, so with top 100 and bottom 300, a y of 300 selects the image
        // and 301 does not.
        if(y <= bottom && top <= y) {
            onSelectCoverImage.invoke(image)
        }
    }
}
