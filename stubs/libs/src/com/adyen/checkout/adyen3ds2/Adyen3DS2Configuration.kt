// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:3ds2 5.x, not served by the registry).
// The component's configuration: the Adyen environment and the client key.
package com.adyen.checkout.adyen3ds2

import com.adyen.checkout.core.Environment

class Adyen3DS2Configuration private constructor(
    val environment: Environment,
    val clientKey: String,
) {

    class Builder(private val environment: Environment, private val clientKey: String) {
        fun build() = Adyen3DS2Configuration(environment, clientKey)
    }
}
