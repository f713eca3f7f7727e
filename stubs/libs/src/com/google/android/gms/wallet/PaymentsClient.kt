// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served by the registry).
// Google Pay is not available here: isReadyToPay and loadPaymentData fail with API_NOT_CONNECTED,
// so nothing is ever paid.
package com.google.android.gms.wallet

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class PaymentsClient internal constructor(val options: Wallet.WalletOptions) {

    fun isReadyToPay(request: IsReadyToPayRequest): Task<Boolean> = Tasks.forException(notAvailable())

    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> = Tasks.forException(notAvailable())

    private fun notAvailable() = ApiException(Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available"))
}
