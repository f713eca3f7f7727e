/*
 * Runs an in-app Instagram login for the image picker: the connect button opens a full-screen
 * WebView on the authorization page, and a WebViewClient watches for navigation to the configured
 * redirect URL. The redirect's query parameters decide the outcome. An error or a missing code
 * tears the WebView down and clears cookies. A code is exchanged through the lazily built service
 * for a short-lived token, which is persisted before the Instagram provider is reported as
 * granted.
 */
package de.sellato.myposterapp.core.imagepicker

import android.annotation.SuppressLint
import android.net.Uri
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.children
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.imagepicker.datasource.instagram.InstagramService
import de.sellato.myposterapp.core.type.domain.ImageProviderType
import de.sellato.myposterapp.core.util.extension.requireViewRoot

@SuppressLint("SetJavaScriptEnabled")
class InstagramPermissionFragment : ImagePermissionFragment() {
    @SuppressLint("CheckResult")
    override fun connectButtonClicked() {
        // Read once here and captured by the client below, so the same prefix both builds the auth
        // URI and recognises the redirect.
        val redirectUrl = getString(R.string.instagram_redirect_url)

        // Create a new WebView and show it
        WebView(requireContext()).apply {
            // Full-size layout parameters make the WebView cover the whole root view it is added
            // to.
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )

            this@InstagramPermissionFragment.requireViewRoot().addView(this)
        }
                .also {
                    // Move to the auth page to let the user login
                    val authUri = getString(R.string.instagram_auth_uri, getString(R.string.instagram_app_id), redirectUrl)
                    // The auth URI resource is formatted with the app id and the redirect URL as
                    // its two arguments.
                    it.loadUrl(authUri)

                    // Allow javascript for the webpage
                    it.settings.javaScriptEnabled = true

                    // Every navigation in the WebView passes through this client, but only URLs
                    // starting with the redirect URL are handled here.
                    it.webViewClient = object : WebViewClient() {
                        @Suppress("OVERRIDE_DEPRECATION")
                        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                            // The auth result is delivered to the redirectUrl
                            if (url.startsWith(redirectUrl)) {
                                val uri = Uri.parse(url)
                                // Splits the query into key/value pairs. For example,
                                // code=abc&state=x gives {code=abc, state=x}. With no query the
                                // map is empty, and a repeated key keeps its last value.
                                val params = uri.query?.split("&")?.associate { it.split("=").let { it[0] to it[1] } }
                                        ?: emptyMap()

                                // Error is checked first, so a redirect carrying both error and
                                // code is treated as a denial, and a redirect with neither also
                                // counts as denied.
                                when {
                                    // Auth error
                                    params.containsKey(ERROR) -> onPermissionDenied()

                                    // Get short lived auth token with the permission code
                                    params.containsKey(CODE) -> {
                                        val code = params[CODE]

                                        if (code == null) {
                                            onPermissionDenied()
                                        } else {
                                            // The exchange runs asynchronously and is tied to the
                                            // view lifecycle, so the callback is dropped if the
                                            // view is destroyed first.
                                            instagramService.getShortLivedAuthToken(code)
                                                    .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner)))
                                                    .subscribe({ response, error ->
                                                        when (error) {
                                                            null -> {
                                                                // The token is stored before the grant is reported.
                                                                appState.persistInstagramToken(response.accessToken)
                                                                onPermissionGranted(ImageProviderType.INSTAGRAM)
                                                            }
                                                            else -> onPermissionDenied()
                                                        }
                                                    })
                                        }
                                    }

                                    else -> onPermissionDenied()
                                }

                                // Returning true keeps the WebView from loading the redirect page
                                // itself, while other URLs return false and load normally.
                                return true
                            }

                            return false
                        }
                    }
                }
    }

    //region Properties
    override fun getLogoRes(): Int = R.drawable.instagram

    /**
     * No title is shown for this provider, and the button text from the translations may also be
     * null.
     */
    override fun getTitleText(): String? = null

    override fun getButtonText(): String? = translations["common.connect"]
    //endregion

    //region Helper
    private fun onPermissionDenied() {
        // Clearing cookies makes the next connect attempt start without the previous login
        // session.
        CookieManager.getInstance().removeAllCookies(null)

        // Hide and remove web view
        requireViewRoot().let {
            // Only the first WebView child of the root is removed, which is the one added by
            // connectButtonClicked.
            it.children.firstOrNull { child -> child is WebView }?.also { webView ->
                it.removeView(webView)
            }
        }
    }
    //endregion

    //region Lazy services
    private val instagramService: InstagramService by lazy {
        // Built on first use, which happens inside the redirect handling, so the fragment must
        // still be attached for getString and requireContext to succeed.
        InstagramService(
                getString(R.string.instagram_auth_api_base_url),
                getString(R.string.instagram_graph_api_base_url),
                requireContext(),
                appModule.utilModule.gson
        )
    }
    //endregion

    //region Getter
    private val appState: AppState
        get() = appModule.storageModule.appState
    //endregion

    companion object {
        /**
         * Query parameter names read from the redirect URL.
         */
        private const val CODE = "code"
        private const val ERROR = "error"
    }
}
