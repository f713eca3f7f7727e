/*
 * Shows the order-confirmation screen and sends every way out (the done menu item, a toolbar tap,
 * home and system back) through startMainActivity, which navigates to the products overview.
 * SettingsStorage keeps a flag saying this screen is still pending, and persistScreenWasShown
 * clears it. It is cleared on exit, or earlier once the screen has stayed resumed for the minimum
 * display time. On exit, the child rate-app fragment decides whether the current launch number is
 * saved as the one where rating was ignored.
 */
package de.sellato.myposterapp.feature.checkout.ordercomplete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.bindLong
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.feature.MainViewModel
import de.sellato.myposterapp.core.screen.util.hasView
import de.sellato.myposterapp.core.ui.util.applyNavBarInsetPadding
import de.sellato.myposterapp.core.ui.util.postDelayedWithLifecycle
import de.sellato.myposterapp.feature.checkout.databinding.OrderCompleteFragmentBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class OrderCompleteFragment :
    Hilt_OrderCompleteFragment<OrderCompleteFragmentBinding>(),
    MenuProvider {
    /**
     * Scoped to the host activity, so its saved state is shared with the other screens of that
     * activity.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()

    val args by navArgs<OrderCompleteFragmentArgs>()

    override val screenName: String get() = getString(R.string.screen_order_complete)

    override val showBottomNavigation: Boolean get() = false

    @Inject
    lateinit var settingsStorage: SettingsStorage

    /**
     * Minimum time in milliseconds, read from an integer resource, that the screen must stay
     * resumed before it counts as shown.
     */
    private val minDisplayDurationMillis by bindLong(R.integer.order_complete_screen_min_display_duration_millis)

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): OrderCompleteFragmentBinding {
        return OrderCompleteFragmentBinding.inflate(inflater, container, false)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.done, menu)

        // Only retitles the item if the inflated menu contains action_done, and does nothing
        // otherwise.
        menu.findItem(R.id.action_done)?.title = translations["common.finish"]
    }

    override fun onPrepareMenu(menu: Menu) = Unit

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_done) {
            startMainActivity()
            return true
        }

        return false
    }

    override fun onMenuClosed(menu: Menu) = Unit

    override fun onHomePressed(): Boolean {
        startMainActivity()
        return true
    }

    override fun onResume() {
        super.onResume()
        // The screen counts as seen once it has stayed resumed for the minimum display duration.
        requireView().postDelayedWithLifecycle(minDisplayDurationMillis) {
            // The delayed block may run after the user has paused the screen or left it, so the
            // flag is cleared only if the view still exists and is resumed at that moment.
            if (hasView && viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                persistScreenWasShown()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.container.applyNavBarInsetPadding()
        setupAppBarLayout(translations["orderComplete.page.title"])
        requireToolbar().setOnClickListener {
            startMainActivity()
        }

        // The callback is tied to the view lifecycle, so it is removed with the view and cannot
        // fire for a destroyed screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            startMainActivity()
        }

        // Setting the key to null here means other screens sharing MainViewModel find no value for
        // it after the order is complete.
        mainViewModel.savedStateHandle["KEY_ONGOING_REDIRECT_PAYMENT_METHOD"] = null
    }

    private fun startMainActivity() {
        // The safe cast yields null when no child has that tag, and that case falls to the else
        // branch like an unclicked rate button.
        val rateAppFragment = childFragmentManager.findFragmentByTag(getString(R.string.tag_order_complete_rate_app_fragment))
            as? OrderCompleteRateAppFragment

        viewLifecycleOwner.lifecycleScope.launch {
            when {
                rateAppFragment?.rateButtonClicked == true -> {
                    persistScreenWasShown()
                    navigate(OrderCompleteFragmentDirections.actionOrderCompleteFragmentToProductsOverviewFragment())
                }
                else -> {
                    // Saves the current launch number as the one where rating was ignored, but
                    // only when the rate button was not clicked.
                    appState.persistRateButtonIgnoredLaunchNum(appState.getLaunchNum())
                    persistScreenWasShown()
                    navigate(OrderCompleteFragmentDirections.actionOrderCompleteFragmentToProductsOverviewFragment())
                }
            }
        }
    }

    private fun persistScreenWasShown() {
        // The write runs in the fragment's scope, not the view's, so it can finish after the view
        // is destroyed while the fragment still exists.
        lifecycleScope.launch {
            settingsStorage.persistHasPendingShowOrderCompleteScreen(false)
        }
    }
}
