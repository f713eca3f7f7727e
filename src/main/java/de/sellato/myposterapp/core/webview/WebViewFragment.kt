/*
 * Shows a web page whose title, URL, screen name and bottom-navigation flag arrive as navigation
 * arguments. onViewCreated first pads the view for the navigation bar and sets the app bar title,
 * then configures the WebView. The WebView gets a client that hides the full-screen progress
 * overlay when a page finishes and answers HTTP auth challenges, JavaScript enabled, a fixed user
 * agent, and downloads handed to whichever activity can view the URL. The overlay is shown just
 * before loading starts, and the WebView is destroyed in onDestroyView before the base
 * implementation runs.
 */
package de.sellato.myposterapp.core.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.navigation.fragment.navArgs

import de.sellato.myposterapp.core.common.util.functions.isTestEnvironment
import de.sellato.myposterapp.core.databinding.WebViewFragmentBinding
import de.sellato.myposterapp.core.screen.ViewBindingNavigationFragment
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetPadding

class WebViewFragment : ViewBindingNavigationFragment<WebViewFragmentBinding>() {
    val args: WebViewFragmentArgs by navArgs()

    override val screenName: String
        get() = args.screenName

    override val showBottomNavigation: Boolean
        get() = args.showBottomNavigation

    override fun onDestroyView() {
        // Destroyed ahead of super, while binding still points at this view, so the page stops
        // with the view.
        binding.webView.destroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.applyNavBarInsetPadding()
        setupAppBarLayout(args.title)

        setupWebView()
    }

    private fun setupWebView() {
        binding.webView.apply {
            webViewClient = object : WebViewClient() {
                // Hides the overlay that was shown before loadUrl, so it covers the screen until
                // the first page finishes.
                override fun onPageFinished(view: WebView?, url: String?) {
                    toggleFullscreenOverlayProgressBar(false)
                }

                override fun onReceivedHttpAuthRequest(
                    view: WebView?,
                    handler: HttpAuthHandler?,
                    host: String?,
                    realm: String?
                ) {
                    if (isTestEnvironment()) {
                        // the test environment is protected by HTTP basic auth
                        handler?.proceed("<username>", "<password>")
                    } else {
                        // Outside the test environment the default handling applies, which cancels
                        // the auth request.
                        super.onReceivedHttpAuthRequest(view, handler, host, realm)
                    }
                }
            }
            settings.javaScriptEnabled = true
            settings.userAgentString = "sellato-app/7.5.4 (Android)"
            // The mime type, length and other callback values are ignored. The URL is opened with
            // ACTION_VIEW instead, and resolveActivity guards startActivity, which would throw if
            // no app matches, so such downloads are simply dropped.
            setDownloadListener { url, _, _, _, _ ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                val packageManager = requireContext().packageManager
                if (intent.resolveActivity(packageManager) != null)
                    startActivity(intent)
            }
            // Shown before loading so the page is hidden until onPageFinished turns it off.
            toggleFullscreenOverlayProgressBar(true)
            loadUrl(args.url)
            applyNavBarInsetPadding()
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): WebViewFragmentBinding {
        // attachToRoot is false because the fragment machinery attaches the returned view.
        return WebViewFragmentBinding.inflate(inflater, container, false)
    }
}
