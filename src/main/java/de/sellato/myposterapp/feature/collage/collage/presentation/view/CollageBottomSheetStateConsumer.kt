/*
 * Drives the collage screen's bottom sheet, and the grid and texts containers behind it, from each
 * new CollageState. consume compares the state with the previous one: it either cross-fades
 * between the layouts and fill-settings containers while resizing the open sheet, or slides the
 * whole sheet in or out through toggleBottomSheet. Before each animator starts,
 * calculateGridAnimation stores start scales and scale deltas in four fields. On every frame,
 * updateGridAnimation reads those fields to scale both containers and lift them by half the height
 * the sheet covers. Click listeners from setup are removed before each animation and restored when
 * it ends.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation.view

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams

import de.sellato.myposterapp.core.model.domain.collage.CollageState
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.screen.util.hasView
import de.sellato.myposterapp.core.ui.util.doOnLayouted
import de.sellato.myposterapp.core.ui.util.getStandardThemeInterpolator
import de.sellato.myposterapp.core.ui.util.layoutSize
import de.sellato.myposterapp.core.ui.view.adapter.ColorSelectorAdapter
import de.sellato.myposterapp.core.ui.view.util.doOnEnd
import de.sellato.myposterapp.core.ui.view.util.setUpdateListener

class CollageBottomSheetStateConsumer(
    val fragment: CollageFragment,
    val setup: CollageFragmentSetup,
    val backgroundColorSelectorAdapter: ColorSelectorAdapter
) : StateConsumer<CollageState>() {
    /**
     * Start scales and deltas written by calculateGridAnimation and read on every frame by
     * updateGridAnimation; a new animation overwrites them.
     */
    private var gridContainerScaleDelta: Float = 0f
    private var textsContainerScaleDelta: Float = 0f
    private var gridContainerStartScale: Float = 1f
    private var textsContainerStartScale: Float = 1f

    override fun consume(state: CollageState, prevState: CollageState?) {
        if (prevState == null || prevState.collage?.backgroundColor != state.collage.backgroundColor) {
            backgroundColorSelectorAdapter.submitList(emptyList())
        }

        if (state.isBottomSheetVisible) {
            // The sheet was already open, so only a change of either selector flag triggers the
            // swap animation. Otherwise nothing here moves.
            if (prevState?.isBottomSheetVisible == true) {
                if (prevState.layoutsSelectorShown != state.layoutsSelectorShown
                    || prevState.fillSettingsShown != state.fillSettingsShown
                ) {
                    with(fragment.binding) {
                        val bottomSheet = bottomSheet.root
                        val buttonsBar = buttonsBar.root

                        // No clicks are handled while the swap runs; the sheet animator's end
                        // callback puts the listeners back.
                        setup.removeClickListeners()

                        val hideLinearLayout: LinearLayout
                        val showLinearLayout: LinearLayout
                        // When layoutsSelectorShown is false, the fill-settings container is the
                        // one shown, whatever fillSettingsShown holds.
                        if (state.layoutsSelectorShown) {
                            hideLinearLayout = this.bottomSheet.fillSettingsContainer.root
                            showLinearLayout = this.bottomSheet.layoutsContainer.root
                        } else {
                            hideLinearLayout = this.bottomSheet.layoutsContainer.root
                            showLinearLayout = this.bottomSheet.fillSettingsContainer.root
                        }

                        showLinearLayout.visibility = View.INVISIBLE

                        val prevHeight = bottomSheet.height
                        val hideHeight = hideLinearLayout.measuredHeight
                        // The open sheet rests above the buttons bar, shifted up by the bar's
                        // height.
                        val prevTranslationY = -buttonsBar.height.toFloat()
                        var endTranslationY = prevTranslationY

                        // Measure the container to be shown to get the height change of the bottom sheet
                        showLinearLayout.measure(
                            View.MeasureSpec.makeMeasureSpec(bottomSheet.width, View.MeasureSpec.AT_MOST),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        )
                        // Example: hiding 200 px and showing 320 px gives layoutDiff 120, so
                        // endHeight is the current height plus 120.
                        val layoutDiff = showLinearLayout.measuredHeight - hideHeight
                        val endHeight = bottomSheet.height + layoutDiff

                        // When growing, the new height is applied at once and the sheet is pushed
                        // down by the difference, so its top stays put until the animation lifts
                        // it back to prevTranslationY. When shrinking, the height stays and the
                        // sheet slides down by the difference: -100 with a diff of -80 ends at
                        // -20.
                        if (layoutDiff > 0) {
                            bottomSheet.updateLayoutParams {
                                height = endHeight
                            }
                            bottomSheet.translationY += layoutDiff
                        } else {
                            endTranslationY -= layoutDiff
                        }

                        calculateGridAnimation(state, endHeight)

                        // Stops any running slide so the new target and listeners do not overlap
                        // with it.
                        bottomSheet.animate().cancel()
                        val bottomSheetAnimator = bottomSheet.animate()
                            .translationY(endTranslationY)
                            .setDuration(300L)
                            .setInterpolator(getStandardThemeInterpolator(bottomSheet.context))
                        bottomSheetAnimator.setUpdateListener(fragment.viewLifecycleOwner) { animator ->
                            val baseTranslation = animator.animatedFraction * layoutDiff
                            // The covered height moves from prevHeight to prevHeight plus
                            // layoutDiff as the fraction goes from 0 to 1.
                            updateGridAnimation(baseTranslation + prevHeight, animator.animatedFraction)
                        }
                        bottomSheetAnimator.doOnEnd(fragment) {
                            // A shrinking sheet gets its smaller height only now, with translation
                            // reset, so the resize and the slide land on the same position.
                            if (layoutDiff < 0) {
                                bottomSheet.updateLayoutParams {
                                    height = endHeight
                                }
                                bottomSheet.translationY = prevTranslationY
                            }

                            hideLinearLayout.visibility = View.GONE
                            hideLinearLayout.alpha = 1f
                            setup.setClickListeners()
                        }
                        bottomSheetAnimator.start()

                        // Two 150 ms fades, out then in, together span the 300 ms slide; the shown
                        // container stays invisible until the old one has faded.
                        val fadeOutAnimator = hideLinearLayout.animate()
                            .alpha(0f)
                            .setDuration(150L)
                        fadeOutAnimator.doOnEnd(fragment) {
                            showLinearLayout.alpha = 0f
                            showLinearLayout.visibility = View.VISIBLE
                            // View.animate() reuses one animator per view, so the listener is
                            // cleared before this fade-in.
                            showLinearLayout.animate()
                                .alpha(1f)
                                .setDuration(150L)
                                .setListener(null)
                                .start()
                        }
                        fadeOutAnimator.start()
                    }
                }
            } else {
                // First opening: container visibility is set directly from the flags, with no
                // cross-fade.
                with(fragment.binding.bottomSheet) {
                    layoutsContainer.root.visibility =
                        if (state.layoutsSelectorShown) View.VISIBLE else View.GONE
                    fillSettingsContainer.root.visibility =
                        if (state.fillSettingsShown) View.VISIBLE else View.GONE
                }

                toggleBottomSheet(state, true)
            }
        } else {
            toggleBottomSheet(state, false)
        }

        // Runs for every state: the bar hides in text-edit mode, and the button selection mirrors
        // the flags.
        with(fragment.binding.buttonsBar) {
            val view = root

            view.visibility = if (state.isEditTextMode) View.GONE else View.VISIBLE

            layoutsButton.isSelected = state.layoutsSelectorShown
            fillSettingsButton.isSelected = state.fillSettingsShown
        }
    }

    /**
     * consume passes the current state as prevState. It is used only for the collage rotations in
     * the scale calculation.
     */
    private fun toggleBottomSheet(prevState: CollageState?, show: Boolean) {
        val bottomSheet = fragment.binding.bottomSheet.root
        val buttonsBar = fragment.binding.buttonsBar.root

        // INVISIBLE counts as not shown, so a sheet still INVISIBLE after the step below can still
        // be opened.
        if (show == (bottomSheet.visibility == View.VISIBLE)) {
            return
        }

        buttonsBar.isActivated = show

        // A GONE sheet has no size. Making it INVISIBLE with WRAP_CONTENT lets it be laid out, so
        // its height is known inside the layout callback.
        if (bottomSheet.visibility == View.GONE) {
            bottomSheet.visibility = View.INVISIBLE
            bottomSheet.updateLayoutParams {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        bottomSheet.doOnLayouted {
            setup.removeClickListeners()

            // Hiding slides the sheet down by its own height. Showing starts it that far below and
            // moves it up to minus the bar height.
            var endTranslationY = bottomSheet.height.toFloat()

            val endHeight = if (show) {
                bottomSheet.translationY = bottomSheet.height.toFloat()
                bottomSheet.visibility = View.VISIBLE
                endTranslationY = -buttonsBar.height.toFloat()
                bottomSheet.height
            } else {
                // An end height of 0 tells the grid scale calculation that the sheet no longer
                // covers anything.
                0
            }

            calculateGridAnimation(prevState, endHeight)

            val animator = bottomSheet.animate()
                .translationY(endTranslationY)
                .setInterpolator(getStandardThemeInterpolator(bottomSheet.context))
                .setDuration(300L)
            animator.setUpdateListener(fragment.viewLifecycleOwner) { valueAnimator ->
                val fraction = if (show) {
                    valueAnimator.animatedFraction
                } else {
                    1f - valueAnimator.animatedFraction
                }

                val baseTranslation = bottomSheet.height * fraction

                // Frames that arrive after the fragment lost its view leave the grid alone.
                if (fragment.hasView) {
                    updateGridAnimation(baseTranslation, valueAnimator.animatedFraction)
                }
            }
            animator.doOnEnd(fragment) {
                if (!show) {
                    bottomSheet.visibility = View.GONE
                }
                val doOnEnd: (() -> Unit)? = null
                doOnEnd?.invoke()
                setup.setClickListeners()
            }
            animator.start()
        }
    }

    private fun calculateGridAnimation(prevState: CollageState?, endHeight: Int) {
        val grid = fragment.binding

        val gridContainerLayoutSize = grid.gridContainer.layoutSize
        val collageSize = grid.canvas.layoutSize

        // When there is no collage, rotations default to 0.
        val endGridContainerSize = calculateGridScale(
            endHeight,
            gridContainerLayoutSize,
            collageSize,
            fragment.canvasMargin,
            prevState?.collage?.rotations ?: 0
        )
        // The texts container ends at 1 when the sheet closes. Otherwise it follows the grid's
        // relative change: a result of 0.8 against 1.0 for height 0 gives 0.8.
        val endTextsContainerSize = when (endHeight) {
            0 -> 1f
            else -> {
                val prevGridContainerSize = calculateGridScale(
                    0,
                    gridContainerLayoutSize,
                    collageSize,
                    fragment.canvasMargin,
                    prevState?.collage?.rotations ?: 0
                )
                val prevTextsContainerSize = 1f
                endGridContainerSize / prevGridContainerSize * prevTextsContainerSize
            }
        }

        // Start values come from the current scaleX, so an interrupted animation continues from
        // where the containers are now.
        gridContainerStartScale = grid.gridContainer.scaleX
        textsContainerStartScale = grid.textsContainer.scaleX
        gridContainerScaleDelta = endGridContainerSize - gridContainerStartScale
        textsContainerScaleDelta = endTextsContainerSize - textsContainerStartScale
    }

    /**
     * bottomSheetTop makes baseCenterOffset equal half of baseTranslation. With 400 px covered,
     * both containers move up 200 px, which keeps them centred in the space left above the sheet.
     * Scale changes linearly with animationProgress.
     */
    private fun updateGridAnimation(baseTranslation: Float, animationProgress: Float) {
        val grid = fragment.binding

        val bottomSheetTop = grid.gridContainer.height - baseTranslation
        val baseCenterOffset = (grid.gridContainer.height - bottomSheetTop) / 2f
        val gridContainerSize = gridContainerStartScale + gridContainerScaleDelta * animationProgress
        val textsContainerSize = textsContainerStartScale + textsContainerScaleDelta * animationProgress

        with(grid.gridContainer) {
            translationY = -baseCenterOffset
            scaleX = gridContainerSize
            scaleY = gridContainerSize
        }

        with(grid.textsContainer) {
            translationY = -baseCenterOffset
            scaleX = textsContainerSize
            scaleY = textsContainerSize
        }
    }
}
