/*
 * Gives each checkout assets controller its own init-script and message-bridge managers built with
 * this controller, and publishes each as its class's shared instance only if none is set yet.
 */
package com.selviren.mobile.sdk.core.io.assets.controller

import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.io.assets.manager.initscript.InitScriptManager
import com.selviren.mobile.sdk.core.io.assets.manager.messagebridge.KpMessageBridgeManager

internal class CheckoutAssetsController(parentComponent: SdkComponent) :
    AssetsController(parentComponent) {

    // A new manager is created for this controller; the first one created also becomes the shared instance.
    override val initScriptManager: InitScriptManager = synchronized(InitScriptManager.lock) {
        InitScriptManager(this).also {
            if (InitScriptManager.instance == null) {
                InitScriptManager.instance = it
            }
        }
    }

    /**
     * Locking makes the null check and assignment atomic, so two controllers built at once cannot
     * both install an instance.
     */
    override val kpMessageBridgeManager: KpMessageBridgeManager = synchronized(KpMessageBridgeManager.lock) {
        KpMessageBridgeManager(this).also {
            if (KpMessageBridgeManager.instance == null) {
                KpMessageBridgeManager.instance = it
            }
        }
    }
}
