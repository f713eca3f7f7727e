/*
 * Shows a short "upload complete" overlay when a boxed photobox receives its last photo, and hides
 * it in every other case. Each call to consume compares the new state with the previous one, so
 * the overlay appears only when the photo count rises to the limit. A coroutine in the view's
 * lifecycle scope then hides the overlay after PHOTOBOX_FULL_OVERLAY_DURATION.
 */
package de.sellato.myposterapp.feature.photobox.view

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.photobox.PhotoboxState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

class PhotoboxFullStateConsumer(
    private val fragment: PhotoboxFragment,
    translations: Translations
) : StateConsumer<PhotoboxState>() {
    override fun consume(state: PhotoboxState, previousState: PhotoboxState?) {
        // The box counts as full when its type is boxed and the photo count equals the largest
        // quantityMax among all photoboxes; for example, a largest limit of 30 with 30 photos is
        // full.
        val isPhotoboxFull = state.product.photobox.type.boxed && state.photoboxes.maxOf { it.formatSet.quantityMax } == state.numPhotos
        // Requiring a previous state with fewer photos means a reload at the limit or a removal
        // does not show the overlay, and neither does a state where the complete section is
        // visible.
        if (isPhotoboxFull && !fragment.completeSectionVisible && previousState != null && state.numPhotos > previousState.numPhotos) {
            fragment.binding.photoboxFullText.text = fragment.translations["configurator.uploadImages.complete"]
            fragment.binding.photoboxFullOverlay.isVisible = true
            // This scope is cancelled when the view is destroyed, so the delayed hide never
            // touches the binding of a dead view.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                delay(PHOTOBOX_FULL_OVERLAY_DURATION)
                fragment.binding.photoboxFullOverlay.isVisible = false
            }
        } else {
            // Any other state hides the overlay at once, even within the two-second window.
            fragment.binding.photoboxFullOverlay.isVisible = false
        }
    }

    companion object {
        val PHOTOBOX_FULL_OVERLAY_DURATION = 2.seconds
    }
}
