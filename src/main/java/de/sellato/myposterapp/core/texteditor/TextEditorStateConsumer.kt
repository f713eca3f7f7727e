/*
 * Turns each TextEditorState into updates on the fragment's views: the mode tabs, the font tabs,
 * the toolbar buttons, and the selector area, which holds a recycler list or a seek bar. consume
 * is the only entry point. It starts a short animated transition on the styling container and then
 * runs renderMode, renderFonts, renderButtons and renderSelectors in that order. Most renderers
 * compare the new state with lastState and rebuild views only when the relevant fields changed.
 * Work that needs measured views, such as scrolling, tab selection or showing the keyboard, waits
 * for the next layout pass through one-shot layout listeners.
 */
package de.sellato.myposterapp.core.texteditor

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager

import com.google.android.material.tabs.TabLayout

import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.adapter.ColorSelectorAdapter
import de.sellato.myposterapp.core.adapter.NumberSelectorAdapter
import de.sellato.myposterapp.core.texteditor.TextEditorFeature.BACKGROUND_COLOR
import de.sellato.myposterapp.core.texteditor.TextEditorFeature.BORDER_COLOR
import de.sellato.myposterapp.core.texteditor.TextEditorFeature.BORDER_WIDTH
import de.sellato.myposterapp.core.texteditor.TextEditorFeature.CHARACTER_SPACING
import de.sellato.myposterapp.core.texteditor.TextEditorFeature.LINE_SPACING
import de.sellato.myposterapp.core.texteditor.TextEditorFeature.TEXT_COLOR
import de.sellato.myposterapp.core.texteditor.TextEditorFeature.TEXT_OPACITY
import de.sellato.myposterapp.core.texteditor.TextEditorFeature.TEXT_SIZE
import de.sellato.myposterapp.core.texteditor.TextEditorMode.KEYBOARD
import de.sellato.myposterapp.core.texteditor.TextEditorMode.TEXT_STYLING
import de.sellato.myposterapp.core.type.domain.FontStyle
import de.sellato.myposterapp.core.util.getColor
import de.sellato.myposterapp.core.util.TypefaceLoader
import de.sellato.myposterapp.core.util.extension.centerItem
import de.sellato.myposterapp.core.util.extension.disableLigatures
import de.sellato.myposterapp.core.util.extension.doOnFocused
import de.sellato.myposterapp.core.util.extension.hasDeviceSoftwareKeyboard
import de.sellato.myposterapp.core.util.extension.inputMethodManager
import de.sellato.myposterapp.core.util.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.util.view.CustomFontTextView
import de.sellato.myposterapp.core.util.view.DiscreteSeekBar
import de.sellato.myposterapp.core.view.EnhancedRecyclerView

internal class TextEditorStateConsumer(
    private val fragment: TextEditorFragment,
    private val typefaceLoader: TypefaceLoader,
    store: TextEditorStore
) : StateConsumer<TextEditorState>() {
    /**
     * Set by the transition listener in consume, so a new delayed transition is not begun while an
     * earlier one is still animating.
     */
    private var isTransitionRunning = false

    /**
     * Captured once at construction through requireContext, so the fragment must already be
     * attached when this consumer is created.
     */
    val context: Context = fragment.requireContext()

    /**
     * Scrolls the shared selector list so the item at selectedPosition is centered, with no
     * animation. The position is passed through exactly as computed, including whatever indexOf
     * returned.
     */
    private fun centerSelectorRecyclerView(selectedPosition: Int) {
        fun centerRecyclerView() = fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView)
            .centerItem(selectedPosition, 0, false)

        // Centering needs measured children, so it runs at once only if the list has been laid out
        // and has no pending layout request.
        if (ViewCompat.isLaidOut(fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView))
            && !fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView).isLayoutRequested
        ) {
            centerRecyclerView()
        } else {
            // Otherwise it waits for the next layout. The listener removes itself first, so it
            // centers only once and does not fire again on later layouts.
            fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView).addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    centerRecyclerView()
                }
            })
        }
    }

    /**
     * The font tabs are rebuilt only when the font list differs from the previous state. After
     * that, the selected tab is kept in sync with state.font.
     */
    private fun renderFonts(state: TextEditorState) {
        if (state.fonts != lastState?.fonts) {
            val layout: TabLayout = fragment.requireView().findViewById(R.id.fontsTabLayout)
            layout.tag = true
            fragment.requireView().findViewById<TabLayout>(R.id.fontsTabLayout).removeAllTabs()

            // Each tab gets a custom text view that shows the family name in its own typeface.
            // Remote fonts come from the downloaded typeface cache and bundled fonts from the
            // regular loader.
            state.fonts.forEach {
                val tab = fragment.requireView().findViewById<TabLayout>(R.id.fontsTabLayout).newTab()
                val textView = CustomFontTextView(fragment.requireView().findViewById<ConstraintLayout>(R.id.stylingContainer).context).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    typeface = if (it.isRemote) {
                        typefaceLoader.getDownloadedTypeface(it.filename)
                    } else {
                        typefaceLoader.getTypeface(it.filename)
                    }
                    setTextColor(Color.WHITE)
                    disableLigatures()
                    text = it.fontFamily
                }

                tab.customView = textView
                fragment.requireView().findViewById<TabLayout>(R.id.fontsTabLayout).addTab(tab)
            }
        }

        // Example: with fonts [A, B, C] and font B, position is 1. If the current font is not in
        // the list, the result is -1 and selection is skipped.
        val position = state.fonts.indexOf(state.font)
        val layout: TabLayout = fragment.requireView().findViewById(R.id.fontsTabLayout)

        // A tab is reselected when the mode changed, because returning to styling must show the
        // current font, or when the tab layout's selection has drifted from the state.
        if (position != -1 && (state.mode != lastState?.mode || position != layout.selectedTabPosition)) {
            fun selectTab() {
                layout.getTabAt(position)?.select()
            }

            // Tab selection scrolls the strip, so it waits for layout in the same way as
            // centerSelectorRecyclerView.
            if (ViewCompat.isLaidOut(layout) && !layout.isLayoutRequested) {
                selectTab()
            } else {
                layout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        selectTab()
                    }
                })
            }
        }
    }

    /**
     * Shows or hides the soft keyboard to match state.mode, and toggles the styling container in
     * step with it. If the fragment has no edit text, it does nothing.
     */
    fun toggleKeyboard(state: TextEditorState) {
        val editText = fragment.editText ?: return

        // Focus and IME calls need an attached, measured view. Until the edit text is laid out,
        // the whole method is retried with the same state after its next layout.
        if (!editText.isLaidOut) {
            fun toggleKeyboard() {
                // The call passes an argument, so it resolves to the member method rather than to
                // this no-argument local function, which avoids endless self-recursion.
                toggleKeyboard(state)
            }

            if (ViewCompat.isLaidOut(editText) && !editText.isLayoutRequested) {
                toggleKeyboard()
            } else {
                editText.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        l: Int,
                        t: Int,
                        r: Int,
                        b: Int,
                        oL: Int,
                        oT: Int,
                        oR: Int,
                        oB: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        toggleKeyboard()
                    }
                })
            }
            return
        }

        when (state.mode) {
            KEYBOARD -> {
                // Devices without a software keyboard get no focus or IME handling in keyboard
                // mode, and the styling container is left as it was.
                if (context.hasDeviceSoftwareKeyboard) {
                    toggleStylingContainer(state)
                    editText.requestFocus()
                    // The keyboard is requested only once the edit text actually holds focus,
                    // because showSoftInput needs a focused view.
                    editText.doOnFocused {
                        context.inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                    }
                }
            }
            else -> {
                editText.clearFocus()
                if (context.hasDeviceSoftwareKeyboard) {
                    context.inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
                }

                // The styling container is switched only on the root view's next layout, such as
                // the one caused by the keyboard closing, rather than immediately. The listener
                // removes itself after one call.
                fragment.requireView().addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        l: Int,
                        t: Int,
                        r: Int,
                        b: Int,
                        oL: Int,
                        oT: Int,
                        oR: Int,
                        oB: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        toggleStylingContainer(state)
                    }
                })
            }
        }
    }

    /**
     * Entry point for each new state. The transition must begin before any view changes so that
     * the four render calls below are animated together.
     */
    override fun consume(state: TextEditorState) {
        if (!isTransitionRunning) {
            TransitionManager.beginDelayedTransition(
                fragment.requireView().findViewById(R.id.stylingContainer),
                AutoTransition().apply {
                    setDuration(150L)

                    // The selector list's children are excluded so that swapping adapters and
                    // centering items are not animated by this transition.
                    excludeChildren(
                        fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView),
                        true
                    )
                    addListener(object : Transition.TransitionListener {
                        override fun onTransitionCancel(transition: Transition) {
                            isTransitionRunning = false
                        }

                        override fun onTransitionEnd(transition: Transition) {
                            isTransitionRunning = false
                        }

                        override fun onTransitionPause(transition: Transition) {}
                        override fun onTransitionResume(transition: Transition) {}
                        override fun onTransitionStart(transition: Transition) {
                            isTransitionRunning = true
                        }
                    })
                }
            )
        }

        // The order matters: renderMode may move focus and notify listeners before fonts, buttons
        // and selectors are drawn.
        renderMode(state)
        renderFonts(state)
        renderButtons(state)
        renderSelectors(state)
    }

    /**
     * Handles mode switches and decides when the outside state listener is called.
     */
    private fun renderMode(state: TextEditorState) {
        val data = fragment.lastData

        if (state.mode != lastState?.mode) {
            // The edit text accepts touches only in keyboard mode.
            fragment.editText?.isTouchable = state.mode == KEYBOARD
            toggleKeyboard(state)

            // Mode tab 0 is the keyboard and tab 1 is styling. Any other mode selects no tab.
            when (state.mode) {
                TEXT_STYLING -> fragment.requireView().findViewById<TabLayout>(R.id.modeTabLayout).getTabAt(1)
                KEYBOARD -> fragment.requireView().findViewById<TabLayout>(R.id.modeTabLayout).getTabAt(0)
                else -> null
            }?.select()

            invokeStateChangedListener(state)
        } else if (data == null || !data.equalsState(state)) {
            invokeStateChangedListener(state)
        }
    }

    /**
     * Listener calls are suppressed while the edit text carries the disable-updates tag. If there
     * is no edit text, getTag yields null and the listener is still invoked.
     */
    private fun invokeStateChangedListener(state: TextEditorState) {
        if (fragment.editText?.getTag(R.id.tag_disable_text_editor_updates) == null) {
            fragment.stateChangedListener?.invoke(state)
        }
    }

    /**
     * The bold and italic buttons are hidden when the font lacks that style or when no font is
     * set. Only the feature button that matches selectorMode is marked selected.
     */
    private fun renderButtons(state: TextEditorState) {
        fragment.requireView().findViewById<ImageButton>(R.id.textAlignmentButton).setImageResource(state.textAlignment.iconResId)
        fragment.requireView().findViewById<ImageButton>(R.id.bulletPointsButton).isSelected = state.bulletPointCharacter != null
        fragment.requireView().findViewById<ImageButton>(R.id.boldTextButton).isVisible = state.font?.hasBold == true
        fragment.requireView().findViewById<ImageButton>(R.id.boldTextButton).isSelected = state.fontStyle == FontStyle.BOLD
        fragment.requireView().findViewById<ImageButton>(R.id.italicTextButton).isVisible = state.font?.hasItalic == true
        fragment.requireView().findViewById<ImageButton>(R.id.italicTextButton).isSelected = state.fontStyle == FontStyle.ITALIC

        fragment.requireView().findViewById<ImageButton>(R.id.textSizeButton).isSelected = state.selectorMode == TextEditorFeature.TEXT_SIZE
        fragment.requireView().findViewById<ImageButton>(R.id.textColorButton).isSelected = state.selectorMode == TextEditorFeature.TEXT_COLOR
        fragment.requireView().findViewById<ImageButton>(R.id.textOpacityButton).isSelected = state.selectorMode == TextEditorFeature.TEXT_OPACITY
        fragment.requireView().findViewById<ImageButton>(R.id.borderWidthButton).isSelected = state.selectorMode == TextEditorFeature.BORDER_WIDTH
        fragment.requireView().findViewById<ImageButton>(R.id.borderColorButton).isSelected = state.selectorMode == TextEditorFeature.BORDER_COLOR
        fragment.requireView().findViewById<ImageButton>(R.id.backgroundColorButton).isSelected = state.selectorMode == TextEditorFeature.BACKGROUND_COLOR
        fragment.requireView().findViewById<ImageButton>(R.id.characterSpacingButton).isSelected = state.selectorMode == TextEditorFeature.CHARACTER_SPACING
        fragment.requireView().findViewById<ImageButton>(R.id.lineSpacingButton).isSelected = state.selectorMode == TextEditorFeature.LINE_SPACING
    }

    /**
     * Each adapter is attached before its list is submitted. The lists are resubmitted on every
     * state, even when the attached adapter is a different one.
     */
    private fun renderSelectors(state: TextEditorState) {
        renderRecyclerView(state)
        renderSeekbars(state)

        renderTextSizeSelector(state)
        renderTextColorSelector(state)
        renderBorderColorSelector(state)
        renderBackgroundColorSelector(state)
    }

    /**
     * Adapters are swapped and centered only when the mode or selector changed, so the user's own
     * scrolling is not reset by unrelated state updates.
     */
    private fun renderRecyclerView(state: TextEditorState) {
        if (state.mode != lastState?.mode || state.selectorMode != lastState?.selectorMode) {
            when (state.selectorMode) {
                TEXT_SIZE -> {
                    fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView).adapter = fragment.textSizeSelectorAdapter
                    centerSelectorRecyclerView(state.textSizes.indexOf(state.textSize))
                }
                // The custom color is appended after the defaults, matching the adapter list.
                // Example: with 5 default colors and the custom color selected, the position is 5.
                // If the current color also appears among the defaults, indexOf returns that
                // earlier index instead.
                TEXT_COLOR -> {
                    fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView).adapter = fragment.textColorSelectorAdapter
                    centerSelectorRecyclerView((state.textColors + state.customTextColor).indexOf(state.textColor))
                }
                // Features controlled by a seek bar detach the adapter, and the list is hidden
                // below.
                TEXT_OPACITY -> fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView).adapter = null
                BORDER_WIDTH -> fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView).adapter = null
                BORDER_COLOR -> {
                    fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView).adapter = fragment.borderColorSelectorAdapter
                    centerSelectorRecyclerView((state.borderColors + state.customBorderColor).indexOf(state.borderColor))
                }
                BACKGROUND_COLOR -> {
                    fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView).adapter = fragment.backgroundColorSelectorAdapter
                    // Position 0 is the "no color" item, the default colors follow it
                    centerSelectorRecyclerView(
                        when (state.backgroundColor) {
                            null -> 0
                            state.customBackgroundColor -> state.backgroundColors.size + 1
                            else -> state.backgroundColors.indexOf(state.backgroundColor) + 1
                        }
                    )
                }
                CHARACTER_SPACING -> fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView).adapter = null
                LINE_SPACING -> fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView).adapter = null
            }
        }

        // The list is shown only for the four features that have a selector adapter.
        fragment.requireView().findViewById<EnhancedRecyclerView>(R.id.recyclerView).isVisible =
            state.selectorMode == TEXT_SIZE
            || state.selectorMode == TEXT_COLOR
            || state.selectorMode == BORDER_COLOR
            || state.selectorMode == BACKGROUND_COLOR
    }

    /**
     * One shared seek bar serves opacity, character spacing and line spacing. Border width has its
     * own bar and label, and a missing width shows as 0.
     */
    private fun renderSeekbars(state: TextEditorState) {
        when (state.selectorMode) {
            BORDER_WIDTH -> {
                val borderWidth = state.borderWidth ?: 0

                fragment.requireView().findViewById<DiscreteSeekBar>(R.id.borderWidthSeekBar).progress = borderWidth
                fragment.requireView().findViewById<TextView>(R.id.borderWidthLabel).text = borderWidth.toString()
            }
            TEXT_OPACITY -> setSeekbarProgress(textOpacityToPercent(state.textOpacity))
            CHARACTER_SPACING -> setSeekbarProgress(characterSpacingToPercent(state.characterSpacing))
            LINE_SPACING -> setSeekbarProgress(lineSpacingToPercent(state.lineSpacing))
            else -> {
            }
        }

        // The two seek bar groups are never visible at the same time, because each one is tied to
        // different selector modes.
        fragment.requireView().findViewById<Group>(R.id.seekbarGroup).isVisible =
            state.selectorMode == TEXT_OPACITY
            || state.selectorMode == CHARACTER_SPACING
            || state.selectorMode == LINE_SPACING
        fragment.requireView().findViewById<Group>(R.id.borderWidthGroup).isVisible = state.selectorMode == BORDER_WIDTH
    }

    /**
     * Marks every size equal to state.textSize as selected. If the size is not in the list, no
     * item is marked.
     */
    private fun renderTextSizeSelector(state: TextEditorState) {
        fragment.textSizeSelectorAdapter.submitList(
            state.textSizes.map {
                NumberSelectorAdapter.Item(it, it == state.textSize)
            }
        )
    }

    /**
     * Has an effect only on devices with a software keyboard. Elsewhere the container and the
     * background stay as they are.
     */
    private fun toggleStylingContainer(state: TextEditorState) {
        if (context.hasDeviceSoftwareKeyboard) {
            val isStyling = state.mode == TEXT_STYLING
            fragment.requireView().findViewById<ConstraintLayout>(R.id.stylingContainer).isVisible = isStyling

            // In styling mode the root gets the dark action bar color behind the panel. In
            // keyboard mode it becomes transparent.
            fragment.requireView().setBackgroundColor(
                if (isStyling) {
                    getColor(fragment.requireContext(), R.color.action_bar_dark)
                } else {
                    Color.TRANSPARENT
                }
            )
        }
    }

    private fun renderTextColorSelector(state: TextEditorState) {
        // The custom item counts as selected only when a custom color exists and equals the
        // current text color. In that case no default item is marked, even one with the same
        // value.
        val isCustomColorSelected = state.customTextColor?.let { (state.customTextColor == state.textColor) } ?: false
        fragment.textColorSelectorAdapter.submitList(
            state.textColors.map {
                ColorSelectorAdapter.Item.DefaultColor(it, !isCustomColorSelected && it == state.textColor)
            } + ColorSelectorAdapter.Item.CustomColor(state.customTextColor, isCustomColorSelected)
        )
    }

    private fun renderBorderColorSelector(state: TextEditorState) {
        // Uses the same selection rule as the text colors: a custom match takes priority over
        // defaults.
        val isCustomColorSelected = state.customBorderColor?.let { (state.customBorderColor == state.borderColor) } ?: false
        fragment.borderColorSelectorAdapter.submitList(
            state.borderColors.map {
                ColorSelectorAdapter.Item.DefaultColor(
                    it,
                    isSelected = !isCustomColorSelected && state.borderColor == it
                )
            } + ColorSelectorAdapter.Item.CustomColor(state.customBorderColor, isCustomColorSelected)
        )
    }

    private fun renderBackgroundColorSelector(state: TextEditorState) {
        // The background list has one extra leading entry for no color. Its length is the default
        // count plus two, which matches the offsets used in renderRecyclerView.
        val isCustomColorSelected = state.customBackgroundColor?.let { (state.customBackgroundColor == state.backgroundColor) } ?: false
        fragment.backgroundColorSelectorAdapter.submitList(
            listOf(ColorSelectorAdapter.Item.NoColor(state.backgroundColor == null)) +
            state.backgroundColors.map {
                ColorSelectorAdapter.Item.DefaultColor(
                    it,
                    isSelected = !isCustomColorSelected && state.backgroundColor == it
                )
            } + ColorSelectorAdapter.Item.CustomColor(state.customBackgroundColor, isCustomColorSelected)
        )
    }

    /**
     * Updates the shared seek bar and its label together so they always show the same value.
     */
    private fun setSeekbarProgress(progress: Int) {
        fragment.requireView().findViewById<SeekBar>(R.id.seekBar).progress = progress
        fragment.requireView().findViewById<TextView>(R.id.seekbarLabel).text = createSeekbarLabelText(progress)
    }

    /**
     * Example: a progress of 40 is shown as "40%".
     */
    private fun createSeekbarLabelText(progress: Int) = "$progress%"
}
