/*
 * Gives the reset-password screen factories for navigation actions, each returning a NavDirections
 * value for the caller to navigate with. Most delegate to NavGraphDirections with their arguments
 * unchanged, so defaults declared here are applied before the shared graph factory is called.
 * Three take no arguments and wrap a fixed action id in ActionOnlyNavDirections. The class has a
 * private constructor and only companion members, so it is never instantiated.
 */
package de.sellato.myposterapp.feature.account.resetpassword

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

class ResetPasswordFragmentDirections private constructor() {
  companion object {
    /**
     * Builds the action by constructing NavGraphDirections.ActionToGenericDialog directly. The
     * negative and neutral texts default to null, so a call with only title, message and positive
     * text passes null for both.
     */
    fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null
    ): NavDirections = NavGraphDirections.ActionToGenericDialog(title, message, positiveButtonText,
        negativeButtonText, neutralButtonText)

    /**
     * Called without an argument, it passes null data to the root action.
     */
    fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.ActionUpToRoot(data)

    fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections =
        NavGraphDirections.actionToCanvasTextEditorFragment(data)

    fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * Called without an argument, it passes a null generatedCoverId.
     */
    fun actionToCartFragment(generatedCoverId: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(generatedCoverId)

    /**
     * Both values are required parameters, but format may be null and is passed on as given.
     */
    fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
        NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

    /**
     * selectedColor and selectedFinish may be null, while selectedWidth is a required Float. All
     * five values are passed on in the same order.
     */
    fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedColor: String?,
      selectedFinish: String?,
      selectedWidth: Float
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType, selectedOptionType,
        selectedColor, selectedFinish, selectedWidth)

    /**
     * Only dataKey, mode and position are required. A call with just those passes offset 0, no
     * configuration, pageCount 0, showHints false and allowEdit true.
     */
    fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      position: Int,
      offset: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      pageCount: Int = 0,
      showHints: Boolean = false,
      allowEdit: Boolean = true
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position, offset,
        configuration, pageCount, showHints, allowEdit)

    fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * Carries only the action id and no arguments, unlike the actions built through
     * NavGraphDirections.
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
     * showToolbar defaults to false, so a call with only title, url and screenName passes false
     * for it.
     */
    fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      showToolbar: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, showToolbar)

    /**
     * Like the login dialog action, it wraps a fixed id and takes no arguments.
     */
    fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)
  }
}
