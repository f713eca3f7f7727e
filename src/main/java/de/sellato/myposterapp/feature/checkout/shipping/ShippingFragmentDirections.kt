/*
 * Builds the NavDirections objects for the navigation actions offered from the shipping screen of
 * checkout. Most factories pass their arguments unchanged to NavGraphDirections. A few build
 * ActionToConfiguratorCustomFormatDialog, ActionToGenericDialog or ActionUpToRoot directly, and
 * three wrap a bare action id in ActionOnlyNavDirections. No state is kept, so the calls can be
 * made in any order. Each returned value only describes a destination and its arguments, and
 * navigation happens when a caller hands it to navigation code.
 */
package de.sellato.myposterapp.feature.checkout.shipping

import android.content.Intent

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.NavGraphDirections.ActionToConfiguratorCustomFormatDialog
import de.sellato.myposterapp.core.screen.NavGraphDirections.ActionToGenericDialog
import de.sellato.myposterapp.core.screen.NavGraphDirections.ActionUpToRoot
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
 * The private constructor stops instances from being made, so every factory is reached through the
 * companion, as in ShippingFragmentDirections.actionToCartFragment().
 */
class ShippingFragmentDirections private constructor() {
  companion object {
    fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections = NavGraphDirections.actionToAccessoriesFragment(data)

    fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections = NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    fun actionToCardCategoryFragment(tileId: String): NavDirections = NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * Calling this with no argument passes null for scrollTo.
     */
    fun actionToCartFragment(scrollTo: String? = null): NavDirections = NavGraphDirections.actionToCartFragment(scrollTo)

    /**
     * This is built from the imported nested class rather than a NavGraphDirections factory, and
     * format may be null while product is required.
     */
    fun actionToConfiguratorCustomFormatDialog(
      product: Product,
      format: Format?
    ): NavDirections = ActionToConfiguratorCustomFormatDialog(product, format)

    /**
     * Material and option types and the aspect ratio are required, while color and size may be
     * null.
     */
    fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedColor: String?,
      selectedSize: String?,
      aspectRatio: Float
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType, selectedOptionType, selectedColor, selectedSize,
        aspectRatio)

    /**
     * Negative and neutral texts default to null, so a call with only title, message and positive
     * text passes null for both.
     */
    fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null
    ): NavDirections = ActionToGenericDialog(title, message, positiveButtonText, negativeButtonText, neutralButtonText)

    /**
     * Defaults are traced as follows: actionToImageEditorFragment(key, mode, 2) sends index 2,
     * page 0, configuration null, position 0, showLoader false and allowCrop true.
     */
    fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      index: Int,
      page: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      position: Int = 0,
      showLoader: Boolean = false,
      allowCrop: Boolean = true
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, index, page, configuration, position, showLoader, allowCrop)

    fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections = NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * ActionOnlyNavDirections carries just the action id and no arguments, so the login dialog
     * receives nothing from here.
     */
    fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

    fun actionToOrderFragment(orderNumber: String): NavDirections = NavGraphDirections.actionToOrderFragment(orderNumber)

    fun actionToPhotoClustersFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData): NavDirections =
        NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData): NavDirections =
        NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections = NavGraphDirections.actionToProductInfoDialog(data)

    fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections = NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData): NavDirections =
        NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    /**
     * isCoreFeature is false unless the caller sets it.
     */
    fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      isCoreFeature: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, isCoreFeature)

    /**
     * This up action carries no arguments. The payment method selection screen is reached only
     * through its action id.
     */
    fun actionUpToPaymentMethodSelectionFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * Passing no data sends null to ActionUpToRoot.
     */
    fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections = ActionUpToRoot(data)
  }
}
