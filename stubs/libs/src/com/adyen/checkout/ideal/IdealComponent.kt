// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:ideal 5.x, not served by the registry; 4.8.0 is, with another API).
// The iDEAL issuer list offers no issuer here, so the component never submits a state and no iDEAL payment is made.
package com.adyen.checkout.ideal

import androidx.fragment.app.Fragment
import com.adyen.checkout.components.core.ComponentCallback
import com.adyen.checkout.components.core.PaymentMethod
import com.adyen.checkout.ui.core.internal.ui.ViewableComponent

class IdealComponent private constructor(
    val paymentMethod: PaymentMethod,
    private val callback: ComponentCallback<IdealComponentState>,
) : ViewableComponent {

    class IdealComponentProvider internal constructor() {
        fun get(
            fragment: Fragment,
            paymentMethod: PaymentMethod,
            configuration: IdealConfiguration,
            callback: ComponentCallback<IdealComponentState>,
            key: String? = null,
        ) = IdealComponent(paymentMethod, callback)
    }

    companion object {
        @JvmField
        val PROVIDER = IdealComponentProvider()
    }
}
