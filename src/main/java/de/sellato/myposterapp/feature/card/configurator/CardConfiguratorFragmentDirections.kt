/*
 * Builds the NavDirections objects that name which navigation action to follow from the card
 * configurator screen and which arguments travel with it. Most companion factories hand off to
 * NavGraphDirections or CanvasTextEditorFragmentDirections, so the action ids and argument bundles
 * come from those objects. Three factories return ActionOnlyNavDirections, which carry an action
 * id and no arguments. Only the unchanged-texts dialog action is defined here; it packs its single
 * argument into a Bundle under the key "data" each time its arguments are read.
 */
package de.sellato.myposterapp.feature.card.configurator

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.texteditor.CanvasTextEditorFragmentDirections
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.datatransfer.AccessoriesFragmentData
import de.sellato.myposterapp.datatransfer.CanvasTextEditorFragmentArgsData
import de.sellato.myposterapp.datatransfer.ProductInfoDialogArgsData
import de.sellato.myposterapp.datatransfer.ProductsOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.SharedAlbumsOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.UnchangedTextsDialogArgsData
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorSingleConfiguration
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.order.model.Product

import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; every direction is reached
 * through the companion object.
 */
class CardConfiguratorFragmentDirections private constructor() {
  /**
   * As a data class, two instances built from equal UnchangedTextsDialogArgsData values compare
   * equal and share a hash code.
   */
  data class ActionCardConfiguratorFragmentToCanvasUnchangedTextsDialog(
    val data: UnchangedTextsDialogArgsData
  ) : NavDirections {
    /**
     * This id has to match an action in the navigation graph resource, or navigating with these
     * directions cannot resolve a destination.
     */
    override val actionId: Int =
        R.id.action_cardConfiguratorFragment_to_canvasUnchangedTextsDialog

    /**
     * The getter builds a new Bundle on every read, so changes a caller makes to one returned
     * Bundle don't reach later reads.
     */
    override val arguments: Bundle
      /**
       * The suppressed warning concerns the casts below, and the isAssignableFrom checks choose at
       * runtime which cast, if any, runs.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is stored as a
        // Parcelable, and the receiving side has to read "data" that way.
        if (Parcelable::class.java.isAssignableFrom(UnchangedTextsDialogArgsData::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UnchangedTextsDialogArgsData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          // This failure surfaces when arguments is read, not when the directions object is built.
          throw UnsupportedOperationException(UnchangedTextsDialogArgsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Leaving source out forwards null to the shared action.
     */
    public fun actionToCartFragment(source: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(source)

    public fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null,
    ): NavDirections = NavGraphDirections.ActionToGenericDialog(title, message, positiveButtonText,
        negativeButtonText, neutralButtonText)

    /**
     * The defaults (index 0, no configuration, count 0, isNew false, isEditable true) are passed
     * on unchanged, so callers that omit them get exactly these values.
     */
    public fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      position: Int,
      index: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      count: Int = 0,
      isNew: Boolean = false,
      isEditable: Boolean = true,
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position,
        index, configuration, count, isNew, isEditable)

    public fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      showNavigationIcon: Boolean = false,
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        showNavigationIcon)

    /**
     * data may be null, and the factory then forwards null to ActionUpToRoot.
     */
    public fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.ActionUpToRoot(data)

    /**
     * This is the only companion factory that builds the locally defined action class.
     */
    public fun actionCardConfiguratorFragmentToCanvasUnchangedTextsDialog(data:
        UnchangedTextsDialogArgsData): NavDirections =
        ActionCardConfiguratorFragmentToCanvasUnchangedTextsDialog(data)

    public fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    public fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    public fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    public fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    public fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
        NavDirections = NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

    public fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedFrameType: String?,
      selectedFrameColor: String?,
      aspectRatio: Float,
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedFrameType, selectedFrameColor, aspectRatio)

    public fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * No arguments are attached, so the login dialog gets nothing beyond the action id.
     */
    public fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

    public fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    public fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    public fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    public fun actionToPhotobookTemplateOverviewFragment(data:
        PhotobookTemplateOverviewFragmentArgsData): NavDirections =
        NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    /**
     * This factory and the next one take their action ids and bundles from the canvas text
     * editor's directions, not from NavGraphDirections.
     */
    public fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        CanvasTextEditorFragmentDirections.actionToProductInfoDialog(data)

    public fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        CanvasTextEditorFragmentDirections.actionToSampleCardsInfoDialog(imagePath)

    public fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    public fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)
  }
}
