/*
 * Shows the account contact screen. It inflates its view binding, sets the app bar title from the
 * translations, and waits until the embedded contact fragment has created its own view before
 * padding that layout for the bottom navigation.
 */
package de.sellato.myposterapp.feature.account.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.screen.ViewBindingNavigationFragment
import de.sellato.myposterapp.core.screen.util.doOnViewCreated
import de.sellato.myposterapp.feature.account.databinding.AccountContactFragmentBinding

class AccountContactFragment : ViewBindingNavigationFragment<AccountContactFragmentBinding>() {
    /**
     * Passes false so the inflated root is not attached to the container here; the container only
     * supplies layout parameters.
     */
    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): AccountContactFragmentBinding {
        return AccountContactFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAppBarLayout(translations.get("contact.title"))

        // The embedded contact fragment's layout needs padding for the bottom navigation once its view exists
        binding.contactFragment.getFragment<Fragment>().doOnViewCreated(viewLifecycleOwner) {
            // The lookup runs inside the callback because the id belongs to the embedded
            // fragment's layout, and viewLifecycleOwner scopes the wait to this fragment's current
            // view.
            applyBottomNavigationInsetPadding(requireView().findViewById<View>(R.id.constraintLayout))
        }
    }
}
