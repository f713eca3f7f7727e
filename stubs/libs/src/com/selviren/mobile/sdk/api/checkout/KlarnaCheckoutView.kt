// Stand-in for the Klarna Mobile SDK (repackaged as com.selviren.mobile.sdk; not served by the
// registry). The checkout view shows the merchant's checkout snippet (HTML) in a WebView and reports
// "load" to the event handler once the page has loaded. There is no Klarna message bridge here, so
// no "complete" event ever comes: nothing is paid through this view.
package com.selviren.mobile.sdk.api.checkout

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaEventHandler
import com.selviren.mobile.sdk.api.KlarnaProductEvent
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.component.KlarnaComponent

class KlarnaCheckoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), KlarnaComponent {

    private var klarnaEnvironment: KlarnaEnvironment? = null
    private var klarnaRegion: KlarnaRegion? = null
    private var returnUrl: String? = null
    private var klarnaEventHandler: KlarnaEventHandler? = null

    var checkoutOptions: KlarnaCheckoutOptions? = KlarnaCheckoutOptions()

    private val webView = WebView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    init {
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                klarnaEventHandler?.onEvent(this@KlarnaCheckoutView, KlarnaProductEvent("load"))
            }
        }
    }

    fun setEnvironment(environment: KlarnaEnvironment) {
        klarnaEnvironment = environment
    }

    fun setRegion(region: KlarnaRegion) {
        klarnaRegion = region
    }

    fun setReturnURL(returnURL: String) {
        returnUrl = returnURL
    }

    fun setEventHandler(eventHandler: KlarnaEventHandler) {
        klarnaEventHandler = eventHandler
    }

    fun setSnippet(snippet: String) {
        webView.loadDataWithBaseURL(null, snippet, "text/html", "UTF-8", null)
    }
}
