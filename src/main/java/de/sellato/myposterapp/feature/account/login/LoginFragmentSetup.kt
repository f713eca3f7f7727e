/*
 * Connects the login screen's views to its store. run sets the title and bottom inset padding,
 * fills the headline and the three USP rows with translated text, then collects store state and
 * renders the error message from it. run needs the fragment's view to exist already, because
 * setTranslations calls requireView and binding.
 */
package de.sellato.myposterapp.feature.account.login

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.get
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.util.Translations
import kotlinx.coroutines.launch

class LoginFragmentSetup(
    private val fragment: LoginFragment,
    private val translations: Translations,
    private val store: LoginStore,
) {
    fun run() {
        // Title
        fragment.setupAppBarLayout(title = fragment.translations.get("navigation.login"), showHomeAsUp = false)

        // Scroll View
        val scrollView = fragment.binding.scrollView
        fragment.applyBottomNavigationInsetPadding(scrollView)

        setTranslations()

        val state = store.state
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        // Collection is tied to the view lifecycle, so it pauses below STARTED and ends when the
        // view is destroyed; each new state re-renders the error.
        viewLifecycleOwner.lifecycleScope.launch {
            state.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect { render(it) }
        }
    }

    private fun setTranslations() {
        // Usps
        val uspList = fragment.requireView().findViewById<ViewGroup>(R.id.uspList)

        val headlineTextView = fragment.binding.headline
        headlineTextView.text = fragment.translations.get("account.start.headline")

        // The USP list must have at least three children, or the index lookup throws.
        uspList[0].findViewById<TextView>(R.id.textView).text = fragment.translations.get("account.start.usp1")
        uspList[1].findViewById<TextView>(R.id.textView).text = fragment.translations.get("account.start.usp2")
        uspList[2].findViewById<TextView>(R.id.textView).text = fragment.translations.get("account.start.usp3")
    }

    fun render(state: LoginState) {
        fragment.binding.errorMessage.apply {
            // A null error hides the view and clears its text. NO_CONNECTION and SERVER_ERROR both
            // show the same server-error message.
            visibility = if (state.error != null) View.VISIBLE else View.GONE

            text = when (state.error) {
                null -> ""
                LoginError.NO_CONNECTION -> translations.get("error.serverError")
                LoginError.INVALID_TOKEN -> translations.get("account.start.invalidToken")
                LoginError.INSUFFICIENT_TOKEN_PERMISSIONS -> translations.get("account.error.facebookMailCopy")
                LoginError.SERVER_ERROR -> translations.get("error.serverError")
            }
        }
    }
}
