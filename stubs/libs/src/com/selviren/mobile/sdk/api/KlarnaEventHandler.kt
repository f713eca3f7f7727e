// Stand-in for the Klarna Mobile SDK (repackaged as com.selviren.mobile.sdk; not served by the
// registry): receives a component's events and errors.
package com.selviren.mobile.sdk.api

import com.selviren.mobile.sdk.KlarnaMobileSDKError
import com.selviren.mobile.sdk.api.component.KlarnaComponent

interface KlarnaEventHandler {
    fun onEvent(klarnaComponent: KlarnaComponent, event: KlarnaProductEvent)

    fun onError(klarnaComponent: KlarnaComponent, error: KlarnaMobileSDKError)
}
