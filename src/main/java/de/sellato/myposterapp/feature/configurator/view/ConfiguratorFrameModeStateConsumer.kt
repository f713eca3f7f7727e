/*
 * Renders the frame-mode part of the configurator screen from a ConfiguratorState. It compares the
 * state with the previous one, so the frame tabs and frame-type list are rebuilt only when their
 * inputs change. Each call shows or hides the frame container and syncs the tab selection. After
 * the next layout it centers the chosen frame type. It then sets the mat size seek bar and mat
 * color selection in the selector bottom sheet.
 */
package de.sellato.myposterapp.feature.configurator.view

import android.view.View
import androidx.core.view.doOnNextLayout
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.util.centerItem
import de.sellato.myposterapp.core.ui.util.toggleOverscrollEffect
import de.sellato.myposterapp.core.ui.view.LabeledSeekBar
import de.sellato.myposterapp.core.ui.view.adapter.FrameTypeAdapter
import de.sellato.myposterapp.core.ui.view.util.addTextTab
import de.sellato.myposterapp.core.ui.view.util.selectIfNotSelected
import de.sellato.myposterapp.core.ui.view.util.toggle
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.configurator.ConfiguratorMode
import de.sellato.myposterapp.feature.configurator.ConfiguratorState

class ConfiguratorFrameModeStateConsumer(
        private val fragment: ConfiguratorFragment,
        private val translations: Translations,
        private val frameTypeAdapter: FrameTypeAdapter,
        eventHandler: ConfiguratorEventHandler
) : StateConsumer<ConfiguratorState>() {
    override fun consume(state: ConfiguratorState, prevState: ConfiguratorState?) {
        // The bindings are fetched from the fragment on every call, not cached.
        val binding = fragment.bodyBinding.frameModeContainer
        val selectorBinding = fragment.selectorBottomSheetBinding.matSelectorContainer

        val isFrameModeVisible = state.configuratorMode == ConfiguratorMode.FRAME
        binding.rootView.toggle(isFrameModeVisible, duration = 250, hiddenVisibility = if (isFrameModeVisible) View.INVISIBLE else View.GONE)

        val product = state.product
        val frame = product.frame
        val frames = state.frames
        // This is -1 when the product's frame is not in the list, and getTabAt then returns null,
        // so no tab is selected.
        val selectedIndex = frames.indexOf(frame)

        binding.frameTabLayout.also { tabLayout ->
            if (frames != prevState?.frames) {
                tabLayout.removeAllTabs()
                frames.forEach {
                    fragment.bodyBinding.frameModeContainer.frameTabLayout.addTextTab(translations.frameCategoryName(it.type), null)
                }
            }

            if (selectedIndex != tabLayout.selectedTabPosition) {
                tabLayout.getTabAt(selectedIndex)?.selectIfNotSelected()
            }
        }

        val frameTypes = state.frameTypes
        val prevFrameTypes = prevState?.frameTypes

        // On the first call prevFrameTypes is null, so the first test is true and the || stops
        // before prevState!! is reached.
        if (frameTypes != prevFrameTypes || product.frameType != prevState!!.product.frameType) {
            frameTypeAdapter.submitList(frameTypes.map { FrameTypeAdapter.Item(it, it == product.frameType) })
            val recyclerView = binding.frameTypeRecyclerView
            // Overscroll and centering wait for the next layout, because the submitted list is not
            // laid out yet.
            recyclerView.doOnNextLayout { recyclerView.toggleOverscrollEffect(binding.rootView) }
            val selectedFrameTypeIndex = frameTypes.indexOf(product.frameType)
            recyclerView.doOnNextLayout {
                // The index is -1 when the product's frame type is missing from the list, and then
                // no item is centered.
                if (selectedFrameTypeIndex != -1) binding.frameTypeRecyclerView.centerItem(selectedFrameTypeIndex, 0, true)
            }
        }

        binding.apply {
            frameTabLayout.visibility = if (frames.size > 1) View.VISIBLE else View.GONE
            optionButton.visibility = if (state.options.size > 1) View.VISIBLE else View.GONE
        }
        selectorBinding.apply {
            // This uses integer division, so a matSize of 60 gives progress 2.
            matSizeSeekBar.progress = product.matSize / 30
            matSizeSeekBar.items = state.matSizes.map {
                val intValue = it.toInt()
                // The label is the size divided by 10, so 60 is labeled 6. It is marked selected
                // when it equals the product's matSize.
                LabeledSeekBar.Item(intValue / 10, intValue == product.matSize)
            }

            // If mat is null, none of the three color views is selected.
            matWeiss.isSelected = product.mat?.type == "mat-weiss"
            matSchwarz.isSelected = product.mat?.type == "mat-schwarz"
            matCreme.isSelected = product.mat?.type == "mat-creme"
        }
    }
}
