/*
 * Renders each ConfiguratorState onto the configurator fragment's views. consume first forwards
 * the state to the preview, image-mode, frame-mode, selector-bottom-sheet and prices consumers. It
 * then updates the toolbar, tabs, product buttons, format list, add-to-cart button and info
 * dialogs. Most render steps compare the new state with the inherited lastState and touch views
 * only when their field changed; lastState is null on the first call, so every such comparison
 * counts as changed then. Views are found through fragment.requireView(), which throws if the
 * fragment has no view.
 */
package de.sellato.myposterapp.feature.configurator.view

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import com.google.android.material.tabs.TabLayout
import de.sellato.myposterapp.core.frames.FrameInfoDialog
import de.sellato.myposterapp.core.type.domain.Mat
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.animation.ToggleAnimationStyle
import de.sellato.myposterapp.core.util.extension.smoothScrollToTop
import de.sellato.myposterapp.core.util.extension.toggle
import de.sellato.myposterapp.core.util.uiarchitecture.StateConsumer
import de.sellato.myposterapp.feature.configurator.ConfiguratorInfoDialogMode
import de.sellato.myposterapp.feature.configurator.ConfiguratorState
import de.sellato.myposterapp.feature.configurator.MaterialInfoDialog
import de.sellato.myposterapp.feature.configurator.R
import de.sellato.myposterapp.feature.configurator.adapters.FormatAdapter

class ConfiguratorStateConsumer(
  private val fragment: ConfiguratorFragment,
  private val translations: Translations,
  private val materialInfoDialog: MaterialInfoDialog,
  private val frameInfoDialog: FrameInfoDialog,
  private val previewConsumer: ConfiguratorPreviewStateConsumer,
  private val imageModeConsumer: ConfiguratorImageModeStateConsumer,
  private val frameModeConsumer: ConfiguratorFrameModeStateConsumer,
  private val selectorBottomSheetConsumer: ConfiguratorSelectorBottomSheetStateConsumer,
  private val pricesConsumer: ConfiguratorPricesStateConsumer,
  private val formatAdapter: FormatAdapter
) : StateConsumer<ConfiguratorState>() {
  override val subStateConsumers: List<StateConsumer<ConfiguratorState>>
    get() = listOf(
      previewConsumer,
      imageModeConsumer,
      frameModeConsumer,
      selectorBottomSheetConsumer
    )

  override fun consume(state: ConfiguratorState) {
    previewConsumer.onNext(state)
    imageModeConsumer.onNext(state)
    frameModeConsumer.onNext(state)
    selectorBottomSheetConsumer.onNext(state)
    pricesConsumer.onNext(state)
    renderActionBar(state)
    renderTabs(state)
    renderProductButtons(state)
    renderFormats(state)
    renderAddToCartButton(state)
    renderInfoDialog(state)

    // Scrolls to the top on every mode switch, and also on the first state, because a null
    // lastState never matches a mode.
    if (state.configuratorMode != lastState?.configuratorMode) {
      val scrollView = fragment.requireView().findViewById<NestedScrollView>(R.id.scrollView)
      scrollView.smoothScrollToTop(300)
    }

    // Must stay after all render steps, since each of them compares against the previous state
    // kept here.
    lastState = state
  }

  private fun renderActionBar(state: ConfiguratorState) {
    val product = state.product

    // The title is rewritten only when the material changes; in frame-only mode it shows the fixed
    // frame-without-picture translation instead of the material name.
    if (product.material != lastState?.product?.material) {
      fragment.requireToolbar().title =
        if (state.frameOnlyMode) translations["material.type.rahmenohnebild"] else translations.name(
          product.material
        )
    }

    // The subtitle is set only when there is a choice of options, the option changed, and
    // frame-only mode is off; otherwise the earlier subtitle is left as it was.
    if (state.options.size > 1 && product.option != lastState?.product?.option && !state.frameOnlyMode) {
      fragment.requireToolbar().subtitle = translations.name(product.option)
    }
  }

  private fun renderTabs(state: ConfiguratorState) {
    // Selects the mode's tab only when it differs from the current selection, so an already
    // matching tab is not selected again.
    if (fragment.requireView().findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition != state.configuratorMode.tabIndex) {
      fragment.requireView().findViewById<TabLayout>(R.id.tabLayout)
        .getTabAt(state.configuratorMode.tabIndex)?.select()
    }

    val isTabLayoutVisible =
      fragment.requireView().findViewById<TabLayout>(R.id.tabLayout).isVisible
    // The tab bar is wanted only when frames exist and frame-only mode is off; toggle runs only
    // when actual and wanted visibility differ.
    val shouldTabLayoutBeVisible = !state.frames.isEmpty() && !state.frameOnlyMode
    if (isTabLayoutVisible != shouldTabLayoutBeVisible) {
      // The COLLAPSE animation is passed only when the previous product had a photo; otherwise
      // animationStyle is null.
      fragment.requireView().findViewById<TabLayout>(R.id.tabLayout)
        .toggle(
          shouldTabLayoutBeVisible,
          animationStyle = lastState?.product?.photo?.let { ToggleAnimationStyle.COLLAPSE }
        )
    }
  }

  private fun renderProductButtons(state: ConfiguratorState) {
    val product = state.product
    // A "leinwand" material with a frame type hides the option button even with several options.
    // For example, three options with frameType set gives optionIsVisible false.
    val isAkrylbildDesigner =
      product.material.type == "leinwand" && product.frameType != null

    val formatIsVisible = !isAkrylbildDesigner

    val optionIsVisible = product.material.options.size > 1 && formatIsVisible

    val selectedOptionName = translations.name(product.option)
    val optionButton = fragment.requireView().findViewById<ConstraintLayout>(R.id.optionButton)
    optionButton.isVisible = optionIsVisible && !state.frameOnlyMode

    val optionSelection = fragment.requireView().findViewById<TextView>(R.id.optionSelection)
    optionSelection.text = selectedOptionName

    // The same name, built from format and orientation, is written to both the image and frame
    // format labels.
    val formatName =
      translations.name(product.format, product.flipped)

    fragment.requireView().findViewById<TextView>(R.id.imageFormatSelection).text = formatName
    fragment.requireView().findViewById<TextView>(R.id.frameFormatSelection).text =
      formatName

    val matButton = fragment.requireView().findViewById<ConstraintLayout>(R.id.matButton)
    matButton.isGone = state.mats.isEmpty()

    val matSelection = fragment.requireView().findViewById<TextView>(R.id.matSelection)
    // When no mat is chosen, the label shows the translated name of MAT_NONE; otherwise it shows
    // the mat description with its size.
    matSelection.text =
      product.mat?.let { translations.matDescription(it, product.matSize) }
        ?: translations.name(Mat.MAT_NONE)
  }

  private fun renderFormats(state: ConfiguratorState) {
    val product = state.product

    val areFormatsChanged = state.formats != lastState?.formats
    val arePricesChanged = state.formatPrices != lastState?.formatPrices
    val selectedFormatChanged = product.format != lastState?.product?.format
    val selectedOrientationChanged = product.flipped != lastState?.product?.flipped

    // The list is rebuilt and resubmitted only if formats, prices, selected format or orientation
    // changed.
    if (areFormatsChanged
      || arePricesChanged
      || selectedFormatChanged
      || selectedOrientationChanged
    ) {
      // Prices are matched to formats by index; with 3 formats and 2 prices, the third item gets a
      // null price.
      val formats = state.formats.mapIndexed { index, format ->
        FormatAdapter.Item.Format(
          format,
          product.flipped,
          state.formatPrices.getOrNull(index),
          isSelected = format == product.format
        ) as FormatAdapter.Item
      }

      formatAdapter.submitList(
        if (state.hasCustomFormats) {
          // The custom format item goes first and takes the last entry of formatPrices as its
          // price. It counts as selected when it equals the product's format.
          listOf(
            FormatAdapter.Item.CustomFormat(
              state.customFormat,
              product.flipped,
              state.formatPrices.lastOrNull(),
              isSelected = state.customFormat == product.format
            )
          ) + formats
        } else {
          formats
        }
      )
    }
  }

  private fun renderAddToCartButton(state: ConfiguratorState) {
    // Label and icon change only when editMode flips; on the first state a null lastState makes
    // this true.
    if (state.editMode != lastState?.editMode) {
      val label: String
      @DrawableRes val iconRes: Int

      if (state.editMode) {
        label = translations["common.changes"]
        iconRes = R.drawable.ic_done_white_24dp
      } else {
        label = translations["common.cart"]
        iconRes = R.drawable.ic_cart_black_24dp
      }

      fragment.requireView().findViewById<TextView>(R.id.addToCartButtonText).text =
        label
      fragment.requireView().findViewById<ImageView>(R.id.addToCartButtonIcon)
        .setImageResource(iconRes)
    }
  }

  private fun renderInfoDialog(state: ConfiguratorState) {
    val product = state.product
    val selectedFrameType = product.frameType

    // show is called on every consumed state whose infoDialogMode is MATERIAL, not only when the
    // mode changes. FRAME_TYPE shows a dialog only when a frame type is selected, and any other
    // mode shows nothing.
    if (state.infoDialogMode == ConfiguratorInfoDialogMode.MATERIAL) {
      materialInfoDialog.show(
        product.material,
        product.option,
        state.options,
        product.frameType
      )
    } else if (state.infoDialogMode == ConfiguratorInfoDialogMode.FRAME_TYPE && selectedFrameType != null) {
      frameInfoDialog.show(product.option, selectedFrameType, state.frameTypes)
    }
  }
}
