// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:ideal 5.x, not served by the registry; 4.8.0 is, with another API).
// The iDEAL issuer list shows the payment method's issuers; tapping one submits it as the SDK does.
package com.adyen.checkout.ideal

import androidx.fragment.app.Fragment
import com.adyen.checkout.components.core.ComponentCallback
import com.adyen.checkout.components.core.PaymentComponentData
import com.adyen.checkout.components.core.PaymentMethod
import com.adyen.checkout.components.core.paymentmethod.IdealPaymentMethod
import com.adyen.checkout.ui.core.internal.ui.ViewableComponent

class IdealComponent private constructor(
    val paymentMethod: PaymentMethod,
    private val callback: ComponentCallback<IdealComponentState>,
) : ViewableComponent {

    override val choices get() = paymentMethod.issuers.orEmpty().map { it.name }

    override fun choose(index: Int) = callback.onSubmit(
        IdealComponentState(PaymentComponentData(IdealPaymentMethod(IdealPaymentMethod.PAYMENT_METHOD_TYPE, paymentMethod.issuers!![index].id)), true, true),
    )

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
