/*
 * Drag-move callback that sets the shared cover-box state to HOVER while y is within the box's
 * vertical bounds, and back to DRAGGING once y leaves them.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect

internal class CoverImagesBoxStateUpdater(
      val coverImagesBoxBounds: State<Rect>,
      val coverImagesBoxState: MutableState<CoverImagesBoxState>,
) : Function1<Float, Unit> {
    override operator fun invoke(y: Float) {
        val value = coverImagesBoxBounds.value
        // Uses the same inclusive test as the drop handler, so hovering and dropping agree on
        // where the box starts and ends.
        coverImagesBoxState.value = if (y <= coverImagesBoxBounds.value.bottom && value.top <= y) {
            CoverImagesBoxState.HOVER
        }
        else {
            CoverImagesBoxState.DRAGGING
        }
    }
}
