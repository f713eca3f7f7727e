/*
 * Builds the navigation directions that the email check screen can follow. Three nested data
 * classes cover the screens reached directly from it: each pairs a fixed action id with a Bundle
 * of named arguments. The companion factories return these as plain NavDirections. Most of the
 * other factories hand off to the shared NavGraphDirections actions, while the ones without
 * arguments wrap a bare ActionOnlyNavDirections. Callers pass the result to a NavController, which
 * reads actionId and arguments to move to the destination.
 */
package de.sellato.myposterapp.feature.account.emailcheck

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
 * The private constructor means this class is never instantiated; callers reach everything through
 * the companion object.
 */
class EmailCheckFragmentDirections private constructor() {
  /**
   * Carries the email and the redirect flag to the login screen. Because it is a data class, two
   * instances built from the same email and flag are equal.
   */
  data class ActionEmailCheckFragmentToEmailLoginFragment(
    val email: String,
    val redirectToAccountOverview: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_emailCheckFragment_to_emailLoginFragment

    /**
     * A new Bundle is built on every read, so changing a Bundle that was already handed out leaves
     * these properties and later reads unchanged. The key strings must match the argument names
     * the destination declares.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("email", this.email)
      result.putBoolean("redirectToAccountOverview", this.redirectToAccountOverview)
      return result
    }
  }

  /**
   * Holds the same two arguments as the login action but uses a different action id, so only the
   * destination changes.
   */
  data class ActionEmailCheckFragmentToRegisterFragment(
    val email: String,
    val redirectToAccountOverview: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_emailCheckFragment_to_registerFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("email", this.email)
      result.putBoolean("redirectToAccountOverview", this.redirectToAccountOverview)
      return result
    }
  }

  /**
   * Adds hasPassword to the arguments, so the reset screen can tell an account with no password
   * from one with a password.
   */
  data class ActionEmailCheckFragmentToResetPasswordFragment(
    val email: String,
    val hasPassword: Boolean,
    val redirectToAccountOverview: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_emailCheckFragment_to_resetPasswordFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("email", this.email)
      result.putBoolean("hasPassword", this.hasPassword)
      result.putBoolean("redirectToAccountOverview", this.redirectToAccountOverview)
      return result
    }
  }

  companion object {
    /**
     * The declared return type is NavDirections, so callers never depend on the concrete data
     * class.
     */
    public fun actionEmailCheckFragmentToEmailLoginFragment(email: String,
        redirectToAccountOverview: Boolean): NavDirections =
        ActionEmailCheckFragmentToEmailLoginFragment(email, redirectToAccountOverview)

    public fun actionEmailCheckFragmentToRegisterFragment(email: String,
        redirectToAccountOverview: Boolean): NavDirections =
        ActionEmailCheckFragmentToRegisterFragment(email, redirectToAccountOverview)

    public fun actionEmailCheckFragmentToResetPasswordFragment(email: String, hasPassword: Boolean,
        redirectToAccountOverview: Boolean): NavDirections =
        ActionEmailCheckFragmentToResetPasswordFragment(email, hasPassword, redirectToAccountOverview)

    public fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    public fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    public fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    public fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * When no cartId is given, null is passed on to the shared action.
     */
    public fun actionToCartFragment(cartId: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(cartId)

    /**
     * Builds the shared dialog action class through its constructor; format may be null.
     */
    public fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
        NavDirections = NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product,
        format)

    public fun actionToFramesOverviewFragment(selectedMaterialType: String,
        selectedOptionType: String, selectedFrameColor: String?, selectedFrameSize: String?,
        scale: Float): NavDirections =
        NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType, selectedOptionType,
        selectedFrameColor, selectedFrameSize, scale)

    /**
     * Only the positive button text is required; the negative and neutral texts default to null.
     */
    public fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null
    ): NavDirections = NavGraphDirections.ActionToGenericDialog(title, message, positiveButtonText,
        negativeButtonText, neutralButtonText)

    /**
     * The defaults are passed through unchanged: selectedIndex 0, configuration null, maxCount 0,
     * allowCrop false, showInfo true.
     */
    public fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      index: Int,
      selectedIndex: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      maxCount: Int = 0,
      allowCrop: Boolean = false,
      showInfo: Boolean = true
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, index,
        selectedIndex, configuration, maxCount, allowCrop, showInfo)

    public fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * ActionOnlyNavDirections carries the action id with an empty arguments Bundle.
     */
    public fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

    public fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    public fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    public fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    public fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    public fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    public fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    public fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    /**
     * showCloseButton is false unless set.
     */
    public fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      showCloseButton: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        showCloseButton)

    public fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * With no data, null is forwarded to the action that goes up to the root.
     */
    public fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.ActionUpToRoot(data)
  }
}
