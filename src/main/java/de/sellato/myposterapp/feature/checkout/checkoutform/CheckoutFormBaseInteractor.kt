/*
 * Provides shared error handling for the checkout-form completion interactors. handleError first
 * marks completion as failed in the store, then shows an address validation error if the throwable
 * maps to one, and otherwise the generic checkout error.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform

import de.sellato.myposterapp.core.Interactor
import de.sellato.myposterapp.core.data.api.AddressValidationException
import de.sellato.myposterapp.feature.checkout.handleCheckoutError

abstract class CheckoutFormBaseInteractor(
    private val fragment: CheckoutFormFragment,
    private val store: CheckoutFormStore
) : Interactor {
    protected fun handleError(throwable: Throwable) {
        store.dispatch(CheckoutFormStore.Action.CompletionFailed)

        val addressValidationException = AddressValidationException.fromThrowable(throwable)
        val addressValidationError = addressValidationException?.error

        if (addressValidationError != null) {
            fragment.showValidateAddressError(addressValidationError)
        } else {
            fragment.handleCheckoutError()
        }
    }
}
