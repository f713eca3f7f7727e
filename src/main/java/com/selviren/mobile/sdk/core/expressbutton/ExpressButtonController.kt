/*
 * Declares an SDK component that also acts as a permissions handler, with no parent component.
 */
package com.selviren.mobile.sdk.core.expressbutton

import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.natives.permissions.PermissionsHandler

internal class ExpressButtonController : SdkComponent, PermissionsHandler {

    /**
     * Parent SDK component.
     */
    override val parentComponent: SdkComponent? = null
}
