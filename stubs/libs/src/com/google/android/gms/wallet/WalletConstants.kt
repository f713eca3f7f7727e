// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served by the registry):
// the environment constants, with the SDK's values.
package com.google.android.gms.wallet

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val ENVIRONMENT_TEST = 3
}
