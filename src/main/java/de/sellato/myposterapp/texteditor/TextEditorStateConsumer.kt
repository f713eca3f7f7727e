/*
 * Renders each new TextEditorState onto the text editor fragment's views, comparing it with the
 * previous state so that costly or animated work runs only when the relevant part changed. consume
 * first starts a short layout transition on the selector container, then syncs the input mode
 * (touchability, keyboard, tab) and notifies the fragment's listener. Next it refreshes the font
 * list, the style buttons and the selector area. The selector area holds a recycler of sizes or
 * colors, a percentage seek bar or a border-width seek bar. The class keeps one flag across calls,
 * isTransitionRunning, which the transition listener sets and clears.
 */
package de.sellato.myposterapp.texteditor

import androidx.core.view.doOnLayout
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.hasDeviceSoftwareKeyboard
import de.sellato.myposterapp.core.common.util.functions.indexOfOrElse
import de.sellato.myposterapp.core.model.domain.text.FontStyle
import de.sellato.myposterapp.core.model.domain.text.TextEditorMode
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.screen.util.toggleKeyboard
import de.sellato.myposterapp.core.ui.util.centerItem
import de.sellato.myposterapp.core.ui.view.adapter.ColorSelectorAdapter
import de.sellato.myposterapp.core.ui.view.adapter.NumberSelectorAdapter
import de.sellato.myposterapp.core.ui.view.util.selectIfNotSelected
import kotlin.math.roundToInt

class TextEditorStateConsumer(
    val fragment: TextEditorFragment,
    val fontsAdapter: TextEditorFontsAdapter
) : StateConsumer<TextEditorState>() {

    /**
     * True between a transition's start and its end or cancel; while it is set, consume starts no
     * new transition and its view changes are applied without animation.
     */
    var isTransitionRunning = false

    /**
     * doOnLayout runs the block at once if the recycler is already laid out, otherwise after its
     * next layout, so centering uses real item sizes even right after an adapter swap.
     */
    fun centerSelectorRecyclerView(index: Int) {
        fragment.binding.recyclerView.doOnLayout {
            fragment.binding.recyclerView.centerItem(index, 0, false)
        }
    }

    override fun consume(state: TextEditorState, lastState: TextEditorState?) {
        val mode = state.mode
        // beginDelayedTransition records the container as it is now and animates it to the state
        // consume leaves it in. The selector recycler's children are excluded, so swapping or
        // scrolling its items is not animated.
        if (!isTransitionRunning) {
            TransitionManager.beginDelayedTransition(
                fragment.binding.selectorContainer,
                AutoTransition()
                    .setDuration(150)
                    .excludeChildren(fragment.binding.recyclerView, true)
                    .addListener(object : Transition.TransitionListener {
                        override fun onTransitionStart(transition: Transition) {
                            isTransitionRunning = true
                        }

                        override fun onTransitionEnd(transition: Transition) {
                            isTransitionRunning = false
                        }

                        override fun onTransitionCancel(transition: Transition) {
                            isTransitionRunning = false
                        }

                        override fun onTransitionPause(transition: Transition) {}
                        override fun onTransitionResume(transition: Transition) {}
                    })
            )
        }

        val lastData = fragment.lastData

        // lastState is null on the first call, so lastMode is null and differs from any mode. That
        // makes this branch and the selector branch below run, and their lastState!! is never
        // reached on that call.
        val lastMode = lastState?.mode
        if (mode != lastMode) {
            // The edit text accepts touches only in KEYBOARD mode.
            fragment.editText?.isTouchable = mode == TextEditorMode.KEYBOARD
            // Passes the current state in. toggleKeyboard reads its mode after the edit text's
            // layout, not a later state.
            toggleKeyboard(state = state)
            when (mode) {
                TextEditorMode.KEYBOARD -> {
                    fragment.binding.modeTabLayout.getTabAt(0)?.selectIfNotSelected()
                }
                TextEditorMode.TEXT_STYLING -> {
                    fragment.binding.modeTabLayout.getTabAt(1)?.selectIfNotSelected()
                }
            }

            // A non-null value under this tag on the edit text suppresses the listener, both here
            // and in the branch below.
            if (fragment.editText?.getTag(R.id.tag_disable_text_editor_updates) == null) {
                fragment.stateChangedListener?.invoke(state)
            }
        } else if (lastData == null || !lastData.equalsState(state)) {
            if (fragment.editText?.getTag(R.id.tag_disable_text_editor_updates) == null) {
                fragment.stateChangedListener?.invoke(state)
            }
        }

        val fonts = state.fonts
        val lastFonts = lastState?.fonts
        // If lastState is null, fonts differs from null and the || short-circuits, so lastState!!
        // is only evaluated when a previous state exists.
        if (fonts != lastFonts || state.font != lastState!!.font) {
            fontsAdapter.submitList(
                fonts.map {
                    TextEditorFontsAdapter.Item(
                        font = it,
                        selected = (it.filename == state.font?.filename)
                    )
                }
            ) {
                // The submitList callback runs after the new list is committed. Waiting for
                // pre-draw lets the recycler lay out the new items before centering on the
                // selected font.
                fragment.binding.fontsRecyclerView.doOnPreDraw {
                    // Index of the state's font, found through indexOfOrElse with 0 passed as the
                    // fallback argument.
                    val index = state.fonts.indexOfOrElse(0, state.font)
                    fragment.binding.fontsRecyclerView.centerItem(
                        index,
                        0,
                        lastState != null
                    )
                }
            }
        }

        fragment.binding.textAlignmentButton.setImageResource(state.textAlignment.iconResId)
        fragment.binding.bulletPointsButton.isSelected = (state.bulletPointCharacter != null)

        // Bold and italic buttons are hidden when there is no font or the font lacks that style.
        // Selection mirrors the single fontStyle value, so at most one of them is selected.
        fragment.binding.boldTextButton.isVisible = (state.font?.hasBold == true)
        fragment.binding.boldTextButton.isSelected = (state.fontStyle == FontStyle.BOLD)

        fragment.binding.italicTextButton.isVisible = (state.font?.hasItalic == true)
        fragment.binding.italicTextButton.isSelected = (state.fontStyle == FontStyle.ITALIC)

        val selectorMode = state.selectorMode
        fragment.binding.textSizeButton.isSelected = (selectorMode == TextEditorFeature.TEXT_SIZE)
        fragment.binding.textColorButton.isSelected = (selectorMode == TextEditorFeature.TEXT_COLOR)
        fragment.binding.textOpacityButton.isSelected = (selectorMode == TextEditorFeature.TEXT_OPACITY)
        fragment.binding.borderWidthButton.isSelected = (selectorMode == TextEditorFeature.BORDER_WIDTH)
        fragment.binding.borderColorButton.isSelected = (selectorMode == TextEditorFeature.BORDER_COLOR)
        fragment.binding.backgroundColorButton.isSelected = (selectorMode == TextEditorFeature.BACKGROUND_COLOR)
        fragment.binding.characterSpacingButton.isSelected = (selectorMode == TextEditorFeature.CHARACTER_SPACING)
        fragment.binding.lineSpacingButton.isSelected = (selectorMode == TextEditorFeature.LINE_SPACING)

        val textSizes = state.textSizes
        val textSize = state.textSize

        val textColor = state.textColor
        val textColors = state.textColors
        val customTextColor = state.customTextColor

        val backgroundColors = state.backgroundColors
        val backgroundColor = state.backgroundColor
        val customBackgroundColor = state.customBackgroundColor

        // Adapters are only swapped on a mode or selector change, so ordinary value edits do not
        // reset the recycler's scroll position.
        if (mode != lastMode || selectorMode != lastState!!.selectorMode) {
            when (selectorMode) {
                TextEditorFeature.TEXT_SIZE -> {
                    fragment.binding.recyclerView.adapter = fragment.textSizeSelectorAdapter
                    centerSelectorRecyclerView(index = textSizes.indexOf(textSize))
                }
                TextEditorFeature.TEXT_COLOR -> {
                    fragment.binding.recyclerView.adapter = fragment.textColorSelectorAdapter
                    // The list appends customTextColor after the defaults, matching the adapter
                    // list built below. For example, 8 defaults with the custom color active give
                    // index 8.
                    centerSelectorRecyclerView(
                        index = (textColors + customTextColor).indexOf(textColor)
                    )
                }
                TextEditorFeature.TEXT_OPACITY -> {
                    // Opacity, border width and both spacing features use seek bars, so the
                    // recycler gets no adapter for them.
                    fragment.binding.recyclerView.adapter = null
                }
                TextEditorFeature.BORDER_WIDTH -> {
                    fragment.binding.recyclerView.adapter = null
                }
                TextEditorFeature.BORDER_COLOR -> {
                    fragment.binding.recyclerView.adapter = fragment.borderColorSelectorAdapter
                    centerSelectorRecyclerView(
                        index = (state.borderColors + state.customBorderColor).indexOf(state.borderColor)
                    )
                }
                TextEditorFeature.BACKGROUND_COLOR -> {
                    fragment.binding.recyclerView.adapter =
                        fragment.backgroundColorSelectorAdapter
                    // Offset by one for the leading "no color" item
                    val index = if (backgroundColor == null) {
                        0
                    } else {
                        (if (backgroundColor == customBackgroundColor) {
                            backgroundColors.size
                        } else {
                            backgroundColors.indexOf(backgroundColor)
                        }) + 1
                    }
                    centerSelectorRecyclerView(index = index)
                }
                TextEditorFeature.CHARACTER_SPACING -> {
                    fragment.binding.recyclerView.adapter = null
                }
                TextEditorFeature.LINE_SPACING -> {
                    fragment.binding.recyclerView.adapter = null
                }
                else -> {}
            }
        }

        // The recycler is shown only for the four list-based features. The three percentage
        // features share seekBarContainer, and border width has its own container.
        fragment.binding.recyclerView.isVisible = (
            selectorMode == TextEditorFeature.TEXT_SIZE ||
                selectorMode == TextEditorFeature.TEXT_COLOR ||
                selectorMode == TextEditorFeature.BORDER_COLOR ||
                selectorMode == TextEditorFeature.BACKGROUND_COLOR
            )

        when (selectorMode) {
            TextEditorFeature.TEXT_OPACITY -> {
                // Opacity 0.45 maps to progress 45, shown as "45%".
                setSeekbarProgress((state.textOpacity * 100).roundToInt())
            }
            TextEditorFeature.BORDER_WIDTH -> {
                // A missing border width is shown as 0, and its label has no percent sign.
                val borderWidth = state.borderWidth ?: 0
                fragment.binding.borderWidthSeekBar.setProgress(borderWidth)
                fragment.binding.borderWidthLabel.text = borderWidth.toString()
            }
            TextEditorFeature.CHARACTER_SPACING -> {
                // Spacing is scaled by 300, so 0.1 becomes 30 and is shown as "30%".
                setSeekbarProgress((state.characterSpacing * 300).roundToInt())
            }
            TextEditorFeature.LINE_SPACING -> {
                // Line spacing is shown relative to 1.0, so 1.25 becomes 25 and 1.0 becomes 0.
                setSeekbarProgress(((state.lineSpacing - 1) * 100).roundToInt())
            }
            else -> {}
        }

        fragment.binding.seekBarContainer.isVisible = (
            selectorMode == TextEditorFeature.TEXT_OPACITY ||
                selectorMode == TextEditorFeature.CHARACTER_SPACING ||
                selectorMode == TextEditorFeature.LINE_SPACING
            )

        fragment.binding.borderWidthContainer.isVisible =
            (selectorMode == TextEditorFeature.BORDER_WIDTH)

        // All selector lists are resubmitted on every call, whichever selector is visible, so each
        // stays current for when it is shown again.
        fragment.textSizeSelectorAdapter.submitList(
            textSizes.map {
                NumberSelectorAdapter.Item(
                    number = it,
                    isSelected = (it == textSize)
                )
            }
        )

        // The custom color wins only when it is set and equal to the current color. Then no
        // default is marked, even if one has the same value, so at most one item is selected.
        val isCustomTextColorSelected = (customTextColor != null && customTextColor == textColor)
        fragment.textColorSelectorAdapter.submitList(
            textColors.map {
                ColorSelectorAdapter.Item.DefaultColor(
                    color = it,
                    selected = (!isCustomTextColorSelected && it == textColor)
                )
            } + listOf(
                ColorSelectorAdapter.Item.CustomColor(
                    color = customTextColor,
                    selected = isCustomTextColorSelected
                )
            )
        )

        val borderColor = state.borderColor
        val customBorderColor = state.customBorderColor
        val isCustomBorderColorSelected =
            (customBorderColor != null && customBorderColor == borderColor)
        fragment.borderColorSelectorAdapter.submitList(
            state.borderColors.map {
                ColorSelectorAdapter.Item.DefaultColor(
                    color = it,
                    selected = (!isCustomBorderColorSelected && borderColor != null && it == borderColor)
                )
            } + listOf(
                ColorSelectorAdapter.Item.CustomColor(
                    color = customBorderColor,
                    selected = isCustomBorderColorSelected
                )
            )
        )

        val isCustomBackgroundColorSelected =
            (customBackgroundColor != null && customBackgroundColor == backgroundColor)
        // The leading NoColor item is what shifts the background indexes by one in the centering
        // code above.
        fragment.backgroundColorSelectorAdapter.submitList(
            listOf<ColorSelectorAdapter.Item>(
                ColorSelectorAdapter.Item.NoColor(
                    selected = (backgroundColor == null)
                )
            ) + backgroundColors.map {
                ColorSelectorAdapter.Item.DefaultColor(
                    color = it,
                    selected = (!isCustomBackgroundColorSelected && backgroundColor != null && it == backgroundColor)
                )
            } + listOf(
                ColorSelectorAdapter.Item.CustomColor(
                    color = customBackgroundColor,
                    selected = isCustomBackgroundColorSelected
                )
            )
        )
    }

    /**
     * Sets the shared seek bar and its label together. The label always ends in a percent sign.
     */
    fun setSeekbarProgress(progress: Int) {
        fragment.binding.seekBar.setProgress(progress)
        fragment.binding.seekbarLabel.text = "$progress%"
    }

    fun toggleKeyboard(state: TextEditorState) {
        // Does nothing if the fragment has no edit text.
        val editText = fragment.editText ?: return

        editText.doOnLayout {
            when (state.mode) {
                TextEditorMode.KEYBOARD -> {
                    val context = fragment.requireContext()
                    // The keyboard is shown only when the device has a software keyboard and the
                    // IME is not already visible. Focus is requested first, and the keyboard is
                    // opened on the next pre-draw.
                    if (context.hasDeviceSoftwareKeyboard && !fragment.isImeVisible) {
                        editText.requestFocus()
                        editText.doOnPreDraw {
                            fragment.toggleKeyboard(true, editText)
                        }
                    }
                }
                TextEditorMode.TEXT_STYLING -> {
                    // Focus is cleared whether or not a keyboard is then hidden, and hiding only
                    // happens when the IME is currently visible.
                    editText.clearFocus()
                    val context = fragment.requireContext()
                    if (context.hasDeviceSoftwareKeyboard && fragment.isImeVisible) {
                        fragment.toggleKeyboard(false, editText)
                    }
                }
            }
        }
    }
}
