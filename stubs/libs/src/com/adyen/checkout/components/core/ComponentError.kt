// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:components-core 5.x, not served by the registry; only 4.8.0 is).
// An error a component reports through its callback.
package com.adyen.checkout.components.core

import com.adyen.checkout.core.exception.CheckoutException

class ComponentError(val exception: CheckoutException) {
    val errorMessage: String get() = exception.message.orEmpty()
}
