// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:components-core 5.x, not served by the registry; only 4.8.0 is).
// The payment method details a payment component has collected.
package com.adyen.checkout.components.core

import com.adyen.checkout.components.core.paymentmethod.PaymentMethodDetails

data class PaymentComponentData<T : PaymentMethodDetails>(
    val paymentMethod: T?,
)
