/*
 * Keeps the collage fill-settings bottom sheet in step with each new CollageState. It sets the two
 * margin seekbars, rotates the link button, opens the background colour picker and refreshes the
 * colour swatch list. Margins and the linked flag are compared with the previous state, so those
 * views change only when their values do. The swatch list is rebuilt and submitted on every call.
 * The picker's cancel and result callbacks go back into the store as actions, and the following
 * state drives the next call.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation.view

import android.view.animation.OvershootInterpolator

import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.feature.ColorPicker
import de.sellato.myposterapp.core.model.domain.collage.CollageState
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.view.adapter.ColorSelectorAdapter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.collage.collage.presentation.store.CollageStore
import de.sellato.myposterapp.feature.collage.collage.presentation.store.calculateMarginValue

class CollageFillSettingsStateConsumer(
    private val fragment: CollageFragment,
    private val store: CollageStore,
    private val backgroundColorSelectorAdapter: ColorSelectorAdapter,
    initialDataManager: InitialDataManager,
    private val translations: Translations
) : StateConsumer<CollageState>() {
    /**
     * Read once, at construction; these are the fixed default swatches that come before the single
     * custom-colour entry.
     */
    private val backgroundColors = initialDataManager.initialData.collageData.backgroundColorInts

    override fun consume(newState: CollageState, oldState: CollageState?) {
        // When there is no old state, the left side is null, so the first state sets the seekbar
        // unless the new margin is itself null.
        if (oldState?.collage?.outerMargin != newState.collage.outerMargin) {
            // Converts the stored margin into a seekbar position using the collage's margin scale
            // and the state's parameters.
            val outerMarginProgress = calculateMarginValue(newState.collage.outerMargin, newState.collage.marginScale, newState.parameters)
            fillSettingsBinding.outerMarginSeekbar.setProgress(outerMarginProgress)
        }

        if (oldState?.collage?.innerMargin != newState.collage.innerMargin) {
            val innerMarginProgress = calculateMarginValue(newState.collage.innerMargin, newState.collage.marginScale, newState.parameters)
            fillSettingsBinding.innerMarginSeekbar.setProgress(innerMarginProgress)
        }

        // A null old state counts as a change, so the button starts at the right angle: 90 degrees
        // when linked, 0 otherwise.
        if (oldState == null || oldState.marginsLinked != newState.marginsLinked)
            fillSettingsBinding.linkSpaceButton.animate()
                .rotation(if (newState.marginsLinked) 90f else 0f)
                .setDuration(200)
                .setInterpolator(OvershootInterpolator(3f))
                .start()

        // Closing the picker dispatches BackgroundColorPickerCanceled, and a chosen colour
        // dispatches BackgroundColorPickerResult.
        if (newState.backgroundColorPickerShown && oldState?.backgroundColorPickerShown != true) {
            // Opens only when the flag turns from not-shown (or no old state) to shown, so later
            // states that keep the flag true don't open more pickers.
            val colorPicker = ColorPicker(
                translations,
                fragment.binding.container,
                { store.dispatch(CollageStore.Action.BackgroundColorPickerCanceled) },
                { store.dispatch(CollageStore.Action.BackgroundColorPickerResult(it)) }
            )
            // Prefills the custom colour if there is one, otherwise the current background colour.
            colorPicker.color = newState.customBackgroundColor ?: newState.collage.backgroundColor
            colorPicker.show()
        }

        // Gives one DefaultColor per default colour, selected when it equals the background, then
        // one CustomColor entry. Example: defaults [white, black], background black, no custom
        // colour gives [white off, black on, custom(null) off]. A custom colour equal to a default
        // and to the background marks both entries.
        val backgroundColorSelectorItems = backgroundColors.fold<Int, List<ColorSelectorAdapter.Item>>(
            emptyList()
        ) { items, color ->
            items + ColorSelectorAdapter.Item.DefaultColor(color, color == newState.collage.backgroundColor)
        } + ColorSelectorAdapter.Item.CustomColor(
            color = newState.customBackgroundColor,
            selected = newState.customBackgroundColor != null && newState.customBackgroundColor == newState.collage.backgroundColor
        )

        // Submitted on every state, even when neither the background nor the custom colour
        // changed.
        backgroundColorSelectorAdapter.submitList(backgroundColorSelectorItems)
    }

    /**
     * Looked up through fragment.binding on each access, not cached.
     */
    private val fillSettingsBinding get() = fragment.binding.bottomSheet.fillSettingsContainer
}
