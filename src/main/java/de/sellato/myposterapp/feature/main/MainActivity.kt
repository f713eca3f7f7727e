/*
 * Hosts the app's navigation graph in one activity and implements NavigationContainer, so screens
 * can toggle the bottom navigation, night mode and orientation lock. onCreate installs the splash
 * screen, restores the orientation-lock flag, sets the content view, runs the module setup, and
 * registers a new-intent listener and an API event handler; onDestroy removes that handler again.
 * New intents go to a payment-redirect screen, are only stored as the current intent, or are
 * handed to the splash screen intent handler as deep links. API events for an already completed
 * order or a kill switch are posted to the main thread and become navigation on the nav host's
 * controller. The activity also manages a crash test button that it creates on first use, and the
 * cart badge on the bottom navigation.
 */
package de.sellato.myposterapp.feature.main

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import de.sellato.myposterapp.core.screen.util.isGestureNavigationEnabled
import androidx.work.impl.getRemoteConfig
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.Lazy
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getDimen
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.common.util.functions.postToMain
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.deeplinking.AppFeatureHandler
import de.sellato.myposterapp.core.feature.MainViewModel
import de.sellato.myposterapp.core.model.api.AppApiEvent
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.NavigationContainer
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import de.sellato.myposterapp.core.screen.util.defaultNavOptions
import de.sellato.myposterapp.core.screen.util.safeNavigate
import de.sellato.myposterapp.core.screen.util.toggleScreenOrientationLock
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.databinding.MainActivityBinding
import de.sellato.myposterapp.datatransfer.SplashScreenArgs
import de.sellato.myposterapp.feature.splashscreen.SplashScreenIntentHandler
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * The main Activity that hosts all the [Fragment]s.
 */
class MainActivity : Hilt_MainActivity(), NavigationContainer {

    /**
     * Dependencies are wrapped in dagger Lazy, so each instance is obtained only on its first
     * get() call.
     */
    lateinit var appFeatureHandlerLazy: Lazy<AppFeatureHandler>
    /**
     * Stays null until toggleCrashTestButton is first called with true. That call creates the
     * button and keeps it here so later calls reuse it.
     */
    var crashTestButton: FloatingActionButton? = null
    lateinit var moduleFactory: MainModuleFactory
    lateinit var orderManagerLazy: Lazy<OrderManager>
    lateinit var splashScreenIntentHandlerLazy: Lazy<SplashScreenIntentHandler>
    lateinit var tracking: Lazy<Tracking>
    lateinit var translationsLazy: Lazy<Translations>

    /**
     * Created on first access, which happens in onCreate at module.setup.setup(), after
     * setContentView.
     */
    private val module: MainModule by lazy { moduleFactory.create(this) }
    val viewModel: MainViewModel by viewModels()
    val binding: MainActivityBinding by lazy {
        MainActivityBinding.inflate(layoutInflater)
    }

    /** Whether the screen is locked/fixed in its current orientation. */
    override var isScreenLocked: Boolean = true

    /**
     * The first child fragment of the nav host's child FragmentManager. It is null when there is
     * no nav host, no fragment, or the fragment is not a NavigationFragment.
     */
    val navDestinationFragment: NavigationFragment?
        get() = navHostFragment?.childFragmentManager?.fragments?.firstOrNull() as? NavigationFragment

    /**
     * Looked up by tag on every access rather than cached, so it can be null before the host
     * fragment is added.
     */
    val navHostFragment: NavHostFragment?
        get() = supportFragmentManager
            .findFragmentByTag(getString(R.string.tag_nav_host_fragment)) as? NavHostFragment

    override val bottomNavigationContainer: LinearLayout
        get() = binding.bottomNavigationContainer

    override val isNightModeEnabled: Boolean
        get() = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES

    /**
     * Navigates immediately if the activity is already resumed. Otherwise it defers navigation
     * until the next ON_RESUME event.
     */
    fun navigateToOrderCompleteScreen() {
        val state = Lifecycle.State.RESUMED
        if (lifecycle.currentState >= state) {
            navHostFragment?.navController?.navigate(R.id.orderCompleteFragment)
        } else {
            // Navigate as soon as the lifecycle reaches the required state.
            val targetEvent = Lifecycle.Event.upTo(state)
                ?: throw IllegalArgumentException(
                    "Lifecycle.doOnAtLeastState must only be called with state CREATED, STARTED or resumed.",
                )
            // Event.upTo(RESUMED) gives ON_RESUME. For example, if the activity is STARTED, the
            // observer ignores every other event and acts on the next ON_RESUME only.
            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == targetEvent) {
                        // The observer removes itself before navigating, so navigation happens
                        // once even if the activity resumes again later.
                        source.lifecycle.removeObserver(this)
                        navHostFragment?.navController?.navigate(R.id.orderCompleteFragment)
                    }
                }
            })
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the current destination fragment, because it is not the fragment
        // that started the request from the activity's point of view.
        navDestinationFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * installSplashScreen and setDecorFitsSystemWindows run before super.onCreate, as the splash
     * screen library requires the splash screen to be installed before that call. The orientation
     * flag defaults to true when there is no saved state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Setup SplashScreen
        installSplashScreen()

        // Cache the curent state of screen orientation lock.
        isScreenLocked = savedInstanceState?.getBoolean(KEY_IS_SCREEN_LOCKED) ?: true

        // Enable edge-to-edge UI
        WindowCompat.setDecorFitsSystemWindows(window, false)

        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        module.setup.setup()

        // Intents without data produce an empty action string. That string matches neither scheme
        // check, so such intents are handled only when fresh initial data exists.
        addOnNewIntentListener { intent ->
            val action = intent.data?.toString() ?: ""
            if (action.startsWith("adyencheckout://")) {
                // An Adyen action has been completed, handled in AdyenRedirectResultFragment.
                setIntent(intent)
                Navigation.findNavController(this, R.id.navHostFragmentContainer)
                    .safeNavigate(
                        NavGraphDirections.actionToAdyenRedirectResultFragment(intent),
                        defaultNavOptions(),
                    )
            } else if (action.contains("braintree://")) {
                // A Braintree action has been completed.
                setIntent(intent)
            } else if (initialDataManager.hasFreshInitialData) {
                // Handle the new deep link intent.
                splashScreenIntentHandlerLazy.get().handle(
                    this,
                    intent,
                ) { feature, _, isInApp ->
                    val deepLink = intent.data
                    // Only deep links that come from outside the app are tracked. In-app links and
                    // intents without data produce no event.
                    if (!isInApp && deepLink != null) {
                        tracking.get().tools.event("deeplink_open", mapOf("option" to deepLink.toString()))
                    }

                    if (feature != null) {
                        val navDestinationFragment = navDestinationFragment
                        if (navDestinationFragment != null) {
                            // Waits until the destination fragment is resumed before handling the
                            // feature, so the feature handler never runs against a fragment that
                            // is stopped or in the background.
                            lifecycleScope.launch {
                                navDestinationFragment.withResumed {
                                    appFeatureHandlerLazy.get().handle(
                                        fragment = navDestinationFragment,
                                        feature = feature,
                                        navigateFromRoot = true,
                                        animateTransition = true,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Paired with removeApiEventHandler in onDestroy, using the same function reference.
        appApiClient.addApiEventHandler(::onApiEvent)

        // Predictive back stays enabled only if the user has system gesture navigation enabled
        // and the remote configuration flag for material transitions is set.
        if (!isGestureNavigationEnabled() ||
            !getRemoteConfig().getBoolean(KEY_ENABLE_NATIVE_TRANSITIONS)
        ) {
            // Disables predictive back app-wide when either the device does not use gesture
            // navigation or the remote flag is off.
            FragmentManager.enablePredictiveBack(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        appApiClient.removeApiEventHandler(::onApiEvent)
    }

    /**
     * The message is used only by the kill switch branch. Any other event, besides those two, is
     * ignored.
     */
    private fun onApiEvent(event: AppApiEvent, message: String?) {
        if (event == AppApiEvent.ORDER_ALREADY_COMPLETED) {
            // Both branches post to the main thread, because they navigate and this callback may
            // come from another thread.
            postToMain(::navigateToOrderCompleteScreen)
        } else if (event == AppApiEvent.KILL_SWITCH) {
            // The update screen: the splash screen with the kill switch's message in place of the
            // whole back stack, as the older version started its splash screen in a new task.
            postToMain {
                navHostFragment?.navController?.navigate(
                    R.id.splashScreenFragment,
                    bundleOf(SplashScreenArgs::class.java.name to SplashScreenArgs(message, killSwitch = true)),
                    navOptions { popUpTo(R.id.navGraph) { inclusive = true } },
                )
            }
        }
    }

    /**
     * Stores the flag that onCreate restores, so the orientation lock survives recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_IS_SCREEN_LOCKED, isScreenLocked)
    }

    // Functions
    override fun toggleBottomNavigation(isVisible: Boolean) {
        // Only stores the flag under its key in the view model's SavedStateHandle, so the value
        // persists across recreation.
        viewModel.savedStateHandle[KEY_IS_BOTTOM_NAVIGATION_VISIBLE] = isVisible
    }

    /**
     * Hiding never creates the button. Showing reuses the stored button, or builds one, adds it to
     * the root view and stores it.
     */
    fun toggleCrashTestButton(isVisible: Boolean) {
        if (!isVisible) {
            crashTestButton?.hide()
            return
        }

        val crashTestButton = crashTestButton
            ?: FloatingActionButton(binding.root.context)
                .also { fab ->
                    fab.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM or Gravity.END,
                    ).apply {
                        val margin = fab.context.getDimen(R.dimen.two)
                        // The bottom margin adds the bottom navigation container's height as
                        // measured when the button is created. Later changes to that height do not
                        // move the button.
                        setMargins(
                            margin,
                            margin,
                            margin,
                            margin + binding.bottomNavigationContainer.height,
                        )
                    }
                    fab.backgroundTintList =
                        ColorStateList.valueOf(
                            fab.context.getThemeColor(R.attr.colorError),
                        )
                    fab.setImageResource(R.drawable.ic_crash_black_24dp)
                    // Clicking deliberately throws, to crash the app.
                    fab.setOnClickListener { throw RuntimeException("Crash button was clicked.") }

                    // Assigns the property, since the local val is not yet in scope inside its own
                    // initializer. This makes later calls reuse the same button.
                    crashTestButton = fab
                    binding.root.addView(fab)
                }
        crashTestButton.show()
    }

    override fun toggleNightMode(isDarkModeEnabled: Boolean) {
        val previousNightMode = AppCompatDelegate.getDefaultNightMode()
        val nextNightMode = if (isDarkModeEnabled) {
            AppCompatDelegate.MODE_NIGHT_YES
        } else {
            AppCompatDelegate.MODE_NIGHT_NO
        }

        // Recreates only on a real change, so calling this again with the same value does nothing.
        // For example, MODE_NIGHT_FOLLOW_SYSTEM with false becomes MODE_NIGHT_NO and triggers a
        // recreate.
        if (nextNightMode != previousNightMode) {
            AppCompatDelegate.setDefaultNightMode(nextNightMode)
            recreate()
        }
    }

    /**
     * Records the flag for onSaveInstanceState before applying the lock to the screen.
     */
    override fun toggleOrientationLock(isScreenLocked: Boolean) {
        this.isScreenLocked = isScreenLocked
        toggleScreenOrientationLock(isScreenLocked)
    }

    /**
     * A null count keeps an existing badge's number and only refreshes its color and offset, and
     * does nothing if there is no badge. A positive count creates or updates the badge. Zero or a
     * negative count removes it.
     */
    fun updateCartIconBadge(count: Int?) {
        val bottomNavigation = binding.bottomNavigation

        val badgeDrawable = if (count == null) {
            bottomNavigation.getBadge(R.id.cartFragment)
        } else if (count > 0) {
            bottomNavigation.getOrCreateBadge(R.id.cartFragment)
        } else {
            bottomNavigation.removeBadge(R.id.cartFragment)
            return
        }

        badgeDrawable?.run {
            // Update the number.
            if (count != null) {
                number = max(0, count)
            }

            // Update the color dependent on the current active destination.
            val currentDestination: NavDestination? = navHostFragment?.navController?.currentDestination
            // With no current destination, the badge keeps its previous color.
            if (currentDestination != null) {
                val color = if (currentDestination.id == R.id.cartFragment) {
                    getColor(R.color.pink)
                } else {
                    getColor(R.color.gray_dark)
                }

                backgroundColor = color
            }

            // Update the vertical offset to make it higher.
            val offset = (bounds.height() * 0.16666667f).roundToInt()
            // The offset is about one sixth of the badge height: a 24 px tall badge is raised by 4
            // px, with or without text.
            verticalOffsetWithoutText = offset
            verticalOffsetWithText = offset
        }
    }

    companion object {
        /**
         * Remote configuration key whose true value is needed, along with gesture navigation, to
         * keep predictive back enabled.
         */
        private const val KEY_ENABLE_NATIVE_TRANSITIONS = "enable_material_transitions"
        private const val KEY_IS_SCREEN_LOCKED = "KEY_IS_SCREEN_LOCKED"
        private const val KEY_IS_BOTTOM_NAVIGATION_VISIBLE = "KEY_IS_BOTTOM_NAVIGATION_VISIBLE"
    }
}
