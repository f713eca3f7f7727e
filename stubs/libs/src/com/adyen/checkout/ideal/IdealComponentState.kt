// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:ideal 5.x, not served by the registry; 4.8.0 is, with another API).
// The state of the iDEAL component: the issuer chosen so far.
package com.adyen.checkout.ideal

import com.adyen.checkout.components.core.PaymentComponentData
import com.adyen.checkout.components.core.PaymentComponentState
import com.adyen.checkout.components.core.paymentmethod.IdealPaymentMethod

data class IdealComponentState(
    override val data: PaymentComponentData<IdealPaymentMethod>,
    override val isInputValid: Boolean,
    override val isReady: Boolean,
) : PaymentComponentState<IdealPaymentMethod>
