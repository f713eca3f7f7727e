/*
 * Gathers the navigation actions that can be started from the change-email screen into one holder.
 * Callers use the companion's functions and get back NavDirections. Most of them pass their
 * arguments unchanged, and in the same order, to the matching NavGraphDirections function. Three
 * of them (login dialog, photo clusters and up to payment method selection) instead wrap a
 * resource id in ActionOnlyNavDirections and carry no arguments. Several functions declare default
 * values here, so callers can leave out optional trailing arguments.
 */
package de.sellato.myposterapp.feature.account.changeemail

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
 * The private constructor means the class is never instantiated; only the companion functions are
 * used.
 */
class ChangeEmailFragmentDirections private constructor() {
  companion object {
    fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections =
        NavGraphDirections.actionToCanvasTextEditorFragment(data)

    fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * With no argument, cartId is null, and that null is passed on unchanged.
     */
    fun actionToCartFragment(cartId: String? = null): NavDirections = NavGraphDirections.actionToCartFragment(cartId)

    fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
        NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, format)

    /**
     * Frame type and finish may be null, while material type, option type and scale are required.
     * All five are forwarded in the order they are declared.
     */
    fun actionToFramesOverviewFragment(
        selectedMaterialType: String,
        selectedOptionType: String,
        selectedFrameType: String?,
        selectedFinish: String?,
        scale: Float
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType, selectedOptionType,
        selectedFrameType, selectedFinish, scale)

    /**
     * Only title, message and positive button text are required. The negative and neutral texts
     * default to null, so calling with three strings forwards null for both.
     */
    fun actionToGenericDialog(
        title: String,
        message: String,
        positiveButtonText: String,
        negativeButtonText: String? = null,
        neutralButtonText: String? = null
    ): NavDirections = NavGraphDirections.actionToGenericDialog(title, message, positiveButtonText,
        negativeButtonText, neutralButtonText)

    /**
     * Only dataKey, mode and position are required. For example, calling with ("k", mode, 3)
     * forwards ("k", mode, 3, 0, null, 0, false, true): offset 0, no configuration, rotation 0,
     * isNew false and showHints true.
     */
    fun actionToImageEditorFragment(
        dataKey: String,
        mode: ImageEditorMode,
        position: Int,
        offset: Int = 0,
        configuration: ImageEditorSingleConfiguration? = null,
        rotation: Int = 0,
        isNew: Boolean = false,
        showHints: Boolean = true
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position, offset,
        configuration, rotation, isNew, showHints)

    fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * ActionOnlyNavDirections holds just the action id, so no arguments travel with this
     * navigation.
     */
    fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

    fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData): NavDirections =
        NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData): NavDirections =
        NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData): NavDirections =
        NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    /**
     * When withToolbar is omitted it is false.
     */
    fun actionToWebViewFragment(
        title: String,
        url: String,
        screenName: String,
        withToolbar: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, withToolbar)

    /**
     * Like the login and photo-clusters actions, this one is built from an action id alone and has
     * no arguments.
     */
    fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * Data defaults to null, so actionUpToRoot() forwards null.
     */
    fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.actionUpToRoot(data)
  }
}
