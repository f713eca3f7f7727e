/*
 * Finishes the main screen's one-time setup and keeps the bottom navigation in step with the
 * navigation controller. A single destination-changed listener does both jobs. The first time a
 * destination other than the splash screen appears while initial data is fresh, it titles and
 * wires the bottom navigation, opens a pending order-complete screen, starts view model
 * observation and in-app messaging, and finishes process setup. On every change it checks the
 * matching tab, and once the entry and fragment are resumed it logs a screen view and applies the
 * fragment's bottom-bar visibility and navigation bar color.
 */
package de.sellato.myposterapp.feature.main

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import dagger.Lazy
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.isTestEnvironment
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.deeplinking.AppFeatureHandler
import de.sellato.myposterapp.core.screen.navigation.NavigationRoot
import de.sellato.myposterapp.core.screen.navigation.getNavigationBarColor
import de.sellato.myposterapp.core.ui.util.doOnApplyInsets
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.firebaseinappmessaging.FirebaseInAppMessagingDisplayCustom
import kotlinx.coroutines.launch

class MainActivitySetup(
  private val activity: MainActivity,
  private val initialDataManager: InitialDataManager,
  private val translationsLazy: Lazy<Translations>,
  private val trackingLazy: Lazy<Tracking>,
  private val settingsStorage: SettingsStorage,
  private val appFeatureHandlerLazy: Lazy<AppFeatureHandler>
) {
  /**
   * Set once and never reset, so the one-time block runs at most once per instance; if initial
   * data is not fresh at a non-splash destination, the next destination change tries again.
   */
  private var isSetupFinished = false

  fun setup() {
    // Each call to setup() adds another listener, so it is meant to be called once per instance.
    activity.binding.navHostFragment.getFragment<NavHostFragment>().navController.addOnDestinationChangedListener {
      _,
      destination,
      _ ->
      if (!isSetupFinished && destination.id != R.id.splashScreenFragment) {
        if (initialDataManager.hasFreshInitialData) {
          isSetupFinished = true

          activity.binding.bottomNavigation.menu.run {
            findItem(R.id.productsOverviewFragment).title = translationsLazy.get()["products.page.title"]
            findItem(R.id.cartFragment).title = translationsLazy.get()["cart.page.title"]
            findItem(R.id.moreFragment).title = translationsLazy.get()["more.page.title"]
          }
          activity.binding.bottomNavigation.setOnItemSelectedListener { item ->
            // Tabs are navigated on top of the products overview; the account tab shows the login
            // page while no customer is logged in.
            activity.navDestinationFragment?.navigateWithoutHistory(
              if (item.itemId == R.id.accountFragment && activity.viewModel.customer.value == null) R.id.loginFragment else item.itemId
            )
            // Returning false leaves the tapped item unchecked here; the check mark is set below
            // when the destination actually changes.
            false
          }
          // Reselecting a tab resets the current fragment only when it implements NavigationRoot.
          activity.binding.bottomNavigation.setOnItemReselectedListener { (activity.navDestinationFragment as? NavigationRoot)?.reset() }

          activity.binding.bottomNavigation.doOnApplyInsets { view, insets ->
            view.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
          }

          if (settingsStorage.getHasPendingShowOrderCompleteScreen()) {
            activity.navigateToOrderCompleteScreen()
          }

          val mainViewModel = activity.viewModel
          val mainViewModelObserver = MainViewModelObserver(mainViewModel, activity, translationsLazy.get())
          mainViewModelObserver.observe()

          val firebaseInAppMessaging = FirebaseInAppMessaging.getInstance()
          val displayEventListener = FirebaseInAppMessagingDisplayCustom(
            activity = activity,
            appFeatureHandler = appFeatureHandlerLazy.get()
          )
          firebaseInAppMessaging.setMessageDisplayComponent(displayEventListener)

          if (isTestEnvironment()) {
            activity.lifecycleScope.launch {
              if (isTestEnvironment() && settingsStorage.isCrashTestButtonEnabled()) {
                activity.toggleCrashTestButton(isVisible = true)
              }
            }
          }

          try {
            activity.reportFullyDrawn()
          } catch (e: Throwable) {
          }

          activity.viewModel.finishAppProcessSetup()
          // Restores the persisted order and starts its validation queue, now that initial data is fresh.
          activity.orderManagerLazy.get().init()
        }
      }

      // Bottom navigation
      val matchingBottomNavigationItemId = when (destination.parent?.id) {
        // Top-level destinations map to their own id, and nested ones to their graph's start
        // destination; for example, a nested graph that starts at the login page yields
        // loginFragment, which is then shown as the account tab.
        R.id.navGraph -> destination.id
        else -> destination.parent?.startDestinationId
      }.let { destinationId ->
        when (destinationId) {
          R.id.loginFragment -> R.id.accountFragment // Replace login page with my account for the highlighted bottom navigation icon
          else -> destinationId
        }
      }

      // A null id, from a destination without a parent, or an id with no menu item leaves the
      // current check unchanged.
      matchingBottomNavigationItemId?.also { activity.binding.bottomNavigation.menu.findItem(it)?.isChecked = true }

      activity.updateCartIconBadge(null)

      // Waits until both the back stack entry and the destination fragment are resumed, so the
      // event carries that fragment's screen name.
      activity.navHostFragment?.navController?.currentBackStackEntry?.lifecycle?.doOnAtLeastState(
        Lifecycle.State.RESUMED
      ) {
        activity.navDestinationFragment?.apply {
          lifecycle.doOnAtLeastState(Lifecycle.State.RESUMED) {
            trackingLazy.get().tools.event(
              name = "screen_view",
              params = mapOf("screen_name" to screenName, "screen_class" to javaClass.simpleName)
            )
          }
          this@MainActivitySetup.activity.toggleBottomNavigation(isVisible = showBottomNavigation)
          this@MainActivitySetup.activity.window?.navigationBarColor = this@MainActivitySetup.activity.getNavigationBarColor(showBottomNavigation)
        }
      }
    }
  }
}

// Runs the action now if the lifecycle has reached the state, otherwise once it does
private inline fun Lifecycle.doOnAtLeastState(state: Lifecycle.State, crossinline action: () -> Unit) {
  if (currentState.isAtLeast(state)) {
    action()
  } else {
    // upTo gives the event that raises a lifecycle into the state, such as ON_RESUME for RESUMED,
    // and null for INITIALIZED or DESTROYED, which fail here.
    val targetEvent = requireNotNull(Lifecycle.Event.upTo(state)) {
      "Lifecycle.doOnAtLeastState must only be called with state CREATED, STARTED or resumed."
    }
    addObserver(object : LifecycleEventObserver {
      override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == targetEvent) {
          // Removing the observer before acting makes the action run only on the first matching
          // event.
          source.lifecycle.removeObserver(this)
          action()
        }
      }
    })
  }
}
