// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:components-core 5.x, not served by the registry; only 4.8.0 is).
// What a payment component reports to its host.
package com.adyen.checkout.components.core

import com.adyen.checkout.core.PermissionHandlerCallback

interface ComponentCallback<T : PaymentComponentState<*>> {
    fun onSubmit(state: T)

    fun onAdditionalDetails(actionComponentData: ActionComponentData) = Unit

    fun onStateChanged(state: T) = Unit

    fun onError(componentError: ComponentError)

    fun onPermissionRequest(requiredPermission: String, permissionCallback: PermissionHandlerCallback) {
        permissionCallback.onPermissionRequestNotHandled(requiredPermission)
    }
}
