/*
 * Lists the navigation actions that can start from the calendar preview screen, each returning a
 * NavDirections for a NavController to follow. Most actions forward their parameters unchanged to
 * the matching NavGraphDirections member, so the destination and argument handling come from
 * there. The login dialog, photo clusters and up-to-payment-method-selection actions instead wrap
 * a bare action id in an ActionOnlyNavDirections with no arguments. Defaults declared here are
 * filled in before forwarding, so callers that omit a parameter pass these values on.
 */
package de.sellato.myposterapp.feature.calendar.preview

import android.content.Intent
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.datatransfer.AccessoriesFragmentData
import de.sellato.myposterapp.datatransfer.CanvasTextEditorFragmentArgsData
import de.sellato.myposterapp.datatransfer.ProductInfoDialogArgsData
import de.sellato.myposterapp.datatransfer.ProductsOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.SharedAlbumsOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorSingleConfiguration
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.order.model.Product

/**
 * The private constructor means there are no instances: all access goes through the companion's
 * functions.
 */
class CalendarPreviewFragmentDirections private constructor() {
  companion object {
    fun actionToAccessoriesFragment(data: AccessoriesFragmentData):
        NavDirections = NavGraphDirections.actionToAccessoriesFragment(data)

    fun actionToAdyenRedirectResultFragment(result: Intent):
        NavDirections = NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * Without a cartId, null is passed on.
     */
    fun actionToCartFragment(cartId: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(cartId)

    /**
     * format may be null, while a product is always required.
     */
    fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
        NavDirections = NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

    fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedColor: String?,
      selectedSize: String?,
      width: Float
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedColor, selectedSize, width)

    /**
     * Only the positive button text is required. The negative and neutral texts default to null.
     */
    fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null
    ): NavDirections = NavGraphDirections.ActionToGenericDialog(title, message, positiveButtonText,
        negativeButtonText, neutralButtonText)

    /**
     * When only dataKey, mode and position are given (for example position 2), the call forwards
     * count 0, configuration null, offset 0, canReset false and canUseAsSample true.
     */
    fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      position: Int,
      count: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      offset: Int = 0,
      canReset: Boolean = false,
      canUseAsSample: Boolean = true
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position, count,
        configuration, offset, canReset, canUseAsSample)

    fun actionToImagePickerFragment(data: ImagePickerArgsData):
        NavDirections = NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * Carries no arguments, only the action id from R.
     */
    fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

    fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    /**
     * Carries no arguments, just the photo clusters action id.
     */
    fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    fun actionToProductInfoDialog(data: ProductInfoDialogArgsData):
        NavDirections = NavGraphDirections.actionToProductInfoDialog(data)

    fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    /**
     * The screen view flag defaults to false when omitted.
     */
    fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      sendScreenView: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        sendScreenView)

    /**
     * Uses an action id with no arguments, pointing back up to the payment method selection
     * screen.
     */
    fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * data defaults to null, so the bare call forwards no products overview arguments.
     */
    fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null):
        NavDirections = NavGraphDirections.ActionUpToRoot(data)
  }
}
