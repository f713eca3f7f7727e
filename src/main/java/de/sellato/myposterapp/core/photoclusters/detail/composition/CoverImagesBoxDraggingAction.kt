/*
 * Sets the shared cover box state to DRAGGING each time it is invoked.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.runtime.MutableState

class CoverImagesBoxDraggingAction(private val coverImagesBoxState: MutableState<CoverImagesBoxState>) : Function0<Unit> {
    override fun invoke() {
        coverImagesBoxState.value = (CoverImagesBoxState.DRAGGING)
    }
}
