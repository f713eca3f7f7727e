/*
 * Renders each CollageState onto the collage fragment's views, including the save button, the
 * move-mode and edit-text toolbars, the grid and text controllers and the canvas, then passes the
 * same state to four sub-consumers. Most decisions compare the incoming state with lastState, so
 * toolbar animations and the grid's touchability change only when their field changes. The
 * move-mode fade-out callback also reads lastState later to check the newest state. Toolbar
 * visibility, not state, decides whether an animation is needed.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import de.sellato.myposterapp.core.collage.CollageState
import de.sellato.myposterapp.core.util.extension.setFinishedListener
import de.sellato.myposterapp.core.util.uiarchitecture.StateConsumer
import de.sellato.myposterapp.feature.collage.R
import de.sellato.myposterapp.feature.collage.collage.presentation.views.GridContainer

class CollageStateConsumer(
    private val fragment: CollageFragment,
    private val bottomSheetConsumer: CollageBottomSheetStateConsumer,
    private val layoutsConsumer: CollageLayoutsStateConsumer,
    private val fillSettingsConsumer: CollageFillSettingsStateConsumer,
    private val editTextModeConsumer: CollageEditTextModeStateConsumer
) : StateConsumer<CollageState>() {
    override fun getSubStateConsumers() = listOf(
        bottomSheetConsumer,
        layoutsConsumer,
        fillSettingsConsumer,
        editTextModeConsumer
    )

    override fun consume(state: CollageState) {
        renderToolbar(state)
        renderGrid(state)
        renderTexts(state)
        bottomSheetConsumer.onNext(state)
        layoutsConsumer.onNext(state)
        fillSettingsConsumer.onNext(state)
        editTextModeConsumer.onNext(state)
        // This must stay last, because every render step compares against lastState, and assigning
        // it earlier would hide every change.
        lastState = state
    }

    private fun renderToolbar(state: CollageState) {
        val saveMenuItem = fragment.requireView().findViewById<TextView>(
            R.id.saveButton
        )

        // The save button is shown only for a complete collage whose images are not being
        // persisted; if either condition fails, the button is hidden.
        saveMenuItem.visibility = when {
            state.collage.isComplete && !state.persistingImages -> View.VISIBLE
            else -> View.GONE
        }

        // Move mode takes precedence, so the edit-text toolbar is toggled only when moveModeActive
        // is unchanged. On the first state lastState is null, so the comparison differs and
        // toggleMoveMode runs; with move mode off and the toolbar hidden, it returns at once.
        if (lastState?.moveModeActive != state.moveModeActive) {
            toggleMoveMode(state.moveModeActive)
        } else if (lastState?.editTextPosition != state.editTextPosition) {
            // A negative editTextPosition means no text is being edited, so going from -1 to 2
            // fades the edit-text toolbar in.
            toggleEditTextMode(state.editTextPosition >= 0)
        }
    }

    /**
     * Zooming is turned off while the bottom sheet is visible, and the canvas is dimmed to 35%
     * opacity during text editing.
     */
    private fun renderGrid(state: CollageState) {
        fragment.gridController.render(state)
        (
            fragment
                .requireView()
                .findViewById<GridContainer>(R.id.gridContainer)
                .setZoomingEnabled(!state.isBottomSheetVisible)
            )
        fragment
            .requireView()
            .findViewById<FrameLayout>(R.id.canvas)
            .alpha = if (state.isEditTextMode) 0.35f else 1f
    }

    private fun renderTexts(state: CollageState) {
        fragment.textsController.render(state)

        // The gridContainer captures touch events and would not forward them to views on top of
        // the canvas, so it is made untouchable while a text is being edited.
        if (lastState?.editTextPosition != state.editTextPosition) {
            fragment
                .requireView()
                .findViewById<GridContainer>(R.id.gridContainer)
                .setTouchable(!state.isEditTextMode)
        }
    }

    private fun toggleMoveMode(active: Boolean) {
        val isActive = fragment.requireView().findViewById<MaterialToolbar>(
            R.id.moveModeToolbar
        ).visibility == View.VISIBLE

        // The toolbar's visibility is the source of truth, so a repeated request for the current
        // mode starts no new animation, unless the shown toolbar is still partly transparent.
        if (isActive == active && (!active || fragment.requireView().findViewById<MaterialToolbar>(
                R.id.moveModeToolbar
            ).alpha == 1f)
        ) return

        // Only a hidden toolbar is reset to transparent before it is shown; a visible one fades up
        // from its current alpha, for example from 0.4 to 1 after an interrupted fade-out.
        if (active && !isActive) {
            fragment.requireView().findViewById<MaterialToolbar>(
                R.id.moveModeToolbar
            ).alpha = 0f
            fragment.requireView().findViewById<MaterialToolbar>(
                R.id.moveModeToolbar
            ).visibility = View.VISIBLE
        }

        val animator = fragment.requireView().findViewById<MaterialToolbar>(
            R.id.moveModeToolbar
        ).animate()
            .alpha(if (active) 1f else 0f)
            .setDuration(300L)
        animator.setFinishedListener(fragment) {
            // The toolbar is hidden only if the newest consumed state still has move mode off, so
            // re-enabling move mode during the 300 ms fade leaves it visible.
            if (!active && lastState?.moveModeActive != true) {
                fragment.requireView().findViewById<MaterialToolbar>(
                    R.id.moveModeToolbar
                ).visibility = View.GONE
            }
        }
        animator.start()
    }

    private fun toggleEditTextMode(active: Boolean) {
        val isActive = fragment.requireView().findViewById<MaterialToolbar>(
            R.id.editTextModeToolbar
        ).visibility == View.VISIBLE

        // Unlike move mode, visibility alone decides here, so a visible toolbar is never faded
        // again, whatever its alpha.
        if (isActive == active) return

        if (active) {
            fragment.requireView().findViewById<MaterialToolbar>(
                R.id.editTextModeToolbar
            ).alpha = 0f
            fragment.requireView().findViewById<MaterialToolbar>(
                R.id.editTextModeToolbar
            ).visibility = View.VISIBLE
        }

        val animator = fragment.requireView().findViewById<MaterialToolbar>(
            R.id.editTextModeToolbar
        ).animate()
            .alpha(
                if (active) {
                    1f
                } else {
                    0f
                }
            )
            .setDuration(300L)
        animator.setFinishedListener(fragment) {
            if (!active) {
                fragment
                    .requireView()
                    .findViewById<MaterialToolbar>(R.id.editTextModeToolbar)
                    .visibility = View.GONE
            }
        }
        animator.start()
    }
}
