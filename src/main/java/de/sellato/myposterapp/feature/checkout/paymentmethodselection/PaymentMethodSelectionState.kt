/*
 * Parcelable UI state for payment method selection; the store reads its order response, and its
 * flags drive loading and dialogs.
 */
package de.sellato.myposterapp.feature.checkout.paymentmethodselection

import android.os.Parcelable

import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.order.model.api.OrderResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentMethodSelectionState(
    val orderResponse: OrderResponse?,
    val paymentMethods: List<PaymentMethod>,
    val klarnaPaymentStarted: Boolean,
    val isLoadingPaymentMethods: Boolean,
    val isPaymentRequestRunning: Boolean,
    val isRedirecting: Boolean,
    val showPaymentStartFailedDialog: Boolean,
    val showPaymentFailedDialog: Boolean,
) : Parcelable {
    /**
     * True when any of the three loading flags is set; dialog flags and klarnaPaymentStarted never
     * count.
     */
    val isLoading: Boolean
        get() = isLoadingPaymentMethods || isPaymentRequestRunning || isRedirecting
}
