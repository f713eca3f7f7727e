// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:components-core 5.x, not served by the registry; only 4.8.0 is).
// The state of a payment component: the payment method details entered so far, and whether they can be submitted.
package com.adyen.checkout.components.core

import com.adyen.checkout.components.core.paymentmethod.PaymentMethodDetails

interface PaymentComponentState<T : PaymentMethodDetails> {
    val data: PaymentComponentData<T>
    val isInputValid: Boolean
    val isReady: Boolean
    val isValid: Boolean get() = isInputValid && isReady
}
