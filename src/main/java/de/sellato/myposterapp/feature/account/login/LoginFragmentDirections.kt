/*
 * Builds NavDirections for leaving the login screen. Two actions belong to this screen alone: one
 * carries a Boolean to the email-check destination and one goes, with no arguments, to the account
 * screen. The other companion functions forward to NavGraphDirections. Where they need no
 * arguments, they wrap a global action id in ActionOnlyNavDirections. Every function returns the
 * NavDirections interface, so callers hand the result to navigation without knowing the concrete
 * class.
 */
package de.sellato.myposterapp.feature.account.login

import android.content.Intent
import android.os.Bundle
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
 * The private constructor means the class is never instantiated; callers use only the companion
 * functions.
 */
class LoginFragmentDirections private constructor() {
  /**
   * As a data class, two instances are equal when their redirectToAccountOverview values match.
   */
  data class ActionLoginFragmentToEmailCheckFragment(
    val redirectToAccountOverview: Boolean
  ) : NavDirections {
    public override val actionId: Int = R.id.action_loginFragment_to_emailCheckFragment

    /**
     * A new Bundle is built on each read. The key string is the argument name under which the
     * destination finds the flag.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("redirectToAccountOverview", redirectToAccountOverview)
        return result
      }
  }

  public companion object {
    /**
     * This returns the concrete data class typed as NavDirections; actionId stays fixed whatever
     * the flag value is.
     */
    public fun actionLoginFragmentToEmailCheckFragment(redirectToAccountOverview: Boolean):
        NavDirections = ActionLoginFragmentToEmailCheckFragment(redirectToAccountOverview)

    /**
     * There are no arguments, so only the action id is wrapped and the arguments bundle carries
     * nothing.
     */
    public fun actionLoginFragmentToAccountFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loginFragment_to_accountFragment)

    /**
     * This and the other forwarding functions return whatever NavGraphDirections builds, so the
     * argument keys and bundling are decided there.
     */
    public fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    public fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    public fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    public fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    /**
     * Like photoClustersFragment and up_to_paymentMethodSelectionFragment, this takes no arguments
     * and is built here from its action id alone.
     */
    public fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

    public fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    public fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    public fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
        NavDirections = NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, format)

    public fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    public fun actionToPhotobookTemplateOverviewFragment(data:
        PhotobookTemplateOverviewFragmentArgsData): NavDirections =
        NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    public fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    public fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    public fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    /**
     * Only dataKey, mode and index are required. The defaults are pageIndex 0, configuration null,
     * selectedIndex 0, isLocked false and showHints true, and all eight are forwarded in the same
     * order.
     */
    public fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      index: Int,
      pageIndex: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      selectedIndex: Int = 0,
      isLocked: Boolean = false,
      showHints: Boolean = true
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, index,
        pageIndex, configuration, selectedIndex, isLocked, showHints)

    /**
     * If source is omitted, null is forwarded.
     */
    public fun actionToCartFragment(source: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(source)

    public fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    /**
     * The two frame selections may be null, while the material and option types and maxFrameWidth
     * must be given.
     */
    public fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedFrameType: String?,
      selectedFrameColor: String?,
      maxFrameWidth: Float
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedFrameType, selectedFrameColor, maxFrameWidth)

    /**
     * showToolbar is false unless the caller passes true; title, url and screenName are forwarded
     * unchanged.
     */
    public fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      showToolbar: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        showToolbar)

    /**
     * If data is omitted, null is passed to the up-to-root action.
     */
    public fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.actionUpToRoot(data)

    public fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * title, message and positiveButtonText are required. A call such as actionToGenericDialog(t,
     * m, p) forwards null for both the negative and the neutral button text.
     */
    public fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null
    ): NavDirections = NavGraphDirections.actionToGenericDialog(title, message, positiveButtonText,
        negativeButtonText, neutralButtonText)
  }
}
