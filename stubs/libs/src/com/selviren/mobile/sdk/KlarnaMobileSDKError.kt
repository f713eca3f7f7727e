// Stand-in for the Klarna Mobile SDK (repackaged as com.selviren.mobile.sdk; not served by the
// registry): an error reported to the event handler.
package com.selviren.mobile.sdk

open class KlarnaMobileSDKError(val name: String, val message: String, val isFatal: Boolean)
