/*
 * Draws each new CollageState onto the collage fragment, comparing it with the previous state so
 * that only changed parts are redrawn. It first refreshes the menu when savability flips, then
 * fades the move-mode or edit-text toolbar in or out. It then compares the collage with
 * gridController.lastCollage to choose between a full grid rebuild, a margin update, per-tile
 * image updates and rotation updates, and it animates the background color. Finally it sets
 * zooming, canvas dimming, text rendering and grid touch handling for the current state.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation.view

import androidx.core.view.isVisible
import de.sellato.myposterapp.core.model.domain.collage.CollageState
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.view.shimmer.ShimmerImageView
import de.sellato.myposterapp.core.ui.view.util.doOnEnd

class CollageMainStateConsumer(private val fragment: CollageFragment) : StateConsumer<CollageState>() {

    override fun consume(state: CollageState, oldState: CollageState?) {
        val currentCollage = state.collage

        // The menu depends on whether the collage is complete and no images are being persisted
        val isSavable = currentCollage.isComplete && !state.persistingImages
        // A null oldState counts as not savable, so a first state that is already savable still
        // invalidates the menu.
        val wasSavable = oldState != null && oldState.collage.isComplete && !oldState.persistingImages
        if (isSavable != wasSavable) {
            fragment.requireActivity().invalidateMenu()
        }

        // The edit-text branch is an else-if, so when move mode changes in the same state as
        // editTextPosition, the edit-text toolbar is not updated in this call.
        if (oldState == null || oldState.moveModeActive != state.moveModeActive) {
            val moveModeVisible = fragment.binding.moveModeToolbar.isVisible

            // This also re-animates when move mode is active but the toolbar is partly faded, for
            // example at alpha 0.4 after an interrupted fade-out, so that it ends at 1.
            if (moveModeVisible != state.moveModeActive ||
                (state.moveModeActive && fragment.binding.moveModeToolbar.alpha < 1f)
            ) {
                // Setting alpha to 0 before showing the toolbar makes it fade in rather than
                // appear at once.
                if (state.moveModeActive && !moveModeVisible) {
                    fragment.binding.moveModeToolbar.alpha = 0f
                    fragment.binding.moveModeToolbar.isVisible = true
                }

                val alpha = if (state.moveModeActive) 1f else 0f
                val animator = fragment.binding.moveModeToolbar.animate()
                    .alpha(alpha)
                    .setDuration(300L)
                animator.doOnEnd(fragment) {
                    // The toolbar is hidden only if its alpha actually reached 0, so it stays
                    // visible when the fade-out did not finish.
                    if (!state.moveModeActive && fragment.binding.moveModeToolbar.alpha == 0f) {
                        fragment.binding.moveModeToolbar.isVisible = false
                    }
                }
                animator.start()
            }

        } else if (oldState.editTextPosition != state.editTextPosition) {
            // A negative editTextPosition means no text is being edited: -1 hides the toolbar,
            // while 0 or more shows it.
            val mode = state.editTextPosition >= 0
            val currentlyVisible = fragment.binding.editTextModeToolbar.isVisible

            if (currentlyVisible != mode) {
                if (mode) {
                    fragment.binding.editTextModeToolbar.alpha = 0f
                    fragment.binding.editTextModeToolbar.isVisible = true
                }

                val alpha = if (mode) 1f else 0f
                val animator = fragment.binding.editTextModeToolbar.animate()
                    .alpha(alpha)
                    .setDuration(300L)
                animator.doOnEnd(fragment) {
                    if (!mode) {
                        fragment.binding.editTextModeToolbar.isVisible = false
                    }
                }
                animator.start()
            }
        }

        val gridController = fragment.gridController
        // With no previous collage, each comparison against null below counts as a change, and
        // this first build passes false as the third argument of updateGrid.
        val shouldAnimate = gridController.lastCollage == null
        val updateLayout = currentCollage.layout != gridController.lastCollage?.layout
        val updateImages = currentCollage.tiles != gridController.lastCollage?.tiles
        val updateRotations =
            gridController.lastCollage == null || currentCollage.rotations != gridController.lastCollage?.rotations
        val updateMargins =
            currentCollage.innerMargin != gridController.lastCollage?.innerMargin || currentCollage.outerMargin != gridController.lastCollage?.outerMargin

        // A layout change rebuilds the whole grid and clears the pending tile-image timers, so the
        // margin, image and rotation updates in the else branch are skipped.
        if (updateLayout) {
            gridController.updateTileImageTimers.clear()
            gridController.updateGrid(currentCollage, false, !shouldAnimate)
        } else {
            // The when block takes only the first match, so a margin change calls updateGrid and
            // the per-tile image pass does not run, even if the tiles also changed.
            when {
                updateMargins -> gridController.updateGrid(currentCollage, true, false)
                updateImages -> currentCollage.tiles.forEachIndexed { i, tile ->
                    val child = gridController.gridView.getChildAt(i)
                    // Tiles without a matching grid child at the same index are skipped.
                    if (child != null) {
                        gridController.updateTileImage(
                            child as ShimmerImageView,
                            currentCollage,
                            tile,
                            null,
                            i,
                            true
                        )
                    }
                }
            }

            if (updateRotations) {
                gridController.setRotations(state.collage, true, true)
            }
        }

        // This compares with the color the controller last applied, not with lastCollage, so the
        // animation runs only when the shown color really differs.
        if (gridController.backgroundColor != currentCollage.backgroundColor) {
            gridController.backgroundColor = currentCollage.backgroundColor
            gridController.backgroundColorAnimator.animate(
                gridController.canvas,
                currentCollage.backgroundColor
            )
        }

        // lastCollage must be stored after all the comparisons above, because the next call
        // compares against it.
        gridController.lastCollage = currentCollage
        fragment.binding.gridContainer.zoomingEnabled = !state.isBottomSheetVisible
        fragment.binding.canvas.alpha = if (state.isEditTextMode) 0.35f else 1f
        fragment.textsController.render(state)

        // Touch handling is set only on the first state or when editTextPosition changes.
        if (oldState == null || oldState.editTextPosition != state.editTextPosition) {
            fragment.binding.gridContainer.touchable = !state.isEditTextMode
        }
    }
}
