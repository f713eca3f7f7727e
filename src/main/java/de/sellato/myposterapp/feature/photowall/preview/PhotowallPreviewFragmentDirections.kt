/*
 * Builds the navigation actions the photowall preview screen can trigger, each returned as a
 * NavDirections value that callers pass to a NavController. Eighteen of the twenty-one functions
 * forward their arguments, unchanged and in the same order, to the function of the same name in
 * NavGraphDirections. The other three actions carry no arguments and wrap a resource id in
 * ActionOnlyNavDirections directly: the login dialog, photo clusters and up to payment method
 * selection. The class holds no state, and callers use only the companion functions.
 */
package de.sellato.myposterapp.feature.photowall.preview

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
 * The private constructor prevents instances, so every action is reached through the companion
 * object.
 */
class PhotowallPreviewFragmentDirections private constructor() {
  companion object {
    fun actionToAccessoriesFragment(data: AccessoriesFragmentData) = NavGraphDirections.actionToAccessoriesFragment(
        data
    )

    fun actionToAdyenRedirectResultFragment(result: Intent) =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData) =
        NavGraphDirections.actionToCanvasTextEditorFragment(data)

    fun actionToCardCategoryFragment(tileId: String) = NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * tileId defaults to null, so the cart can be opened without naming a tile; the null is then
     * forwarded explicitly.
     */
    fun actionToCartFragment(tileId: String? = null) = NavGraphDirections.actionToCartFragment(tileId)

    fun actionToConfiguratorCustomFormatDialog(
        product: Product,
        currentFormat: Format?
    ) = NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, currentFormat)

    /**
     * Arguments are passed by position, so reordering parameters is risky: the two non-null String
     * parameters could be swapped without a compile error, and so could the two nullable ones.
     */
    fun actionToFramesOverviewFragment(
        selectedMaterialType: String,
        selectedOptionType: String,
        canvasColorTypeOptionType: String?,
        format: String?,
        ratio: Float
    ) = NavGraphDirections.actionToFramesOverviewFragment(
        selectedMaterialType,
        selectedOptionType,
        canvasColorTypeOptionType,
        format,
        ratio
    )

    /**
     * negButton and headline default to null, so callers that omit them forward null for both.
     */
    fun actionToGenericDialog(
        title: String,
        message: String,
        positiveButtonText: String,
        negButton: String? = null,
        headline: String? = null
    ) = NavGraphDirections.actionToGenericDialog(
        title,
        message,
        positiveButtonText,
        negButton,
        headline
    )

    /**
     * Only dataKey, mode and maxNumberOfImages are required. The local defaults are 0 selected
     * images, no configuration, a threshold of 0, shuffle off and full-screen on, and they are
     * always passed on explicitly.
     */
    fun actionToImageEditorFragment(
        dataKey: String,
        mode: ImageEditorMode,
        maxNumberOfImages: Int,
        selectedImageCount: Int = 0,
        configuration: ImageEditorSingleConfiguration? = null,
        remainingImagesThreshold: Int = 0,
        shuffleEnabled: Boolean = false,
        displayAsFullscreen: Boolean = true
    ) = NavGraphDirections.actionToImageEditorFragment(
        dataKey,
        mode,
        maxNumberOfImages,
        selectedImageCount,
        configuration,
        remainingImagesThreshold,
        shuffleEnabled,
        displayAsFullscreen
    )

    fun actionToImagePickerFragment(data: ImagePickerArgsData) = NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * The id must name an action that is reachable from the current destination in the navigation
     * graph, or navigating with it fails.
     */
    fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

    fun actionToOrderFragment(orderNumber: String) = NavGraphDirections.actionToOrderFragment(orderNumber)

    fun actionToPhotoClustersFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData) =
        NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData) =
        NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    fun actionToProductInfoDialog(data: ProductInfoDialogArgsData) = NavGraphDirections.actionToProductInfoDialog(
        data
    )

    fun actionToSampleCardsInfoDialog(imagePath: String) =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData) =
        NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    /**
     * showInBrowserOption is false unless the caller sets it.
     */
    fun actionToWebViewFragment(
        title: String,
        url: String,
        screenName: String,
        showInBrowserOption: Boolean = false
    ) = NavGraphDirections.actionToWebViewFragment(title, url, screenName, showInBrowserOption)

    /**
     * Like the login and photo-cluster actions, this one carries no arguments; only the action id
     * is handed to the navigation graph.
     */
    fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * With the default null, the root is reached without any products-overview arguments.
     */
    fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null) = NavGraphDirections.actionUpToRoot(data)
  }
}
