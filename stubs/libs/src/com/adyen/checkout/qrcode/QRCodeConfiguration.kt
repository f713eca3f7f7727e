// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:qr-code 5.x, not served by the registry).
// The component's configuration: the Adyen environment and the client key.
package com.adyen.checkout.qrcode

import com.adyen.checkout.core.Environment

class QRCodeConfiguration private constructor(
    val environment: Environment,
    val clientKey: String,
) {

    class Builder(private val environment: Environment, private val clientKey: String) {
        fun build() = QRCodeConfiguration(environment, clientKey)
    }
}
