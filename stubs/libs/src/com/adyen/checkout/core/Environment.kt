// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:checkout-core 5.x, not served by the registry; only 4.8.0 is).
// The Adyen environments the app picks from: the test one and the live Europe one.
package com.adyen.checkout.core

class Environment private constructor(val checkoutUrl: String) {

    companion object {
        @JvmField
        val TEST = Environment("https://checkoutshopper-test.adyen.com/checkoutshopper/")

        @JvmField
        val EUROPE = Environment("https://checkoutshopper-live.adyen.com/checkoutshopper/")
    }
}
