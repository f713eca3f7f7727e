/*
 * Fills the order-complete account panel with one of two layouts, chosen in onViewCreated from
 * customerDataStorage.isLoggedIn. Logged-in customers see a headline, info text and a button that
 * opens the account screen. Guests see a headline, three selling-point lines and a button that
 * opens login sliding upward. Both buttons navigate through the parent fragment, so a tap only has
 * an effect when this panel sits inside a parent of the expected type.
 */
package de.sellato.myposterapp.feature.checkout.ordercomplete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import de.sellato.myposterapp.core.screen.navigation.TransitionStyle
import de.sellato.myposterapp.feature.checkout.databinding.OrderCompleteAccountFragmentBinding
import javax.inject.Inject

@AndroidEntryPoint
class OrderCompleteAccountFragment :
    Hilt_OrderCompleteAccountFragment<OrderCompleteAccountFragmentBinding>() {

    @Inject
    lateinit var customerDataStorage: CustomerDataStorage

    @Inject
    lateinit var settingsDataStore: DataStore<Preferences>

    private fun setupCustomerMode() {
        val binding = this.binding

        binding.headline.text = translations.get("orderComplete.account.headline")
        binding.info.text = translations.get("orderComplete.account.info")
        // Customer mode hides the selling-point list and keeps the info text, the reverse of guest
        // mode.
        binding.uspList.root.isVisible = false
        binding.submitButton.text = translations.get("orderComplete.account.button")
        // The safe cast means a tap does nothing unless the parent is an OrderCompleteFragment.
        binding.submitButton.setOnClickListener {
            (parentFragment as? OrderCompleteFragment)?.navigate(
                OrderCompleteFragmentDirections.actionOrderCompleteFragmentToAccountFragment()
            )
        }
    }

    private fun setupGuestMode() {
        val binding = this.binding

        binding.headline.text = translations.get("orderComplete.noAccount.headline")
        binding.info.isVisible = false
        binding.uspList.usp1.textView.text = translations.get("orderComplete.noAccount.usp1")
        binding.uspList.usp2.textView.text = translations.get("orderComplete.noAccount.usp2")
        binding.uspList.usp3.textView.text = translations.get("orderComplete.noAccount.usp3")
        binding.submitButton.text =
            translations.get("orderComplete.noAccount.button")
        binding.submitButton.setOnClickListener { startLogin() }
    }

    /**
     * The guest button needs only a NavigationFragment parent, a looser requirement than customer
     * mode. Any other parent makes the tap a no-op.
     */
    private fun startLogin() {
        (parentFragment as? NavigationFragment)?.navigate(
            OrderCompleteFragmentDirections.actionOrderCompleteFragmentToLoginFragment(),
            transitionStyle = TransitionStyle.UPWARD
        )
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = OrderCompleteAccountFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The login state is read once per view creation, so the panel does not switch modes while
        // this view exists.
        if (customerDataStorage.isLoggedIn) {
            setupCustomerMode()
        } else {
            setupGuestMode()
        }
    }
}
