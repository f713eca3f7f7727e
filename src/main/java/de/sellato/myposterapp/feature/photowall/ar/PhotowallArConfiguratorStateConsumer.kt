/*
 * Renders each configurator state into the fragment's views and the AR scene. Each of the three
 * size buttons is hidden when its size is missing from state.sizes, and selected when it matches
 * the configuration's size. The frame list is rebuilt and resubmitted on every call. The scene
 * controller is told only when the photowall differs from the previous state's.
 */
package de.sellato.myposterapp.feature.photowall.ar

import androidx.core.view.isGone
import de.sellato.myposterapp.core.ar.ArConfiguratorFramesAdapter
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallSize
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer

class PhotowallArConfiguratorStateConsumer(
    private val fragment: PhotowallArConfigurateFragment,
    private val framesAdapter: ArConfiguratorFramesAdapter,
    private val sceneController: PhotowallArConfiguratorSceneController,
) : StateConsumer<PhotowallArConfiguratorState>() {

    override fun consume(state: PhotowallArConfiguratorState, oldState: PhotowallArConfiguratorState?) {
        val binding = fragment.binding

        val smallSize = PhotowallSize.SMALL
        // For example, sizes = [MEDIUM, LARGE] hides the small button, while the other two stay
        // visible.
        binding.smallSizeButton.isGone = smallSize !in state.sizes
        binding.smallSizeButton.isSelected = state.photowall.size == smallSize

        val mediumSize = PhotowallSize.MEDIUM
        binding.mediumSizeButton.isGone = mediumSize !in state.sizes
        binding.mediumSizeButton.isSelected = state.photowall.size == mediumSize

        val largeSize = PhotowallSize.LARGE
        binding.largeSizeButton.isGone = largeSize !in state.sizes
        binding.largeSizeButton.isSelected = state.photowall.size == largeSize

        framesAdapter.submitList(
            state.frameTypes.map { ArConfiguratorFramesAdapter.Item(it, it.type == state.photowall.frameType?.type) }
        )

        // On the first call oldState is null, so the photowall is always pushed to the scene then.
        if (state.photowall != oldState?.photowall) {
            sceneController.updatePhotowall(state.photowall)
        }
    }
}
