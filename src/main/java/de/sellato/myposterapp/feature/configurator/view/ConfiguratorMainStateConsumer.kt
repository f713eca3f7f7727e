/*
 * Applies each ConfiguratorState to the configurator screen by comparing it with previousState and
 * rewriting only the parts that differ. It sets the toolbar title and subtitle, selects and shows
 * or hides the mode tabs, and fills the option, format and mat labels. It also rebuilds the format
 * adapter list and switches the cart button between edit and cart styles. When previousState is
 * null, the format list and the cart button are always written, because their checks compare
 * against null.
 */
package de.sellato.myposterapp.feature.configurator.view

import androidx.core.view.isVisible
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Mat
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.util.animation.ToggleAnimationStyle
import de.sellato.myposterapp.core.ui.view.util.selectIfNotSelected
import de.sellato.myposterapp.core.ui.view.util.toggle
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.configurator.ConfiguratorState
import de.sellato.myposterapp.feature.configurator.adapters.FormatAdapter

class ConfiguratorMainStateConsumer(
    private val fragment: ConfiguratorFragment,
    private val translations: Translations,
    private val formatAdapter: FormatAdapter
) : StateConsumer<ConfiguratorState>() {
    override fun consume(state: ConfiguratorState, previousState: ConfiguratorState?) {
        val product = state.product
        val material = product.material
        // The title is rewritten only when the material differs from the previous one. A null
        // previousState compares the material against null.
        val sameMaterial = material == previousState?.product?.material
        val frameOnlyMode = state.frameOnlyMode
        // Frame-only mode uses one fixed translation key for the title instead of the material
        // name.
        if (!sameMaterial) fragment.requireToolbar().title =
            if (frameOnlyMode) translations["material.type.rahmenohnebild"] else translations.name(
                product.material
            )

        // The subtitle is set only when the state has more than one option. Otherwise the toolbar
        // keeps whatever subtitle it already had.
        val showSubtitle = state.options.size > 1
        if (showSubtitle) {
            val option = product.option
            val sameOption = option == previousState?.product?.option

            // Frame-only mode never changes the subtitle, even when the option changes.
            if (!sameOption && !frameOnlyMode) fragment.requireToolbar().subtitle =
                translations.name(product.option)
        }

        val bodyBinding = fragment.bodyBinding
        val binding = fragment.binding
        val tabLayout = binding.appBarLayout.tabLayout
        if (tabLayout.selectedTabPosition != state.configuratorMode.tabIndex) {
            tabLayout.getTabAt(state.configuratorMode.tabIndex)?.selectIfNotSelected()
        }

        // Tabs are shown only when frames exist and the screen is not in frame-only mode.
        val showTabLayout = state.frames.isNotEmpty() && !frameOnlyMode
        if (tabLayout.isVisible != showTabLayout) tabLayout.toggle(
            visible = showTabLayout,
            // Animated only when the previous state already had a photo
            style = previousState?.product?.photo?.let { ToggleAnimationStyle.COLLAPSE }
        )

        val hasMultipleOptions = product.material.options.size > 1
        // Options stay selectable unless the material type is "leinwand" and a frame type is set.
        // For example, "leinwand" with a null frameType is still selectable.
        val isOptionSelectable = product.material.type != "leinwand" || product.frameType == null

        val hasOption = hasMultipleOptions && isOptionSelectable
        val optionName = translations.name(product.option)
        val format = product.format
        val isFlipped = product.flipped
        val formatName = translations.name(format, isFlipped)

        // The same format name, which depends on the flipped flag, fills both the image-mode and
        // frame-mode format labels.
        bodyBinding.imageModeContainer.imageFormatSelection.text = formatName

        bodyBinding.frameModeContainer.apply {
            val optionButton = optionButton

            optionButton.isVisible = hasOption && !frameOnlyMode
            optionSelection.text = optionName
            frameFormatSelection.text = formatName

            val matButton = matButton

            // The mat button is hidden when the state offers no mats.
            matButton.isVisible = state.mats.isNotEmpty()

            val mat = product.mat
            // With no mat, the label key is built from Mat.MAT_NONE's type with everything up to
            // "mat-" removed. Otherwise the text comes from the mat and product.matSize.
            val matText =
                if (mat == null) translations.get("frame.material.${Mat.MAT_NONE.type.substringAfter("mat-")}") else translations.matDescription(
                    mat,
                    product.matSize
                )
            matSelection.text = matText
        }

        // The adapter list is resubmitted only if the formats, their prices, the selected format
        // or the flip changed. This spares the list a rebuild on unrelated state changes.
        val formatsChanged = state.formats != previousState?.formats
        val formatPricesChanged = state.formatPrices != previousState?.formatPrices
        val formatChanged = product.format != previousState?.product?.format
        val flippedTheSame = product.flipped == previousState?.product?.flipped
        if (formatsChanged || formatPricesChanged || formatChanged || !flippedTheSame) {
            // Prices are paired with formats by index, and getOrNull leaves the price null when
            // formatPrices is shorter than formats.
            val formats: List<FormatAdapter.Item> =
                state.formats.mapIndexed { index, formatItem ->
                    FormatAdapter.Item.Format(
                        formatItem,
                        flipped = product.flipped,
                        price = state.formatPrices.getOrNull(index),
                        selected = formatItem == product.format
                    )
                }
            // With custom formats, the custom entry is placed first and takes the last entry of
            // formatPrices, or null if that list is empty. It is selected when it equals the
            // product's format.
            val formatAdapterItems = if (state.hasCustomFormats) {
                val customFormat = state.customFormat
                listOf(
                    FormatAdapter.Item.CustomFormat(
                        format = customFormat,
                        flipped = product.flipped,
                        price = state.formatPrices.lastOrNull(),
                        selected = customFormat == product.format
                    )
                ) + formats
            } else formats

            formatAdapter.submitList(formatAdapterItems)
        }
        // The cart button changes only on the first state or when editMode flips. Edit mode shows
        // the "changes" text with a done icon, and otherwise the "cart" text with a cart icon.
        if (previousState == null || state.editMode != previousState.editMode) {
            val cartButtonText: String
            val addToCartButtonIconRes: Int
            if (state.editMode) {
                cartButtonText = translations["common.changes"]
                addToCartButtonIconRes = R.drawable.ic_done_white_24dp
            } else {
                cartButtonText = translations["common.cart"]
                addToCartButtonIconRes = R.drawable.ic_cart_black_24dp
            }
            fragment.bottomSheetBinding.apply {
                addToCartButtonText.text = cartButtonText
                addToCartButtonIcon.setImageResource(addToCartButtonIconRes)
            }
        }
    }
}
