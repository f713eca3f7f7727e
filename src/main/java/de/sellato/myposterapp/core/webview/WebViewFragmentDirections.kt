/*
 * Supplies the web view screen's outgoing navigation actions as NavDirections, the type
 * NavController.navigate accepts. Most entries forward their arguments unchanged to
 * NavGraphDirections, so they share that graph's actions. Two, the product info and sample cards
 * info dialogs, delegate to CanvasTextEditorFragmentDirections. Three build
 * ActionOnlyNavDirections straight from an action id and carry no arguments.
 */
package de.sellato.myposterapp.core.webview

import android.content.Intent

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.texteditor.CanvasTextEditorFragmentDirections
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
class WebViewFragmentDirections private constructor() {
  companion object {
    fun actionToAccessoriesFragment(
      data: AccessoriesFragmentData
    ): NavDirections = NavGraphDirections.actionToAccessoriesFragment(data)

    fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    fun actionToCanvasTextEditorFragment(
      data: CanvasTextEditorFragmentArgsData
    ): NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * With no argument, null is passed on to the graph's cart action.
     */
    fun actionToCartFragment(selectPaymentMethodId: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(selectPaymentMethodId)

    /**
     * format is forwarded as is, including null.
     */
    fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
        NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, format)

    /**
     * The five values are forwarded in the same order. selectedColor and selectedPattern may be
     * null, and scrollPosition is passed through without range checks.
     */
    fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedColor: String?,
      selectedPattern: String?,
      scrollPosition: Float
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType, selectedOptionType,
        selectedColor, selectedPattern, scrollPosition)

    /**
     * The negative and neutral texts default to null. A call with only title, message and positive
     * text forwards null for the other two buttons.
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
     * The defaults are: initialPage 0, no single-image configuration, requestCode 0,
     * unsavedChanges false and showRemoveButton true. For example,
     * actionToImageEditorFragment(key, mode, 3) forwards (key, mode, 3, 0, null, 0, false, true).
     */
    fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      pageCount: Int,
      initialPage: Int = 0,
      singleImageConfiguration: ImageEditorSingleConfiguration? = null,
      requestCode: Int = 0,
      unsavedChanges: Boolean = false,
      showRemoveButton: Boolean = true
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, pageCount, initialPage,
        singleImageConfiguration, requestCode, unsavedChanges, showRemoveButton)

    fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * Built directly from the action id with no arguments, unlike the forwarding entries.
     */
    fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

    fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    fun actionToPhotoClustersFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    fun actionToPhotobookConfiguratorFragment(
      data: PhotobookConfiguratorFragmentArgsData
    ): NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    fun actionToPhotobookTemplateOverviewFragment(
      data: PhotobookTemplateOverviewFragmentArgsData
    ): NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    /**
     * Delegates to the canvas text editor's directions instead of the graph, so it uses the action
     * that class defines.
     */
    fun actionToProductInfoDialog(
      data: ProductInfoDialogArgsData
    ): NavDirections = CanvasTextEditorFragmentDirections.actionToProductInfoDialog(data)

    fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        CanvasTextEditorFragmentDirections.actionToSampleCardsInfoDialog(imagePath)

    fun actionToSharedAlbumsOverviewFragment(
      data: SharedAlbumsOverviewFragmentArgsData
    ): NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    /**
     * Lets this screen open another web view. showBottomNavigation defaults to false, the same as
     * in WebViewFragmentArgs.
     */
    fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      showBottomNavigation: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, showBottomNavigation)

    /**
     * An up action with no arguments, built from its id alone.
     */
    fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * productsData defaults to null and is forwarded to the graph's root action either way.
     */
    fun actionUpToRoot(
      productsData: ProductsOverviewFragmentArgsData? = null
    ): NavDirections = NavGraphDirections.actionUpToRoot(productsData)
  }
}
