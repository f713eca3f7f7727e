/*
 * Connects Instagram as an image source through an in-app OAuth page. The connect button adds a
 * full-size WebView to the view root and loads the authorization URL. When the page navigates to
 * the configured redirect URL, its query is parsed, and an authorization code is exchanged for a
 * short-lived token that is stored in appState before the grant is reported. An error, a missing
 * code or a failed exchange each end in onPermissionDenied, which clears cookies and removes the
 * WebView.
 */
package de.sellato.myposterapp.core.imagepicker.imageprovider.permission

import android.net.Uri
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.view.children

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.imagedatasource.instagram.InstagramService
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.screen.util.requireViewRoot

import javax.inject.Inject

class InstagramPermissionFragment : Hilt_InstagramPermissionFragment() {
    @Inject
    lateinit var instagramService: InstagramService

    override fun connectButtonClicked() {
        // Each navigated URL is compared against this to catch the OAuth callback, so it must
        // match the redirect passed in the auth URL.
        val redirectUrl = getString(R.string.instagram_redirect_url)
        WebView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            requireViewRoot().addView(this)
            loadUrl(
                getString(
                    R.string.instagram_auth_uri,
                    getString(R.string.instagram_app_id),
                    redirectUrl
                )
            )
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    if (url.startsWith(redirectUrl)) {
                        val uri = Uri.parse(url)
                        // Splits the query on & and then =, so code=abc&state=x gives code to abc
                        // and state to x; a URL with no query yields an empty map and so a denial.
                        val params = uri.query?.split("&")
                            ?.associate { it.split("=").let { pair -> pair[0] to pair[1] } }
                            ?: emptyMap()
                        when {
                            // The error key is checked before the code key, so a redirect carrying
                            // both is treated as denied.
                            params.containsKey(ERROR) -> onPermissionDenied()

                            params.containsKey(CODE) -> {
                                val code = params[CODE]
                                if (code != null) {
                                    // Exchanges the code for a token; AutoDispose ties the
                                    // subscription to the view lifecycle, so it is dropped when
                                    // the view is destroyed.
                                    instagramService.authApi.getShortLivedAccessToken(
                                        instagramService.appId,
                                        instagramService.appSecret,
                                        code,
                                        instagramService.redirectUri,
                                        "authorization_code"
                                    )
                                        .`as`(
                                            AutoDispose.autoDisposable(
                                                AndroidLifecycleScopeProvider.from(viewLifecycleOwner)
                                            )
                                        )
                                        .subscribe { response, error ->
                                            if (error == null) {
                                                appState.persistInstagramToken(response.accessToken)
                                                onPermissionGranted(ImageProviderType.INSTAGRAM)
                                            } else {
                                                onPermissionDenied()
                                            }
                                        }
                                } else {
                                    onPermissionDenied()
                                }
                            }
                            else -> onPermissionDenied()
                        }
                        // Returning true stops the WebView from loading the redirect URL itself;
                        // every other URL returns false and loads normally.
                        return true
                    }
                    return false
                }
            }
        }
    }

    private fun onPermissionDenied() {
        // Removing cookies drops the Instagram session, so the next attempt starts from a fresh
        // login page.
        CookieManager.getInstance().removeAllCookies(null)
        // Only the first WebView child is removed, and the search matches any WebView in the root,
        // not just the one this fragment added.
        val webView = requireViewRoot().children.firstOrNull { it is WebView }

        if (webView != null) {
            requireViewRoot().removeView(webView)
        }
    }

    override fun getLogoRes(): Int = R.drawable.instagram

    override fun getTitleText(): String? = null

    override fun getButtonText(): String = translations["common.connect"]

    companion object {
        private const val CODE = "code"
        private const val ERROR = "error"
    }
}
