/*
 * Builds the NavDirections objects that the email login screen uses to leave it. Most factories in
 * the companion forward their arguments unchanged to the graph-wide NavGraphDirections. A few wrap
 * a bare action id in ActionOnlyNavDirections. The reset-password action is the only one with its
 * own type here: a data class that packs its three values into a Bundle when the arguments are
 * read. A NavController takes any of these results through its navigate(NavDirections) overload.
 */
package de.sellato.myposterapp.feature.account.emaillogin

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
 * The private constructor means no instance can exist, so every action is reached through the
 * companion object or by building the nested data class directly.
 */
class EmailLoginFragmentDirections private constructor() {
  companion object {
    /**
     * Each NavGraphDirections call in the companion returns whatever that shared factory builds,
     * so the action id and argument keys come from there, not from this class.
     */
    fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * The null default is passed through as is, so calling with no argument forwards a null
     * cartId.
     */
    fun actionToCartFragment(cartId: String? = null): NavDirections = NavGraphDirections.actionToCartFragment(cartId)

    /**
     * This forwards to a class constructor rather than a factory function, as do the generic
     * dialog and up-to-root actions below.
     */
    fun actionToConfiguratorCustomFormatDialog(
      product: Product,
      format: Format?
    ): NavDirections = NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

    fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedFrameColor: String?,
      selectedFrameStyle: String?,
      selectedWidth: Float
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType, selectedOptionType,
        selectedFrameColor, selectedFrameStyle, selectedWidth)

    /**
     * Only title, message and the positive text are required; the negative and neutral texts
     * default to null and are forwarded in the same order.
     */
    fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null
    ): NavDirections = NavGraphDirections.ActionToGenericDialog(title, message, positiveButtonText, negativeButtonText,
        neutralButtonText)

    fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * All eight values keep their order when forwarded. The defaults apply when omitted: cropIndex
     * 0, no configuration, stepCount 0, no hint, and screen tracking on.
     */
    fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      index: Int,
      cropIndex: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      stepCount: Int = 0,
      showHint: Boolean = false,
      trackScreen: Boolean = true
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, index, cropIndex, configuration,
        stepCount, showHint, trackScreen)

    /**
     * ActionOnlyNavDirections carries the action id with an empty argument bundle, so the
     * destination receives nothing from this screen.
     */
    fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

    fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    fun actionToPhotoClustersFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData): NavDirections =
        NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData): NavDirections =
        NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData): NavDirections =
        NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    /**
     * With the default null, ActionUpToRoot receives no products overview data.
     */
    fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.ActionUpToRoot(data)

    /**
     * The Intent is handed over unchanged.
     */
    fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      openExternal: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, openExternal)

    fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    fun actionEmailLoginFragmentToAccountFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_emailLoginFragment_to_accountFragment)

    fun actionEmailLoginFragmentToNothing(): NavDirections =
        ActionOnlyNavDirections(R.id.action_emailLoginFragment_to_nothing)

    /**
     * This is the only action in the companion built from a type declared in this file rather than
     * from NavGraphDirections.
     */
    fun actionEmailLoginFragmentToResetPasswordFragment(
      email: String,
      hasPassword: Boolean,
      redirectToAccountOverview: Boolean
    ): NavDirections = ActionEmailLoginFragmentToResetPasswordFragment(email, hasPassword, redirectToAccountOverview)

    fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections =
        NavGraphDirections.actionToCanvasTextEditorFragment(data)

    fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)
  }

  /**
   * As a data class, two instances with the same email and flags are equal.
   */
  data class ActionEmailLoginFragmentToResetPasswordFragment(
    val email: String,
    val hasPassword: Boolean,
    val redirectToAccountOverview: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_emailLoginFragment_to_resetPasswordFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key strings must match the names the receiving screen reads. A typo here would make
        // it read a missing value instead of the one passed.
        result.putString("email", this.email)
        result.putBoolean("hasPassword", this.hasPassword)
        result.putBoolean("redirectToAccountOverview", this.redirectToAccountOverview)
        return result
      }
  }
}
