/*
 * Builds the navigation requests that the checkout form screen passes to the AndroidX Navigation
 * component, each a NavDirections with an action id and an arguments Bundle. A caller picks a
 * companion function. Some functions wrap only an action id, two create local data classes that
 * pack their parameters into a Bundle, and the rest forward their parameters to the shared
 * NavGraphDirections in the core screen package. No state is kept between calls; every call
 * returns a new object.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform

import android.content.Intent
import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Format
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
 * The private constructor means no instance can be made, so the companion functions are the only
 * entry point.
 */
public class CheckoutFormFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same postalCode are equal, and copy can change the
   * code while keeping the action.
   */
  public data class ActionCheckoutFormFragmentToAdyenCreditCardFormFragment(
    public val postalCode: String,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.actionCheckoutFormFragmentToAdyenCreditCardFormFragment

    /**
     * The getter builds a new Bundle on every read, so changing one returned Bundle has no effect
     * on the next read.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key is a fixed string, so renaming it here without renaming it where the argument is
        // read means the value is not found under the expected name.
        result.putString("postalCode", this.postalCode)
        return result
      }
  }

  /**
   * The order number may be absent; the default of null lets callers navigate without one.
   */
  public data class ActionCheckoutFormFragmentToOrderCompleteFragment(
    public val orderNumber: String? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.actionCheckoutFormFragmentToOrderCompleteFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Bundle.putString accepts null, so a missing order number is stored as a null value under
        // the key rather than being left out.
        result.putString("orderNumber", this.orderNumber)
        return result
      }
  }

  /**
   * Functions named actionTo… without the screen prefix delegate to the shared graph directions or
   * use a graph-wide action id, while the prefixed ones belong to this screen's own actions.
   */
  public companion object {
    /**
     * ActionOnlyNavDirections carries only the id, and its arguments Bundle is empty.
     */
    public fun actionCheckoutFormFragmentToImageUploadFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.actionCheckoutFormFragmentToImageUploadFragment)

    public fun
        actionCheckoutFormFragmentToAdyenIdealIssuerSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.actionCheckoutFormFragmentToAdyenIdealIssuerSelectionFragment)

    /**
     * The redirect Intent is passed through unchanged to the shared graph directions, which build
     * the arguments.
     */
    public fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        de.sellato.myposterapp.core.screen.NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    /**
     * The return type is declared as NavDirections, so callers see the interface and not the data
     * class.
     */
    public fun actionCheckoutFormFragmentToAdyenCreditCardFormFragment(postalCode: String): NavDirections =
        ActionCheckoutFormFragmentToAdyenCreditCardFormFragment(postalCode)

    public fun actionCheckoutFormFragmentToOrderCompleteFragment(orderNumber: String? = null):
        NavDirections =
        ActionCheckoutFormFragmentToOrderCompleteFragment(orderNumber)

    public fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

    public fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
        NavDirections =
        de.sellato.myposterapp.core.screen.NavGraphDirections.actionToConfiguratorCustomFormatDialog(product,
        format)

    public fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
        NavDirections =
        de.sellato.myposterapp.core.screen.NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    /**
     * The defaults are forwarded explicitly, so a call with only dataKey, mode and position gives
     * imageCount 0, configuration null, startIndex 0, showHint false and showToolbar true.
     */
    public fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      position: Int,
      imageCount: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      startIndex: Int = 0,
      showHint: Boolean = false,
      showToolbar: Boolean = true,
    ): NavDirections =
        de.sellato.myposterapp.core.screen.NavGraphDirections.actionToImageEditorFragment(dataKey,
        mode, position, imageCount, configuration, startIndex, showHint, showToolbar)

    public fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        de.sellato.myposterapp.core.screen.NavGraphDirections.actionToImagePickerFragment(data)

    public fun actionToCartFragment(source: String? = null): NavDirections =
        de.sellato.myposterapp.core.screen.NavGraphDirections.actionToCartFragment(source)

    public fun actionToCardCategoryFragment(tileId: String): NavDirections =
        de.sellato.myposterapp.core.screen.NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * Unless a caller sets it, showBackButton is false.
     */
    public fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      showBackButton: Boolean = false,
    ): NavDirections =
        de.sellato.myposterapp.core.screen.NavGraphDirections.actionToWebViewFragment(title, url,
        screenName, showBackButton)

    public fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections =
        de.sellato.myposterapp.core.screen.NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    public fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        de.sellato.myposterapp.core.screen.NavGraphDirections.actionToProductInfoDialog(data)

    public fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
        NavDirections =
        de.sellato.myposterapp.core.screen.NavGraphDirections.actionToCanvasTextEditorFragment(data)

    public fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        de.sellato.myposterapp.core.screen.NavGraphDirections.actionToAccessoriesFragment(data)

    /**
     * The five values are forwarded in declaration order, so swapping the two nullable String
     * parameters at a call site compiles but sends the color as the size.
     */
    public fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedColor: String?,
      selectedSize: String?,
      scrollPosition: Float,
    ): NavDirections =
        de.sellato.myposterapp.core.screen.NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedColor, selectedSize, scrollPosition)

    /**
     * This id refers to an up action toward the payment method selection screen, and like the
     * other id-only actions it carries no arguments.
     */
    public fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    public fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    public fun actionToOrderFragment(orderNumber: String): NavDirections =
        de.sellato.myposterapp.core.screen.NavGraphDirections.actionToOrderFragment(orderNumber)

    public fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections =
        de.sellato.myposterapp.core.screen.NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    public fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        de.sellato.myposterapp.core.screen.NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    /**
     * Only the positive button text is required; the negative and neutral texts default to null.
     */
    public fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null,
    ): NavDirections =
        de.sellato.myposterapp.core.screen.NavGraphDirections.actionToGenericDialog(title, message,
        positiveButtonText, negativeButtonText, neutralButtonText)

    /**
     * With no argument, data is null and is forwarded as null.
     */
    public fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        de.sellato.myposterapp.core.screen.NavGraphDirections.actionUpToRoot(data)
  }
}
