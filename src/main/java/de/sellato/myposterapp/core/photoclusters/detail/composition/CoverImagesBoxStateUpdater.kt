/*
 * Sets the cover box state from the vertical position y during a drag: HOVER while y is within the
 * stored bounds, edges included, and DRAGGING otherwise.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect

class CoverImagesBoxStateUpdater(private val coverImagesBoxBounds: MutableState<Rect>, private val coverImagesBoxState: MutableState<CoverImagesBoxState>) : Function1<Float, Unit> {
    override fun invoke(y: Float) {
        val top = coverImagesBoxBounds.value.top
        val bottom = coverImagesBoxBounds.value.bottom
        // This is the same inclusive test as in CoverImagesBoxDropHandler, so for equal y and
        // bounds, HOVER matches a selecting drop.
        if(y <= bottom && top <= y) {
            coverImagesBoxState.value = (CoverImagesBoxState.HOVER)
        }
        else {
            coverImagesBoxState.value = (CoverImagesBoxState.DRAGGING)
        }
    }
}
