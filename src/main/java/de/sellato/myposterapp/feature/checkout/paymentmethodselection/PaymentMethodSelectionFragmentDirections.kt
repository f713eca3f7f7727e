/*
 * Builds the navigation actions that lead away from the payment method selection screen, each
 * returned as a NavDirections value made of an action id plus an argument Bundle. The companion
 * object is the entry point. Its three actions toward checkout form, Klarna checkout and order
 * complete wrap their arguments in the nested data classes below. Most other actions forward to
 * NavGraphDirections. Actions that take no arguments use ActionOnlyNavDirections. A caller hands
 * the returned value to the navigation controller, which reads actionId and arguments.
 */
package de.sellato.myposterapp.feature.checkout.paymentmethodselection

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Address
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.account.Customer
import de.sellato.myposterapp.core.model.domain.checkout.PayPalPaymentData
import de.sellato.myposterapp.core.model.domain.payment.api.AddressValidationError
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
import java.io.Serializable

/**
 * The private constructor leaves the companion functions as the only way to use this type.
 */
class PaymentMethodSelectionFragmentDirections private constructor() {
  companion object {
    /**
     * Only the two payment type strings are required, and even they may be null. A call such as
     * (providerType, methodType) leaves the customer, addresses, validation error, PayPal data and
     * Google Pay token at null, so the Bundle holds null values for those keys.
     */
    fun actionPaymentMethodSelectionFragmentToCheckoutFormFragment(
        paymentProviderType: String?,
        paymentMethodType: String?,
        customer: Customer? = null,
        billingAddress: Address? = null,
        shippingAddress: Address? = null,
        validationError: AddressValidationError? = null,
        payPalPaymentData: PayPalPaymentData? = null,
        googlePayToken: String? = null
    ): NavDirections = ActionPaymentMethodSelectionFragmentToCheckoutFormFragment(paymentProviderType,
        paymentMethodType, customer, billingAddress, shippingAddress, validationError,
        payPalPaymentData, googlePayToken)

    /**
     * The snippet is required and non-null, and it is stored under the "snippet" key for the
     * Klarna screen.
     */
    fun actionPaymentMethodSelectionFragmentToKlarnaCheckoutFragment(snippet: String):
        NavDirections = ActionPaymentMethodSelectionFragmentToKlarnaCheckoutFragment(snippet)

    /**
     * This action carries no arguments, so it needs only the action id wrapped in
     * ActionOnlyNavDirections.
     */
    fun actionPaymentMethodSelectionFragmentToImageUploadFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.actionPaymentMethodSelectionFragmentToImageUploadFragment)

    /**
     * The order number defaults to null, so the destination may receive a Bundle whose
     * "orderNumber" entry is null.
     */
    fun actionPaymentMethodSelectionFragmentToOrderCompleteFragment(
        orderNumber: String? = null
    ): NavDirections = ActionPaymentMethodSelectionFragmentToOrderCompleteFragment(orderNumber)

    /**
     * From here on, the actions are shared with the graph and forward their parameters unchanged
     * to NavGraphDirections, so their argument keys are defined there.
     */
    fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    fun actionToCartFragment(source: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(source)

    /**
     * This one calls the ActionToConfiguratorCustomFormatDialog constructor directly instead of a
     * factory function, and the format may be null.
     */
    fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
        NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

    fun actionToFramesOverviewFragment(
        selectedMaterialType: String,
        selectedOptionType: String,
        selectedFrameType: String?,
        selectedFrameColor: String?,
        selectedFrameWidth: Float
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedFrameType, selectedFrameColor, selectedFrameWidth)

    fun actionToGenericDialog(
        title: String,
        message: String,
        positiveButtonText: String,
        negativeButtonText: String? = null,
        neutralButtonText: String? = null
    ): NavDirections = NavGraphDirections.ActionToGenericDialog(title, message, positiveButtonText,
        negativeButtonText, neutralButtonText)

    /**
     * The defaults here repeat those of the NavGraphDirections call. A call giving only dataKey,
     * mode and imageIndex passes pageIndex 0, no configuration, maxImages 0, isFromCamera false
     * and showOnboarding true.
     */
    fun actionToImageEditorFragment(
        dataKey: String,
        mode: ImageEditorMode,
        imageIndex: Int,
        pageIndex: Int = 0,
        configuration: ImageEditorSingleConfiguration? = null,
        maxImages: Int = 0,
        isFromCamera: Boolean = false,
        showOnboarding: Boolean = true
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, imageIndex,
        pageIndex, configuration, maxImages, isFromCamera, showOnboarding)

    fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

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

    fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    fun actionToWebViewFragment(
        title: String,
        url: String,
        screenName: String,
        showCloseButton: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        showCloseButton)

    /**
     * This action moves up to this same screen and uses an id rather than arguments.
     */
    fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * A null data argument is passed on as is, so returning to the root without overview arguments
     * is allowed.
     */
    fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.ActionUpToRoot(data)
  }

  /**
   * As a data class, two instances with equal arguments compare equal and share a hash code, which
   * makes it easy to assert in tests which direction was produced.
   */
  data class ActionPaymentMethodSelectionFragmentToCheckoutFormFragment(
      val paymentProviderType: String?,
      val paymentMethodType: String?,
      val customer: Customer? = null,
      val billingAddress: Address? = null,
      val shippingAddress: Address? = null,
      val validationError: AddressValidationError? = null,
      val payPalPaymentData: PayPalPaymentData? = null,
      val googlePayToken: String? = null
  ) : NavDirections {
    override val actionId: Int =
        R.id.actionPaymentMethodSelectionFragmentToCheckoutFormFragment

    /**
     * A new Bundle is built each time arguments is read, so changing a returned Bundle never
     * affects later reads. The suppression silences warnings about the casts to Serializable,
     * which run only after a runtime check finds that the class implements Serializable.
     */
    override val arguments: Bundle
        @Suppress("CAST_NEVER_SUCCEEDS")
        get() {
          val result = Bundle()
          result.putString("paymentProviderType", this.paymentProviderType)
          result.putString("paymentMethodType", this.paymentMethodType)
          // The type check runs on the class, not on the value, so a null customer still goes
          // through putParcelable or putSerializable and is stored as null. If Customer
          // implemented neither interface, the "customer" key would be missing from the Bundle.
          if (Parcelable::class.java.isAssignableFrom(Customer::class.java)) {
            result.putParcelable("customer", this.customer)
          } else if (Serializable::class.java.isAssignableFrom(Customer::class.java)) {
            result.putSerializable("customer", this.customer as Serializable?)
          }
          // Both address fields share the Address class, so billingAddress and shippingAddress
          // always take the same branch. If Address is Parcelable, both go through putParcelable.
          // If it is only Serializable, both are cast and go through putSerializable.
          if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
            result.putParcelable("billingAddress", this.billingAddress)
          } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
            result.putSerializable("billingAddress", this.billingAddress as Serializable?)
          }
          if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
            result.putParcelable("shippingAddress", this.shippingAddress)
          } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
            result.putSerializable("shippingAddress", this.shippingAddress as Serializable?)
          }
          if (Parcelable::class.java.isAssignableFrom(AddressValidationError::class.java)) {
            result.putParcelable("validationError", this.validationError)
          } else if (Serializable::class.java.isAssignableFrom(AddressValidationError::class.java)) {
            result.putSerializable("validationError", this.validationError as Serializable?)
          }
          if (Parcelable::class.java.isAssignableFrom(PayPalPaymentData::class.java)) {
            result.putParcelable("payPalPaymentData", this.payPalPaymentData)
          } else if (Serializable::class.java.isAssignableFrom(PayPalPaymentData::class.java)) {
            result.putSerializable("payPalPaymentData", this.payPalPaymentData as Serializable?)
          }
          // The key strings must match the argument names the checkout form destination reads. A
          // renamed key would arrive there as absent, not as an error.
          result.putString("googlePayToken", this.googlePayToken)
          return result
        }
  }

  /**
   * This holds the one required Klarna snippet. Its equality depends only on that string.
   */
  data class ActionPaymentMethodSelectionFragmentToKlarnaCheckoutFragment(
      val snippet: String
  ) : NavDirections {
    override val actionId: Int =
        R.id.actionPaymentMethodSelectionFragmentToKlarnaCheckoutFragment

    override val arguments: Bundle
        get() {
          val result = Bundle()
          result.putString("snippet", this.snippet)
          return result
        }
  }

  /**
   * This carries the optional order number to the order complete screen.
   */
  data class ActionPaymentMethodSelectionFragmentToOrderCompleteFragment(
      val orderNumber: String? = null
  ) : NavDirections {
    /**
     * The id is fixed for each instance and does not depend on orderNumber.
     */
    override val actionId: Int = R.id.actionPaymentMethodSelectionFragmentToOrderCompleteFragment

    override val arguments: Bundle
        get() {
          val result = Bundle()
          result.putString("orderNumber", this.orderNumber)
          return result
        }
  }
}
