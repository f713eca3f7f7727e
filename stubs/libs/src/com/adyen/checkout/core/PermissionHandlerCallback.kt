// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:checkout-core 5.x, not served by the registry; only 4.8.0 is).
// The answer a host gives to a component's permission request.
package com.adyen.checkout.core

interface PermissionHandlerCallback {
    fun onPermissionGranted(requestedPermission: String)
    fun onPermissionDenied(requestedPermission: String)
    fun onPermissionRequestNotHandled(requestedPermission: String)
}
