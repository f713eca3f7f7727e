/*
 * Drop callback for a dragged image. It returns the shared cover-box state to DEFAULT, then passes
 * the image to onSelectCoverImage only if the drop's y lies inside the box's vertical bounds.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

internal class CoverImagesBoxDropHandler(
      val onSelectCoverImage: (PhotoClusterImage) -> Unit,
      val coverImagesBoxState: MutableState<CoverImagesBoxState>,
      val coverImagesBoxBounds: State<Rect>,
) : Function2<PhotoClusterImage, Float, Unit> {
    override operator fun invoke(image: PhotoClusterImage, y: Float) {
        coverImagesBoxState.value = CoverImagesBoxState.DEFAULT
        val value = coverImagesBoxBounds.value
        // Both edges count as inside. With top 100 and bottom 300, y 300 selects the image and y
        // 301 does not.
        if (y <= coverImagesBoxBounds.value.bottom && value.top <= y) {
            onSelectCoverImage.invoke(image)
        }
    }
}
