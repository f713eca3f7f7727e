// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served by the registry):
// gives a PaymentsClient on which Google Pay is never available.
package com.google.android.gms.wallet

import android.content.Context

object Wallet {
    @JvmStatic
    fun getPaymentsClient(context: Context, options: WalletOptions): PaymentsClient = PaymentsClient(options)

    class WalletOptions private constructor(val environment: Int) {
        class Builder {
            private var environment = WalletConstants.ENVIRONMENT_PRODUCTION

            fun setEnvironment(environment: Int): Builder = apply { this.environment = environment }

            fun build(): WalletOptions = WalletOptions(environment)
        }
    }
}
