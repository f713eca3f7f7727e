package com.selviren.mobile.sdk.core.webview.clients.checkout

import android.util.Patterns
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.selviren.mobile.sdk.api.checkout.KlarnaCheckoutView
import com.selviren.mobile.sdk.core.CommonSDKController
import com.selviren.mobile.sdk.core.analytics.model.AnalyticsEvent
import com.selviren.mobile.sdk.core.di.trackEvent
import com.selviren.mobile.sdk.core.log.log
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.platform.findActivity
import com.selviren.mobile.sdk.core.webview.clients.BaseComponentWebViewClient

/**
 * WebViewClient for Checkout components
 */
internal class CheckoutWebViewClient(commonSDKController: CommonSDKController, checkoutView: KlarnaCheckoutView) :
    BaseComponentWebViewClient(commonSDKController, checkoutView.context) {
    /**
     * Weak reference; once the view is gone, custom tabs can't be opened and web URLs return
     * false.
     */
    private val checkoutViewRef = WeakReferenceDelegate<KlarnaCheckoutView>(checkoutView)
    private val checkoutView by checkoutViewRef

    /**
     * Function that handles overriding url loading for checkout view
     * @param view: The view that the WebViewClient is associated with
     * @param url: The URL to be loaded
     */
    private fun handleCheckoutUrl(view: WebView?, url: String?): Boolean {
        // Check if the url is a web url to be loaded in a Chrome Custom tab, if not,
        // try to load it in the Webview. In case all fails call into handleFullscreenUrl()
        // which will fallback to loading in a Chrome Custom tab.
        // If the `url` is null, it will reach the same `handleFullscreenUrl()`
        if (url?.startsWith("http://") == true || url?.startsWith("https://") == true) {
            // Only http(s) URLs matching Patterns.WEB_URL go to custom tabs. A missing view or
            // activity, or a failed match, returns false.
            if (Patterns.WEB_URL.matcher(url).matches()) {
                try {
                    checkoutView?.also { checkoutView ->
                        checkoutView.findActivity()?.also { activity ->
                            return sandboxBrowserController?.openCustomTabs(activity, url, true) == true
                        }
                    }
                } catch (e: Throwable) {
                    // A throw while opening custom tabs is only logged, so execution falls through
                    // to return false.
                    log(message = "Failed to load custom tabs intent for url $url, exception: ${e.message}", component = this)
                }
            }
            return false
        } else if (url?.contains("file://") == true) {
            return false
        }

        // Other schemes and null URLs are tracked, then handed to handleFullscreenUrl.
        AnalyticsEvent.create(eventName = "failedToVerifyUrlForInternalBrowser", message = "Failed to verify the provided url that was loaded in PaymentsWebView with Patterns.WEB_URL.matcher()").apply {
            add(checkoutView)
            add(mapOf("url" to (url ?: "not-available")))
            trackEvent(this)
        }

        return handleFullscreenUrl(view, url)
    }

    /**
     * Will be called when a full url would be loaded in the WebView
     * @param view The webview loading the url
     * @param request the WebResourceRequest with url information
     * @return false if URL should be loaded (to tell that the webview should load it), otherwise true
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request turns into the string "null", which then takes the non-web path.
        return handleCheckoutUrl(view, request?.url.toString())
    }

    /**
     * Overriding deprecated shouldOverrideUrlLoading to support older Android devices
     * @param view: The WebView that is initiating the callback
     * @param url: The URL to be loaded
     * @return Boolean: true if the host application wants to leave the current WebView and handle the url itself, otherwise return false
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return handleCheckoutUrl(view, url)
    }
}
