/*
 * Bundles the collaborators a standalone web view component exposes through SdkComponent and
 * PermissionsHandler. The caller supplies the SDK controller and options, the other services start
 * as null, and the permissions controller is the only collaborator built here.
 */
package com.selviren.mobile.sdk.core.standalonewebview

import com.selviren.mobile.sdk.core.CommonSDKController
import com.selviren.mobile.sdk.core.analytics.AnalyticsManager
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.io.assets.controller.AssetsController
import com.selviren.mobile.sdk.core.io.assets.manager.config.ConfigManager
import com.selviren.mobile.sdk.core.natives.apifeatures.ApiFeaturesManager
import com.selviren.mobile.sdk.core.natives.browser.SandboxBrowserController
import com.selviren.mobile.sdk.core.natives.experiments.ExperimentsManager
import com.selviren.mobile.sdk.core.natives.network.NetworkManager
import com.selviren.mobile.sdk.core.natives.options.OptionsController
import com.selviren.mobile.sdk.core.natives.permissions.PermissionsController
import com.selviren.mobile.sdk.core.natives.permissions.PermissionsHandler

/**
 * Every constructor property is a var, so it can be replaced after construction. The assets, API
 * features, network and listener values default to null when omitted.
 */
internal class StandaloneWebViewController(override var commonSDKController: CommonSDKController?, override var options: StandaloneOptions,
                                           override var assetsController: AssetsController? = null, override var apiFeaturesManager: ApiFeaturesManager? = null,
                                           override var networkManager: NetworkManager? = null, override var standaloneWebViewListener: StandaloneWebViewListener? = null) : SdkComponent, PermissionsHandler {

    override var analyticsManager: AnalyticsManager? = null

    override var configManager: ConfigManager? = null
    override var optionsController: OptionsController? = null
    override var experimentsManager: ExperimentsManager? = null
    override var sandboxBrowserController: SandboxBrowserController? = null
    /**
     * Computed once, at construction, as the decimal string of this instance's hashCode, for
     * example 12345678 becomes "12345678". It does not change when the var properties are
     * reassigned.
     */
    override val identifier: String = hashCode().toString()
    /**
     * Unlike the other collaborators, this is a val created eagerly, so each instance owns one
     * permissions controller that cannot be swapped.
     */
    override val permissionsController: PermissionsController? = PermissionsController()
}
