/*
 * Account overview screen: it inflates its view binding, then passes start-up work to a setup
 * object and resume events to an event handler. Both come from one module that an injected factory
 * builds from this fragment.
 */
package de.sellato.myposterapp.feature.account.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import dagger.hilt.android.AndroidEntryPoint

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.screen.navigation.NavigationRoot
import de.sellato.myposterapp.core.ui.util.smoothScrollToTop
import de.sellato.myposterapp.feature.account.databinding.AccountFragmentBinding

import java.text.DateFormat

import javax.inject.Inject

@AndroidEntryPoint
class AccountFragment :
    Hilt_AccountFragment<AccountFragmentBinding>(),
    NavigationRoot {
    @Inject
    lateinit var defaultDateFormat: DateFormat

    @Inject
    lateinit var customerDataStorage: CustomerDataStorage

    @Inject
    lateinit var moduleFactory: AccountModuleFactory

    /**
     * Built on first access, so it only exists after injection has filled moduleFactory; setup and
     * eventHandler read through it on every access instead of holding their own references.
     */
    private val module by lazy { moduleFactory.create(this) }
    private val setup get() = module.accountSetup
    private val eventHandler get() = module.accountEventHandler

    override val screenName: String
        get() = getString(R.string.screen_account_overview)

    override fun createViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): AccountFragmentBinding {
        return AccountFragmentBinding.inflate(inflater, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gets savedInstanceState so setup can tell a fresh start (null) from a restored one.
        setup.run(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        eventHandler.onResume()
    }

    /**
     * Runs when the screen acts as a navigation root; it only scrolls the content back to the top
     * and leaves all state as it is.
     */
    override fun reset() {
        binding.scrollView.smoothScrollToTop()
    }
}
