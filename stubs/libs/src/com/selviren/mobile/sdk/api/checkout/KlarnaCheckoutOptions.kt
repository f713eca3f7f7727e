// Stand-in for the Klarna Mobile SDK (repackaged as com.selviren.mobile.sdk; not served by the
// registry): the checkout view's options. The app sets its one flag under the repackaged (obfuscated)
// name b; the stand-in only keeps it.
package com.selviren.mobile.sdk.api.checkout

class KlarnaCheckoutOptions {
    var b: Boolean = false
}
