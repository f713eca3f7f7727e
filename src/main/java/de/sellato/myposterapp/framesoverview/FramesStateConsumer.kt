/*
 * Turns each new FramesState into UI updates for FramesFragment by comparing it with the previous
 * state, which is null on the first call, so every change test is true then. It rebuilds the
 * overview adapter's items when the frames, the selection or the filters changed, and refreshes
 * the color filter adapter. It then moves the confirm button with an animated constraint change on
 * the fragment's root layout, re-cloning the shared constraintSet each time.
 */
package de.sellato.myposterapp.framesoverview

import android.os.Parcelable

import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.util.getStandardThemeInterpolator
import de.sellato.myposterapp.core.util.Translations

class FramesStateConsumer(
    private val translations: Translations,
    val fragment: FramesFragment,
    val framesOverviewAdapter: FramesOverviewAdapter
) : StateConsumer<FramesState>() {
    val constraintSet = ConstraintSet()

    override fun consume(newState: FramesState, oldState: FramesState?) {
        val oldFrames = oldState?.frames
        // Destructuring is positional, so these picks rely on FramesState's property order.
        val (frames, _, _, _, _, selectedFrameType) = newState
        // When oldState is null the first comparison is already true, so the !! operand is never
        // evaluated.
        val framesChanged =
            frames != oldFrames || selectedFrameType != oldState!!.selectedFrameType

        val oldColorFilter = oldState?.selectedColorFilter
        val (_, colorFilters, styleFilters, _, _, _, colorFilter, styleFilter) = newState
        val colorFilterChanged = colorFilter != oldColorFilter
        val oldStyleFilter = oldState?.selectedStyleFilter
        val styleFilterChanged = styleFilter != oldStyleFilter
        val filtersChanged = colorFilterChanged || styleFilterChanged

        if (framesChanged || filtersChanged) {
            val filterSettingsList = listOf(
                FramesOverviewAdapter.Item.FilterSettings(
                    colorFilters,
                    styleFilters,
                    colorFilter,
                    styleFilter,
                    frames.fold(0) { count, frame -> count + frame.frameTypes.size }
                )
            )
            // A Header per frame followed by its frame types; with 2 and 3 types plus the settings
            // item the list has 8 entries.
            val newItems = frames
                .flatMap { frame ->
                    listOf(FramesOverviewAdapter.Item.Header(frame)) + frame.frameTypes.map {
                        FramesOverviewAdapter.Item.FrameType(
                            it,
                            it == selectedFrameType
                        )
                    }
                }
            val newItemsList = filterSettingsList + newItems
            framesOverviewAdapter.submitList(newItemsList)
        }

        // Only the color inputs matter here because the color filter adapter shows nothing else;
        // the null case short-circuits as above.
        val filtersHaveChanged = colorFilters != oldState?.colorFilters
                || colorFilter != oldState!!.selectedColorFilter
        if (filtersHaveChanged) {
            framesOverviewAdapter.colorFilterAdapter.submitList(colorFilters.map {
                FrameColorFilterAdapter.Item(
                    it,
                    it == colorFilter
                )
            })
        }

        val transitionDuration = 300L
        val transitionInterpolator = fragment.requireContext().getStandardThemeInterpolator()
        val transition = AutoTransition().apply {
            duration = transitionDuration
            interpolator = transitionInterpolator
            addTarget(R.id.confirmFrameButton)
        }
        // Must run before applyTo so the constraint change is animated; the target limits the
        // animation to the confirm button.
        TransitionManager.beginDelayedTransition(fragment.binding.root, transition)

        constraintSet.clone(fragment.binding.root)

        // Once a frame type is chosen the button is pinned to the bottom, otherwise it sits below the screen
        if (newState.frameTypeChanged) {
            // TOP is cleared so only the bottom anchor decides the position; frameTypeChanged
            // stays true once the store sets it, so the button stays pinned.
            with(constraintSet) {
                clear(R.id.confirmFrameButton, TOP)
                connect(R.id.confirmFrameButton, START, PARENT_ID, START)
                connect(R.id.confirmFrameButton, END, PARENT_ID, END)
                connect(R.id.confirmFrameButton, BOTTOM, PARENT_ID, BOTTOM)
            }
        } else {
            constraintSet.connect(
                R.id.confirmFrameButton,
                TOP,
                PARENT_ID,
                BOTTOM
            )
        }
        fragment.binding.confirmFrameButton.text = translations.get("configurator.frame.buttonConfirm")
        constraintSet.applyTo(fragment.binding.root)
    }
}
