// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:redirect 5.x, not served by the registry).
// The component's configuration: the Adyen environment and the client key.
package com.adyen.checkout.redirect

import com.adyen.checkout.core.Environment

class RedirectConfiguration private constructor(
    val environment: Environment,
    val clientKey: String,
) {

    class Builder(private val environment: Environment, private val clientKey: String) {
        fun build() = RedirectConfiguration(environment, clientKey)
    }
}
