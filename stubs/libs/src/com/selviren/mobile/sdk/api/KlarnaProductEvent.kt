// Stand-in for the Klarna Mobile SDK (repackaged as com.selviren.mobile.sdk; not served by the
// registry): an event of a Klarna product, named by its action.
package com.selviren.mobile.sdk.api

class KlarnaProductEvent(val action: String, val params: Map<String, Any?> = emptyMap())
