/*
 * Lists the navigation actions available from the accessories screen as factory functions on one
 * companion object. Most of them return the matching NavGraphDirections action and pass the same
 * arguments and defaults through. Three of them build an ActionOnlyNavDirections from a resource
 * id alone and carry no arguments.
 */
package de.sellato.myposterapp.feature.accessories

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
 * The private constructor means the companion functions are the only way to use this class.
 */
class AccessoriesFragmentDirections private constructor() {
  companion object {
    /**
     * A null data argument is the default and is passed on as null.
     */
    fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.actionUpToRoot(data)

    /**
     * Built here from the resource id instead of through NavGraphDirections; this action takes no
     * arguments.
     */
    fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * source defaults to null, so callers can leave it out.
     */
    fun actionToCartFragment(source: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(source)

    /**
     * format may be null, but product must be given.
     */
    fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
        NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, format)

    /**
     * All five values are passed on in the same order. Swapping the two String parameters, or the
     * two nullable ones, still compiles but changes which value goes where.
     */
    fun actionToFramesOverviewFragment(
        selectedMaterialType: String,
        selectedOptionType: String,
        frameStyle: String?,
        frameColor: String?,
        consoleWidth: Float
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, frameStyle, frameColor, consoleWidth)

    /**
     * Only title, message and positiveButtonText are required; the other two labels default to
     * null.
     */
    fun actionToGenericDialog(
        title: String,
        message: String,
        positiveButtonText: String,
        negativeButton: String? = null,
        neutralButtonText: String? = null
    ): NavDirections = NavGraphDirections.actionToGenericDialog(title, message, positiveButtonText,
        negativeButton, neutralButtonText)

    /**
     * The defaults are count 0, maxCount 0, no configuration, isReadOnly false and showHint true;
     * each value is passed on unchanged and in the same order.
     */
    fun actionToImageEditorFragment(
        dataKey: String,
        mode: ImageEditorMode,
        imageEditorIndex: Int,
        count: Int = 0,
        configuration: ImageEditorSingleConfiguration? = null,
        maxCount: Int = 0,
        isReadOnly: Boolean = false,
        showHint: Boolean = true
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode,
        imageEditorIndex, count, configuration, maxCount, isReadOnly, showHint)

    fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * Like the other ActionOnlyNavDirections actions, this one carries only the resource id and an
     * empty argument bundle.
     */
    fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

    fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    fun actionToPhotobookConfiguratorFragment(
        data: PhotobookConfiguratorFragmentArgsData
    ): NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    fun actionToPhotobookTemplateOverviewFragment(
        data: PhotobookTemplateOverviewFragmentArgsData
    ): NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    /**
     * The event handler's item click makes this same call, but directly on NavGraphDirections.
     */
    fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    fun actionToSharedAlbumsOverviewFragment(
        data: SharedAlbumsOverviewFragmentArgsData
    ): NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    /**
     * showDefaultToolBar defaults to false; title, url and screenName are required.
     */
    fun actionToWebViewFragment(
        title: String,
        url: String,
        screenName: String,
        showDefaultToolBar: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        showDefaultToolBar)

    /**
     * The redirect result is passed as an Intent, unlike the other actions, which take data
     * classes or plain values.
     */
    fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)
  }
}
