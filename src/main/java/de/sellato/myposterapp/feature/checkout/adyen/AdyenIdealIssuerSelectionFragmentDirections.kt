/*
 * Supplies the navigation actions that can be taken from the iDEAL issuer selection screen, each
 * as a NavDirections value. Most functions pass their arguments unchanged to the matching function
 * or class in NavGraphDirections, so these shared actions keep a single definition. The other
 * three wrap a resource action id in ActionOnlyNavDirections and carry no arguments. The class has
 * no usable instance; callers use only the companion functions.
 */
package de.sellato.myposterapp.feature.checkout.adyen

import android.content.Intent
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.order.Product
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.datatransfer.AccessoriesFragmentData
import de.sellato.myposterapp.datatransfer.ProductInfoDialogArgsData
import de.sellato.myposterapp.datatransfer.ProductsOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.SharedAlbumsOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorSingleConfiguration
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData

/**
 * The constructor is private, so the companion functions are the only entry point.
 */
public class AdyenIdealIssuerSelectionFragmentDirections private constructor() {
  public companion object {
    /**
     * If cartId is left at its null default, null is forwarded as it stands; no cart is chosen
     * here.
     */
    public fun actionToCartFragment(cartId: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(cartId)

    /**
     * Only negativeButtonText is optional, and its null default is passed through unchanged.
     */
    public fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
    ): NavDirections = NavGraphDirections.actionToGenericDialog(title, message, positiveButtonText,
        negativeButtonText)

    /**
     * The defaults (index 0, limit 0, isEditable true) are applied here before forwarding, so
     * callers that leave them out get exactly these values.
     */
    public fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      index: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      limit: Int = 0,
      isEditable: Boolean = true,
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, index,
        configuration, limit, isEditable)

    public fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      showToolbar: Boolean = false,
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        showToolbar)

    /**
     * This builds the ActionUpToRoot class directly rather than calling a factory function. data
     * defaults to null.
     */
    public fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.ActionUpToRoot(data)

    public fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    /**
     * The Intent is forwarded as received, with no unpacking or checking here.
     */
    public fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    /**
     * format is nullable but has no default, so every caller must pass it, even if only as null.
     */
    public fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
        NavDirections = NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, format)

    /**
     * frameType and frameColor have no defaults, so callers must pass null explicitly when there
     * is no frame. All five arguments keep their order when forwarded.
     */
    public fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      frameType: String?,
      frameColor: String?,
      scale: Float,
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, frameType, frameColor, scale)

    public fun actionToImagePickerFragment(`data`: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * ActionOnlyNavDirections holds only the action id and an empty argument bundle.
     */
    public fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

    public fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    public fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    public fun actionToPhotobookFragment(data: PhotobookFragmentArgsData): NavDirections =
        NavGraphDirections.actionToPhotobookFragment(data)

    public fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    public fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    public fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    /**
     * This is an argument-free action, like the login and photo-clusters ones, built from its own
     * action id.
     */
    public fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)
  }
}
