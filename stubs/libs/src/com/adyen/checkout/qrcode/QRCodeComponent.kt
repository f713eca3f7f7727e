// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:qr-code 5.x, not served by the registry; 4.8.0 is, with another API).
// No QR code payment can be made here: handleAction reports an error.
package com.adyen.checkout.qrcode

import android.app.Activity
import androidx.fragment.app.Fragment
import com.adyen.checkout.components.core.ActionComponentCallback
import com.adyen.checkout.components.core.ComponentError
import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.core.exception.CheckoutException

class QRCodeComponent private constructor(private val callback: ActionComponentCallback) {

    fun canHandleAction(action: Action): Boolean = PROVIDER.canHandleAction(action)

    fun handleAction(action: Action, activity: Activity) {
        callback.onError(ComponentError(CheckoutException("QR code payment for ${action.paymentMethodType} is not available.")))
    }

    class QRCodeComponentProvider internal constructor() {
        fun get(
            fragment: Fragment,
            configuration: QRCodeConfiguration,
            callback: ActionComponentCallback,
            key: String? = null,
        ) = QRCodeComponent(callback)

        fun canHandleAction(action: Action): Boolean = action.type == ACTION_TYPE
    }

    companion object {
        private const val ACTION_TYPE = "qrCode"

        @JvmField
        val PROVIDER = QRCodeComponentProvider()
    }
}
