/*
 * Drag-start callback that moves the shared cover-box state to DRAGGING, whatever state it held
 * before.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.runtime.MutableState

internal class CoverImagesBoxDraggingAction(
      val coverImagesBoxState: MutableState<CoverImagesBoxState>,
) : Function0<Unit> {
    override operator fun invoke() {
        coverImagesBoxState.value = CoverImagesBoxState.DRAGGING
    }
}
