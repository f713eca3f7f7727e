/*
 * Wires OrdersFragment's views to OrdersStore and keeps them in step with the store's state. Setup
 * runs once: app bar, pull-to-refresh, grid list, fixed texts and click handlers come before state
 * collection starts. Each emitted OrdersState then sets the refresh spinner, puts the order count
 * into the toolbar title, switches between the list and the empty view, and hands the orders to
 * the adapter. Pull-to-refresh asks the store to reload, and the new state comes back through the
 * same collection. Tapping an order reads the store's current orders to open that order's detail
 * screen.
 */
package de.sellato.myposterapp.feature.account.orders

import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getInt
import de.sellato.myposterapp.core.ui.util.setEnableChangeAnimations
import de.sellato.myposterapp.core.ui.view.util.recyclerview.GridItemSpacingDecoration
import de.sellato.myposterapp.core.util.Translations

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class OrdersFragmentSetup(
    private val fragment: OrdersFragment,
    private val store: OrdersStore,
    private val ordersAdapter: OrdersAdapter,
    private val router: OrdersRouter,
    private val translations: Translations
) {
    /**
     * Collection starts last so that every view is configured before the first render, and render
     * replaces the empty title that setTranslations leaves.
     */
    fun run() {
        with(fragment) {
            setupAppBarLayout()
            setupSwipeRefresh()
            setupRecyclerView()
            setTranslations()
            setClickListeners()
            store.state.observe()
        }
    }

    private fun Flow<OrdersState>.observe() {
        // Tying collection to the view's lifecycle stops it when the view is destroyed.
        // flowWithLifecycle pauses it below STARTED and starts it again on return.
        val owner = fragment.viewLifecycleOwner
        owner.lifecycleScope.launch {
            flowWithLifecycle(owner.lifecycle).collect { render(it) }
        }
    }

    private fun render(state: OrdersState) {
        with(fragment) {
            binding.swipeRefresh.isRefreshing = state.isLoading
            // The title holds a "[NUM_ORDERS]" placeholder for the order count
            requireToolbar().title = translations.get("account.orderOverview.title")
                .replace("[NUM_ORDERS]", state.orders.size.toString())
            // With an empty list, the grid is hidden, the empty-state container is shown and the
            // title count reads "0".
            binding.recyclerView.isVisible = state.orders.isNotEmpty()
            binding.emptyContainer.isVisible = state.orders.isEmpty()
            ordersAdapter.submitList(state.orders)
        }
    }

    private fun setupSwipeRefresh() {
        // The listener only triggers the reload; the spinner stops when a later state arrives with
        // isLoading false.
        fragment.binding.swipeRefresh.setOnRefreshListener { store.loadOrders() }
    }

    private fun setupRecyclerView() {
        with(fragment) {
            binding.recyclerView.apply {
                setHasFixedSize(true)
                // The column count comes from a resource, so it can differ by configuration. The
                // same number goes to both the layout manager and the spacing decoration, and the
                // decoration's flag is true only when there is more than one column.
                val columns = requireContext().getInt(R.integer.orders_columns)
                layoutManager = GridLayoutManager(requireContext(), columns)
                adapter = ordersAdapter
                addItemDecoration(
                    GridItemSpacingDecoration(
                        columns,
                        resources.getDimensionPixelSize(R.dimen.two),
                        columns > 1
                    )
                )
                setEnableChangeAnimations()
                fragment.applyBottomNavigationInsetPadding(this)
            }
        }
    }

    private fun setTranslations() {
        with(fragment) {
            // The title stays blank until the first state is rendered, since render writes the
            // counted title.
            requireToolbar().title = ""
            binding.emptyHeadline.text = translations.get("account.orderOverview.emptyStateHeadline")
            binding.emptyInfo.text = translations.get("account.orderOverview.emptyStateInfo")
            binding.productsButtonTextView.text =
                translations.get("account.orderOverview.emptyStateButton")
        }
    }

    private fun setClickListeners() {
        with(fragment) {
            // The adapter reports only a position; the order is looked up when the tap happens.
            ordersAdapter.itemClickListener = { position -> navigateToOrderDetails(position) }
            binding.productsButton.setOnClickListener {
                // Go back to the start destination, popping everything up to and including it
                val startDestinationId =
                    router.fragment.findNavController().graph.startDestinationId
                router.fragment.navigate(
                    startDestinationId,
                    null,
                    NavOptions.Builder().setPopUpTo(startDestinationId, true).build()
                )
            }
        }
    }

    private fun navigateToOrderDetails(position: Int) {
        // The position is read against the store's current orders at tap time, so it must be a
        // valid index into that list.
        val orders = store.currentState.orders
        router.fragment.navigate(
            OrdersFragmentDirections.actionOrdersFragmentToOrderFragment(orders[position].number)
        )
    }
}
