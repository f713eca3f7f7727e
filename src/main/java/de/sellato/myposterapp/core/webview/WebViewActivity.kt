/*
 * Shows a web page under a toolbar. It reads the title and URL from the launching intent, loads
 * the URL in a WebView with JavaScript enabled, and hides the progress bar once a page finishes
 * loading.
 */
package de.sellato.myposterapp.core.webview

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import de.sellato.myposterapp.core.BaseActivity
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.util.extension.setup

class WebViewActivity : BaseActivity() {

    private val args: WebViewActivityArgs by lazy {
        // The extra is keyed by the args class's canonical name; launching without it makes the
        // `!!` throw on first access.
        intent.getParcelableExtra<WebViewActivityArgs>(WebViewActivityArgs::class.java.canonicalName)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_web_view)

        findViewById<Toolbar>(R.id.toolbar).apply {
            setup(this@WebViewActivity)
            title = args.title
        }


        findViewById<WebView>(R.id.webView).apply {
            webViewClient = object : WebViewClient() {
                // Runs after every finished page load, so the bar stays hidden for later
                // navigations too.
                override fun onPageFinished(view: WebView?, url: String?) {
                    val progressBar = this@WebViewActivity.findViewById<ProgressBar>(R.id.progressBar)
                    progressBar.visibility = View.GONE
                }
            }

            settings.javaScriptEnabled = true

            loadUrl(args.url)
        }
    }
}
