/*
 * Collects the navigation actions available from the tracking settings screen as NavDirections
 * factories. Most forward their arguments unchanged to NavGraphDirections and keep the same
 * default values. Actions that need no arguments wrap a fixed action id in ActionOnlyNavDirections
 * instead. Callers hand the result to a NavController to navigate.
 */
package de.sellato.myposterapp.feature.more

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
 * The private constructor means the class is never instantiated and is used only through its
 * companion functions.
 */
class TrackingSettingsFragmentDirections private constructor() {
  companion object {
    fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    /**
     * Passes the redirect Intent itself as the argument, not data taken out of it.
     */
    fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections =
        NavGraphDirections.actionToCanvasTextEditorFragment(data)

    fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * With no argument the invoice number is null, so actionToCartFragment() forwards null.
     */
    fun actionToCartFragment(invoiceNumber: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(invoiceNumber)

    /**
     * format may be null while product is required; both are passed through unchanged.
     */
    fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
        NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, format)

    /**
     * Frame type and color may be null, but width is a required Float with no default.
     */
    fun actionToFramesOverviewFragment(
        selectedMaterialType: String,
        selectedOptionType: String,
        selectedFrameType: String?,
        selectedFrameColor: String?,
        selectedFrameWidth: Float,
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedFrameType, selectedFrameColor, selectedFrameWidth)

    /**
     * Only title, message and positive button text are required; actionToGenericDialog(t, m, p)
     * forwards cancelText and tryAgainHandler as null.
     */
    fun actionToGenericDialog(
        title: String,
        message: String,
        positiveButtonText: String,
        cancelText: String? = null,
        tryAgainHandler: String? = null,
    ): NavDirections = NavGraphDirections.actionToGenericDialog(title, message, positiveButtonText, cancelText,
        tryAgainHandler)

    /**
     * Example: actionToImageEditorFragment(key, mode, 2) forwards position 2 with pageCount 0, no
     * configuration, autoStart 0, showSubmitAllButton false and adjustCorners true; adjustCorners
     * is the only default here that is true.
     */
    fun actionToImageEditorFragment(
        dataKey: String,
        mode: ImageEditorMode,
        position: Int,
        pageCount: Int = 0,
        configuration: ImageEditorSingleConfiguration? = null,
        autoStart: Int = 0,
        showSubmitAllButton: Boolean = false,
        adjustCorners: Boolean = true,
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position,
        pageCount, configuration, autoStart, showSubmitAllButton, adjustCorners)

    fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * Takes no arguments, so it builds the direction from the action id alone instead of
     * delegating.
     */
    fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

    fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    /**
     * hideTrustMark defaults to false, so it only changes when a caller passes true.
     */
    fun actionToWebViewFragment(
        title: String,
        url: String,
        screenName: String,
        hideTrustMark: Boolean = false,
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, hideTrustMark)

    /**
     * Like the login action, this carries only an action id and no arguments.
     */
    fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * Calling with no argument forwards null for the products overview data.
     */
    fun actionUpToRoot(
        productsOverviewFragmentArgsData: ProductsOverviewFragmentArgsData? = null,
    ): NavDirections = NavGraphDirections.actionUpToRoot(productsOverviewFragmentArgsData)
  }
}
