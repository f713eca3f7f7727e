// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:components-core 5.x, not served by the registry; only 4.8.0 is).
// An issuer (bank) a payment method such as iDEAL offers.
package com.adyen.checkout.components.core

data class Issuer(
    val id: String,
    val name: String,
)
