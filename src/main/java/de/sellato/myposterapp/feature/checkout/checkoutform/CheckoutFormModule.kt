/*
 * Builds the checkout form's collaborators for one fragment: the store is scoped to the fragment,
 * the state consumer wraps the fragment, and the setup ties together the fragment, store,
 * consumer, navigation args and the current order response. Access setup only once orderManager
 * holds an order response.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.data.order.OrderManager

class CheckoutFormModule(
  fragment: CheckoutFormFragment,
  args: CheckoutFormFragmentArgs,
  val orderManager: OrderManager,
  val validateAddressMiddleware: CheckoutFormValidateAddressMiddleware,
  val completeZeroPaymentMiddleware: CheckoutFormCompleteZeroPaymentMiddleware,
  val completePayPalMiddleware: CheckoutFormCompletePayPalMiddleware,
  val submitBancontactDetailsMiddleware: CheckoutFormSubmitBancontactDetailsMiddleware,
  val submitTwintMiddleware: CheckoutFormSubmitTwintMiddleware,
  val completeSofortMiddleware: CheckoutFormCompleteSofortMiddleware,
  val completeAdyenMiddleware: CheckoutFormCompleteKlarnaMiddleware,
  val completeGooglePayMiddleware: CheckoutFormCompleteGooglePayMiddleware
) {
  val store by fragment.viewModels<CheckoutFormStore>()
  val stateConsumer by lazy { CheckoutFormStateConsumer(fragment) }
  /**
   * Created on first access; throws IllegalStateException if the order response is null at that
   * moment.
   */
  val setup by lazy {
    CheckoutFormFragmentSetup(
      fragment,
      store,
      stateConsumer,
      args,
      orderManager.orderResponse ?: error("Order response must not be null during checkout.")
    )
  }
}
