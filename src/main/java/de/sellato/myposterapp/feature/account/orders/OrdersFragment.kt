/*
 * Shows the orders screen and offers a refresh menu action. Hilt injects moduleFactory, and the
 * module, which provides setup and store, is built lazily from it. onViewCreated runs setup, while
 * the menu callbacks inflate the refresh menu and have the store reload the orders.
 */
package de.sellato.myposterapp.feature.account.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.feature.account.databinding.OrdersFragmentBinding
import javax.inject.Inject

@AndroidEntryPoint
class OrdersFragment : Hilt_OrdersFragment<OrdersFragmentBinding>(), MenuProvider {
    @Inject
    lateinit var moduleFactory: OrdersModuleFactory

    /**
     * The lazy delegate builds the module at most once per fragment, on first access, which comes
     * after injection has filled moduleFactory.
     */
    private val module by lazy { moduleFactory.create(this) }
    private val setup get() = module.setup
    private val store get() = module.store

    /**
     * The screen name comes from a string resource.
     */
    override val screenName get() = getString(R.string.screen_orders)

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        OrdersFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setup.run()
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.refresh, menu)
    }

    /**
     * Returns true only for refresh to mark it handled; any other item returns false so other menu
     * handlers can take it.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_refresh -> {
                store.loadOrders()
                true
            }

            else -> false
        }
    }
}
