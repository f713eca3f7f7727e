/*
 * Builds the navigation requests the locale selection screen can issue, without navigating itself:
 * each function returns a NavDirections holding an action id and any arguments. One local action
 * opens the locale confirmation dialog. Most other functions pass their arguments unchanged to the
 * matching NavGraphDirections function, so this screen reaches shared destinations through the
 * same entry points. A few argument-free actions are wrapped straight into ActionOnlyNavDirections
 * with their resource id. The private constructor leaves the companion functions as the only way
 * in.
 */
package de.sellato.myposterapp.feature.more.localeselection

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
 * Not meant to be instantiated; callers use the companion functions and hand the result to the
 * navigation controller.
 */
class LocaleSelectionFragmentDirections private constructor() {
  companion object {
    /**
     * This is the only action whose id belongs to this screen's own graph; it carries no
     * arguments, so the dialog must get any chosen locale some other way.
     */
    fun actionLocaleSelectionFragmentToLocaleConfirmationDialog(
        ): NavDirections = ActionOnlyNavDirections(R.id.action_localeSelectionFragment_to_localeConfirmationDialog)

    fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    /**
     * The redirect Intent is forwarded as is, without reading or copying any of its extras here.
     */
    fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections
        = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * The cart id can be left out; null is then passed on unchanged rather than replaced here.
     */
    fun actionToCartFragment(cartId: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(cartId)

    fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
        NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, format)

    fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedSize: String?,
      selectedColor: String?,
      scale: Float
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType, selectedOptionType, selectedSize, selectedColor, scale)

    fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null
    ): NavDirections = NavGraphDirections.actionToGenericDialog(title, message, positiveButtonText, negativeButtonText, neutralButtonText)

    /**
     * The defaults are filled in here before forwarding: offset 0, count 0, undo off and crop on,
     * unless the caller overrides them.
     */
    fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      index: Int,
      offset: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      count: Int = 0,
      enableUndo: Boolean = false,
      enableCrop: Boolean = true
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, index, offset, configuration, count, enableUndo, enableCrop)

    fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * Argument-free global actions like this one skip NavGraphDirections and wrap the action id
     * directly.
     */
    fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

    fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    fun actionToPhotobookTemplateOverviewFragment(
      data: PhotobookTemplateOverviewFragmentArgsData
        ): NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData): NavDirections
        = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      isShareable: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, isShareable)

    /**
     * An "up" action id, so which screens get removed from the back stack depends on how the
     * navigation graph defines it.
     */
    fun actionUpToPaymentMethodSelectionFragment(
        ): NavDirections = ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * The products overview data is optional; omitting it forwards null.
     */
    fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.actionUpToRoot(data)
  }
}
