package com.selviren.mobile.sdk.core.webview.clients

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.selviren.mobile.sdk.core.CommonSDKController
import com.selviren.mobile.sdk.core.analytics.Analytics
import com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent
import com.selviren.mobile.sdk.core.analytics.model.payload.WebViewPayload
import com.selviren.mobile.sdk.core.di.createEvent
import com.selviren.mobile.sdk.core.di.trackEvent
import com.selviren.mobile.sdk.core.log.log
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.platform.UriUtils
import com.selviren.mobile.sdk.core.util.platform.findActivity
import com.selviren.mobile.sdk.core.util.platform.tryOpenExternalUrl

/**
 *  Common WebView Client for Klarna components.
 */
internal abstract class BaseComponentWebViewClient(commonSDKController: CommonSDKController, context: Context) : CardScanningWebViewClient(commonSDKController, context) {

    /**
     * Weak reference so this client doesn't keep the controller alive; it may read as null
     * afterwards, which is why every use is null-checked.
     */
    private val commonSDKControllerRef = WeakReferenceDelegate<CommonSDKController>(commonSDKController)
    val commonSDKController by commonSDKControllerRef

    /**
     * Function that handles url for opening url in full screen
     * @param webView: The view that the WebViewClient is associated with
     * @param url: Url to open in full screen
     */
    fun handleFullscreenUrl(webView: WebView?, url: String?): Boolean {
        // Check if the url is safe to be loaded in fullscreen, and prevent it if not
        if (url != null && !UriUtils.isSafeUrl(url)) {
            // Unsafe URLs are logged and tracked with the URL and web view role, then rejected
            // without any attempt to open them.
            val errorMessage = "BaseComponentWebViewClient.handleOtherUrlSchema(): URL \"$url\" is unsafe"
            log(message = errorMessage, component = this)
            AnalyticsEvent.create(eventName = "movingFullscreenRejectedUnsecureUrl", message = errorMessage).apply {
                add("url" to url)
                add(WebViewPayload.create(webView, commonSDKController?.let { controller -> webView?.let { controller.webViewManager.getWrapper(it) } }?.role?.type))
                trackEvent(this)
            }
            return false
        }
        if (url != null) {
            // Try to open the url in an external app
            if (tryOpenExternalUrl(context, this, url, null, webView, "externalActivityNotFound", "fullscreenLoadUriSyntaxException", null)) {
                return true
            }

            if (webView != null) {
                webView.findActivity()?.let { activity ->
                    if (sandboxBrowserController?.openCustomTabs(activity, url, true) == true) {
                        return true
                    }
                }
            }
        }

        // Fail
        AnalyticsEvent.create(eventName = "failedToResolveFullscreenUrl", message = "Failed to resolve $url when overriding fullscreen url loading").apply { trackEvent(this) }
        // Also reached for a null URL, which skips both open attempts.
        return false
    }

    /**
     * Will be called after each webpage in all subclasses is done loading.
     * @param view the WebView that finished loading
     * @param url is the loaded url
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        // The base client handles the page first; tracking and the manager notification only run
        // while the controller is still reachable.
        super.onPageFinished(view, url)

        commonSDKController?.also { commonSDKController ->
            createEvent(Analytics.Event.NEW_PAGE_WILL_LOAD).apply {
                add(view!!)
                commonSDKController.trackEvent(this)
            }

            commonSDKController.webViewManager.onPageFinished(view!!)
        }
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        debugManager
        return super.shouldInterceptRequest(view, request)
    }
}
