/*
 * Holds navigation factory functions for the iDEAL issuer selection screen, reached only through
 * the companion object. Most functions call into NavGraphDirections and pass their arguments
 * through unchanged and in the same order. Three of them build an ActionOnlyNavDirections from a
 * resource id instead: the login dialog, up to payment method selection and photo clusters. Each
 * result is a NavDirections value that carries an action id and, where there are any, its
 * arguments.
 */
package de.sellato.myposterapp.feature.checkout.adyen.ideal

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
 * The private constructor leaves the companion functions as the only way to use this type.
 */
public class AdyenIdealIssuerSelectionFragmentDirections private constructor() {
  public companion object {
    public fun actionToAccessoriesFragment(data: AccessoriesFragmentData):
        NavDirections = NavGraphDirections.actionToAccessoriesFragment(data)

    public fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    /**
     * Only showCloseButton has a default, which is false, so callers must give the title, url and
     * screenName.
     */
    public fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      showCloseButton: Boolean = false,
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        showCloseButton)

    public fun actionToCardCategoryFragment(tileId: String):
        NavDirections = NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * This action carries no arguments, so it is built straight from the action id rather than
     * through NavGraphDirections.
     */
    public fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

    /**
     * With no data given, null is passed on to the ActionUpToRoot constructor.
     */
    public fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null):
        NavDirections = NavGraphDirections.ActionUpToRoot(data)

    /**
     * Only dataKey, mode and index are required. The other values default to page 0, no
     * configuration, limit 0, not editable and dismissable. All eight are passed on positionally,
     * so their order must match the callee's parameter list.
     */
    public fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      index: Int,
      page: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      limit: Int = 0,
      isEditable: Boolean = false,
      isDismissable: Boolean = true,
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, index, page,
        configuration, limit, isEditable, isDismissable)

    public fun actionToProductInfoDialog(data: ProductInfoDialogArgsData):
        NavDirections = NavGraphDirections.actionToProductInfoDialog(data)

    public fun actionToSampleCardsInfoDialog(imagePath: String):
        NavDirections = NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    public fun actionToAdyenRedirectResultFragment(result: Intent):
        NavDirections = NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    /**
     * This action takes no arguments and is built from its own resource id.
     */
    public fun actionUpToPaymentMethodSelectionFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * The format may be null, while the product is always required.
     */
    public fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
        NavDirections = NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

    /**
     * The frame color and finish may be null, while the material type, option type and zoom are
     * required.
     */
    public fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedFrameColor: String?,
      selectedFrameFinish: String?,
      zoom: Float,
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedFrameColor, selectedFrameFinish, zoom)

    /**
     * The cart id defaults to null when none is given.
     */
    public fun actionToCartFragment(cartId: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(cartId)

    public fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    public fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    public fun actionToPhotoClustersFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    public fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    public fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    public fun actionToImagePickerFragment(data: ImagePickerArgsData):
        NavDirections = NavGraphDirections.actionToImagePickerFragment(data)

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
  }
}
