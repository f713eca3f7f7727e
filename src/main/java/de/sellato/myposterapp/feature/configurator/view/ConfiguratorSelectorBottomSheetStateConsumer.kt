/*
 * Shows or hides the configurator's selector bottom sheet, and does so only when the selector mode
 * differs from the previous state's mode. For a non-null mode it hides every child of the sheet's
 * root, shows the matching selector and expands the sheet. A null mode hides the sheet. In both
 * cases it animates the body scroll toward the preview and switches body touch blocking on or off.
 * In FORMAT mode it also marks the format title as a draggable child and centers the currently
 * selected format in the list.
 */
package de.sellato.myposterapp.feature.configurator.view

import android.animation.ObjectAnimator
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.util.centerItem
import de.sellato.myposterapp.core.ui.util.getStandardThemeInterpolator
import de.sellato.myposterapp.core.ui.util.postWithLifecycle
import de.sellato.myposterapp.feature.configurator.ConfiguratorSelectorBottomSheetMode
import de.sellato.myposterapp.feature.configurator.ConfiguratorState

class ConfiguratorSelectorBottomSheetStateConsumer(private val fragment: ConfiguratorFragment) : StateConsumer<ConfiguratorState>() {
    override fun consume(newState: ConfiguratorState, oldState: ConfiguratorState?) = with(fragment.selectorBottomSheetBinding) {
        val selectorBottomSheetMode = oldState?.selectorBottomSheetMode
        // On the first call oldState is null, so a first state with a null mode changes nothing,
        // while a first state with any mode opens the sheet.
        if (newState.selectorBottomSheetMode != selectorBottomSheetMode) {
            newState.selectorBottomSheetMode?.also {
                // All children are hidden first so that only one selector stays visible; a null
                // mode skips this and leaves the children as they were.
                rootView.children.forEach { it.isGone = true }
                when (it) {
                    ConfiguratorSelectorBottomSheetMode.OPTION -> optionSelectorContainer.optionSelector.isVisible = true
                    ConfiguratorSelectorBottomSheetMode.MAT -> matSelectorContainer.matSelector.isVisible = true
                    ConfiguratorSelectorBottomSheetMode.FORMAT -> formatSelectorContainer.formatSelector.isVisible = true
                }
            }

            fragment.selectorBottomSheetBehavior?.state =
                if (newState.selectorBottomSheetMode != null) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HIDDEN

            // The target offset is read now, before posting, and the same animation runs whether
            // the sheet is opening or closing.
            val scrollAmount = fragment.bodyBinding.previewContainer.rootView.top
            fragment.bodyBinding.scrollView.run {
                val interpolator = context.getStandardThemeInterpolator()
                // Smoothly scroll the body so that the preview sits at the top
                postWithLifecycle({
                    // Animates the scrollY property from its current value to scrollAmount over
                    // 250 ms with the theme's standard interpolator.
                    ObjectAnimator.ofInt(this@run, "scrollY", scrollAmount).apply {
                        duration = 250
                        this.interpolator = interpolator
                        start()
                    }
                })
            }

            // Block scrolling of the body while the selector sheet is shown
            if (newState.selectorBottomSheetMode != null) {
                // Returning true consumes every touch event, so the scroll view never handles it;
                // passing null below restores normal handling.
                fragment.bodyBinding.scrollView.setOnTouchListener { _, _ -> true }
            } else {
                fragment.bodyBinding.scrollView.setOnTouchListener(null)
            }

            // Only FORMAT mode lists the format title here; every other mode, and null, clears the
            // list.
            fragment.selectorBottomSheetBehavior?.draggableChildViews = when (newState.selectorBottomSheetMode) {
                ConfiguratorSelectorBottomSheetMode.FORMAT -> listOf(formatSelectorContainer.formatTitle)
                else -> null
            }

            if (newState.selectorBottomSheetMode == ConfiguratorSelectorBottomSheetMode.FORMAT) {
                // For example, if the format types are [A, B, C] and the product's type is B,
                // index 1 is centered; with no match the index is -1 and the list is left alone.
                val selectedFormatIndex = newState.formats.indexOfFirst { it.type == newState.product.format.type }
                if (selectedFormatIndex != -1)
                    formatSelectorContainer.formatRecyclerView.centerItem(selectedFormatIndex, 1, animate = true)
            }
        }
    }
}
