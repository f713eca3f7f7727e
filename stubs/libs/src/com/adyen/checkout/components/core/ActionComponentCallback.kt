// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:components-core 5.x, not served by the registry; only 4.8.0 is).
// What an action component (redirect, QR code, 3DS2) reports to its host.
package com.adyen.checkout.components.core

import com.adyen.checkout.core.PermissionHandlerCallback

interface ActionComponentCallback {
    fun onAdditionalDetails(actionComponentData: ActionComponentData)

    fun onError(componentError: ComponentError)

    fun onPermissionRequest(requiredPermission: String, permissionCallback: PermissionHandlerCallback) {
        permissionCallback.onPermissionRequestNotHandled(requiredPermission)
    }
}
