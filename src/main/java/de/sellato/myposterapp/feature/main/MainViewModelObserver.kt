/*
 * Starts three lifecycle-bound collectors on the activity's scope, one each for the cart count,
 * the customer and bottom navigation visibility, and shares the activity, translations and running
 * toggle animator with them.
 */
package de.sellato.myposterapp.feature.main

import android.view.ViewPropertyAnimator
import androidx.lifecycle.lifecycleScope
import de.sellato.myposterapp.core.feature.MainViewModel
import de.sellato.myposterapp.core.screen.uiarchitecture.ViewModelObserver
import de.sellato.myposterapp.core.util.Translations
import kotlinx.coroutines.launch

class MainViewModelObserver(mainViewModel: MainViewModel, val activity: MainActivity, val translations: Translations) : ViewModelObserver<MainViewModel>(mainViewModel) {
    /**
     * Written and cleared only by the visibility collector, which cancels it before it starts a
     * new toggle.
     */
    var bottomNavigationToggleAnimator: ViewPropertyAnimator? = null

    /**
     * Launches separate coroutines, so each flow is collected independently and all stop when the
     * activity's lifecycle scope is cancelled.
     */
    fun observe() {
        activity.lifecycleScope.launch { collectCartBadgeWithLifecycle(viewModel.orderSize, activity, this@MainViewModelObserver) }
        activity.lifecycleScope.launch { collectCustomerWithLifecycle(viewModel.customer, activity, this@MainViewModelObserver) }
        activity.lifecycleScope.launch {
            collectBottomNavigationVisibilityWithLifecycle(viewModel.isBottomNavigationVisible, activity, this@MainViewModelObserver)
        }
    }
}
