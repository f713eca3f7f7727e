/*
 * Renders the image-mode part of the configurator from a ConfiguratorState. Each call animates the
 * image container in or out. When the option list or the product's chosen option has changed, it
 * resubmits the list with the matching entry flagged. After the next layout it centers that entry
 * in both the image-mode list and the bottom sheet's option list. The option row is shown only
 * when more than one option exists.
 */
package de.sellato.myposterapp.feature.configurator.view

import android.view.View
import androidx.core.view.doOnNextLayout
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.util.centerItem
import de.sellato.myposterapp.core.ui.util.toggleOverscrollEffect
import de.sellato.myposterapp.core.ui.view.adapter.OptionAdapter
import de.sellato.myposterapp.core.ui.view.util.toggle
import de.sellato.myposterapp.feature.configurator.ConfiguratorMode
import de.sellato.myposterapp.feature.configurator.ConfiguratorState
import de.sellato.myposterapp.feature.configurator.databinding.ConfiguratorImageModeBinding

class ConfiguratorImageModeStateConsumer(
        private val fragment: ConfiguratorFragment,
        private val optionAdapter: OptionAdapter
) : StateConsumer<ConfiguratorState>() {
    /**
     * This getter re-reads the fragment's binding on each access.
     */
    val imageModeContainer: ConfiguratorImageModeBinding get() = fragment.bodyBinding.imageModeContainer

    override fun consume(state: ConfiguratorState, prevState: ConfiguratorState?) {
        val multipleOptionsAvailable = state.options.size > 1
        val isImageModeVisible = state.configuratorMode == ConfiguratorMode.IMAGE

        imageModeContainer.rootView.toggle(isImageModeVisible, duration = 350, hiddenVisibility = if (isImageModeVisible) View.INVISIBLE else View.GONE)
        // On the first call prevState is null, so the first test is true and prevState!! is not
        // reached.
        if (state.options != prevState?.options || state.product.option != prevState!!.product.option) {
            val options = state.options

            // Options are matched by type, not by equality, both for the flag and for the index
            // below.
            optionAdapter.submitList(options.map { OptionAdapter.Item(it, it.type == state.product.option.type) })
            // This is -1 when no option has the product's type.
            val selectedOptionIndex = options.indexOfFirst { it.type == state.product.option.type }
            imageModeContainer.optionRecyclerView.apply {
                doOnNextLayout {
                    toggleOverscrollEffect(imageModeContainer.rootView)
                    centerItem(selectedOptionIndex, 0, true)
                }
            }

            fragment.selectorBottomSheetBinding.optionSelectorContainer.optionBottomSheetRecyclerView.let { optionBottomSheetRecyclerView ->
                optionBottomSheetRecyclerView.doOnNextLayout {
                    optionBottomSheetRecyclerView.toggleOverscrollEffect(imageModeContainer.rootView)
                    optionBottomSheetRecyclerView.centerItem(selectedOptionIndex, 0, true)
                }
            }
        }
        imageModeContainer.optionContainer.visibility = if (multipleOptionsAvailable) View.VISIBLE else View.GONE
    }
}
