/*
 * Builds the NavDirections objects that the photowall filter screen hands to a NavController to
 * move to other destinations. The class cannot be instantiated, and it holds no state: callers use
 * only the companion's factories. Most factories pass their arguments unchanged, in the same
 * order, to NavGraphDirections. Three factories take no arguments and wrap a bare action id in
 * ActionOnlyNavDirections: the login dialog, the photo clusters screen and the up-action to
 * payment method selection.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall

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

class PhotowallFilterFragmentDirections private constructor() {
  public companion object {
    /**
     * Builds NavGraphDirections.ActionUpToRoot through its constructor; data defaults to null, so
     * a call with no arguments sends no ProductsOverviewFragmentArgsData.
     */
    public fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.ActionUpToRoot(data)

    /**
     * The action carries no arguments, so the id alone is enough to describe the navigation.
     */
    public fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

    /**
     * A null productId is passed through as is; a product is named only when the caller supplies
     * one.
     */
    public fun actionToCartFragment(productId: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(productId)

    /**
     * The Intent passed in is forwarded without being read or changed here.
     */
    public fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    public fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    public fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * desiredFormat is nullable but has no default, so every caller must pass a value or an
     * explicit null.
     */
    public fun actionToConfiguratorCustomFormatDialog(
      product: Product,
      desiredFormat: Format?,
    ): NavDirections = NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product,
        desiredFormat)

    public fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    /**
     * All five arguments are required, and desiredFramePreviewRatio has no default.
     */
    public fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      previousFrameId: String?,
      desiredFrameId: String?,
      desiredFramePreviewRatio: Float,
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, previousFrameId, desiredFrameId, desiredFramePreviewRatio)

    public fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    /**
     * Only dataKey, mode and index are required. With actionToImageEditorFragment(key, mode, 2),
     * the call forwards maxCount 0, configuration null, minCount 0, showHint false and
     * isBackEnabled true. configuration sits between maxCount and minCount, so use named arguments
     * when you set minCount or any later parameter.
     */
    public fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      index: Int,
      maxCount: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      minCount: Int = 0,
      showHint: Boolean = false,
      isBackEnabled: Boolean = true,
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, index,
        maxCount, configuration, minCount, showHint, isBackEnabled)

    public fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    public fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * Like the login dialog action, this one sends only the action id.
     */
    public fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    public fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    public fun actionToPhotobookTemplateOverviewFragment(data:
        PhotobookTemplateOverviewFragmentArgsData): NavDirections =
        NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    public fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    /**
     * An up-action with no arguments, built from the action id only.
     */
    public fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    public fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    /**
     * Only the positive button text is required. The negative and neutral texts default to null.
     */
    public fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null,
    ): NavDirections = NavGraphDirections.ActionToGenericDialog(title, message, positiveButtonText,
        negativeButtonText, neutralButtonText)

    /**
     * isModal defaults to false; title, url and screenName must always be given.
     */
    public fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      isModal: Boolean = false,
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, isModal)
  }
}
