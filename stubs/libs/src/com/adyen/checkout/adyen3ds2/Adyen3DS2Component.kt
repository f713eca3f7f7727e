// Stand-in for Adyen Checkout 5.x 3D Secure 2 (com.adyen.checkout:3ds2 5.x and the Adyen 3DS2 SDK, not served by
// the registry). No fingerprint or challenge is ever completed here: handleAction reports an error.
package com.adyen.checkout.adyen3ds2

import android.app.Activity
import androidx.fragment.app.Fragment
import com.adyen.checkout.components.core.ActionComponentCallback
import com.adyen.checkout.components.core.ComponentError
import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.core.exception.CheckoutException

class Adyen3DS2Component private constructor(private val callback: ActionComponentCallback) {

    fun canHandleAction(action: Action): Boolean = PROVIDER.canHandleAction(action)

    fun handleAction(action: Action, activity: Activity) {
        callback.onError(ComponentError(CheckoutException("3D Secure 2 (${action.type}) is not available.")))
    }

    class Adyen3DS2ComponentProvider internal constructor() {
        fun get(
            fragment: Fragment,
            configuration: Adyen3DS2Configuration,
            callback: ActionComponentCallback,
            key: String? = null,
        ) = Adyen3DS2Component(callback)

        fun canHandleAction(action: Action): Boolean = action.type in ACTION_TYPES
    }

    companion object {
        private val ACTION_TYPES = listOf("threeDS2", "threeDS2Fingerprint", "threeDS2Challenge")

        @JvmField
        val PROVIDER = Adyen3DS2ComponentProvider()
    }
}
