/*
 * Shows a Compose splash screen driven by SplashScreenStore and sends the user on once the store
 * reports its result. A DataLoaded event initializes tracking, registers the notification channels
 * and applies the loaded locale. Only when that locale needs no activity recreation is the
 * launching intent given to SplashScreenIntentHandler. Its callback decides between onboarding and
 * the products overview, navigates and raises the launch counter. An UpdateApp event opens the
 * Google Play listing and closes the activity instead.
 */
package de.sellato.myposterapp.feature.splashscreen

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.LocaleListCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import dagger.Lazy
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.getThemeColor
import de.sellato.myposterapp.core.common.util.functions.isUiTestEnvironment
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.settings.OnboardingSettings
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.domain.AppFeature
import de.sellato.myposterapp.core.model.domain.InitialData
import de.sellato.myposterapp.core.screen.util.doOnViewCreated
import de.sellato.myposterapp.core.screen.util.safeNavigate
import de.sellato.myposterapp.core.util.ShareUtils
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.datatransfer.OnboardingFragmentArgsData
import de.sellato.myposterapp.datatransfer.ProductsOverviewFragmentArgsData
import de.sellato.myposterapp.feature.main.MainActivity
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SplashScreenFragment : Hilt_SplashScreenFragment() {
    /**
     * Every dependency is injected as a dagger Lazy, so it is created only on its first get() call
     * and not while the splash screen first appears.
     */
    @Inject
    lateinit var appApiClient: Lazy<AppApiClient>

    @Inject
    lateinit var appStateLazy: Lazy<AppState>

    @Inject
    lateinit var intentHandlerLazy: Lazy<SplashScreenIntentHandler>

    @Inject
    lateinit var notificationManagerLazy: Lazy<NotificationManager>

    @Inject
    lateinit var onboardingSettings: Lazy<OnboardingSettings>

    @Inject
    lateinit var trackingLazy: Lazy<Tracking>

    @Inject
    lateinit var translationsLazy: Lazy<Translations>

    /**
     * Scoped to this fragment through viewModels(), so the store and its loading state outlive
     * configuration changes such as rotation.
     */
    private val store: SplashScreenStore by viewModels()

    private fun createNotificationChannels() {
        // Notification channels exist only from API 26 on, so older devices skip channel setup
        // entirely.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        // The three channels share the same settings: default importance, fully visible on the
        // lock screen and no launcher badge. They differ only in the id string resource and in the
        // translation key that gives the user-visible name.
        val promotionChannel = run {
            val channelId = getString(R.string.notification_channel_promotion)
            val channelName = translations["notice.channel.promotion"]
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, channelName, importance)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.setShowBadge(false)
            channel
        }

        val productChannel = run {
            val channelId = getString(R.string.notification_channel_product)
            val channelName = translations["notice.channel.product"]
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, channelName, importance)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.setShowBadge(false)
            channel
        }

        val orderChannel = run {
            val channelId = getString(R.string.notification_channel_order)
            val channelName = translations["notice.channel.order"]
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, channelName, importance)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            channel.setShowBadge(false)
            channel
        }

        val notificationManager = notificationManagerLazy.get()
        // Creating a channel whose id already exists keeps the user's settings for it, so
        // repeating this on each data load does not reset them.
        notificationManager.createNotificationChannel(promotionChannel)
        notificationManager.createNotificationChannel(productChannel)
        notificationManager.createNotificationChannel(orderChannel)
    }

    /**
     * The getter calls get() on each access; dagger's Lazy returns the same instance after the
     * first call.
     */
    private val tracking: Tracking
        get() = trackingLazy.get()

    private val translations: Translations
        get() = translationsLazy.get()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Dispose the Composition when viewLifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // onSelectLocale applies the locale to the app, passes its toString() form (for
                // example "de_DE") to the API client, and reloads the store so the data comes back
                // in that language.
                SplashScreen(
                    activity = requireActivity(),
                    store = store,
                    onRetryButtonClick = store::onRetryButtonClick,
                    onChangeBackendSystemButtonClick = store::onChangeBackendSystemButtonClick,
                    onSelectLocale = { locale ->
                        setAppLocale(locale)
                        appApiClient.get().setLocale(locale.toString())
                        store.load()
                    },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if this fragment is ever hosted by an activity other than MainActivity.
        val activity = requireActivity() as MainActivity

        // Set the navigation bar's color to the theme's primary color
        activity.window.navigationBarColor = activity.getThemeColor(R.attr.colorPrimary)
        // Dark navigation bars mean light icons, which stay readable on the primary-colored bar
        // set above.
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightNavigationBars = false

        activity.toggleBottomNavigation(false)

        FirebaseInAppMessaging.getInstance()

        // Events are collected only while the view lifecycle is at least STARTED, and collection
        // is cancelled when the view is destroyed.
        store.events
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { event -> handleEvent(event) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Tracking
        if (savedInstanceState == null) {
            // savedInstanceState is null only on the first creation, so a rotation does not record
            // a second screen view.
            trackScreenView()
        }
    }

    /**
     * The when is exhaustive, so adding an Event subtype fails to compile until it is handled
     * here.
     */
    private fun handleEvent(event: SplashScreenStore.Event) = when (event) {
        is SplashScreenStore.Event.DataLoaded -> onDataLoaded(event.initialData)
        SplashScreenStore.Event.UpdateApp -> onUpdateApp()
    }

    private fun onDataLoaded(data: InitialData) {
        val activity = requireActivity()
        tracking.init(activity)

        createNotificationChannels()

        // Check if language change requires activity recreation
        if (!setAppLocale(data.locale)) {
            // Init the deep link handler only if the app should not be recreated
            intentHandlerLazy.get().handle(activity, activity.intent, ::onIntentHandlerResult)
        }
    }

    /**
     * Callback of SplashScreenIntentHandler, giving the feature to open (if any), the deep link
     * and whether the user consented to tracking.
     */
    private fun onIntentHandlerResult(initialAppFeature: AppFeature?, deepLink: String?, trackingConsent: Boolean) {
        // Track the deep link, or clear the tracking id without consent
        if (deepLink != null && trackingConsent) {
            tracking.ecommerce.deepLink(deepLink)
        }

        if (!trackingConsent) {
            tracking.tools.setUserProperty(null, "tracking_id")
        }

        // Runs in the fragment's own lifecycleScope, not the view's, so the suspend read of the
        // onboarding settings can finish. The launch counter is read before it is raised below; on
        // a first launch shouldStartOnboarding sees 0, and the counter then becomes 1.
        lifecycleScope.launch {

            val shouldShowOnboarding = shouldStartOnboarding()
            doOnViewCreated(lifecycleOwner = this@SplashScreenFragment) {
                val activity = requireActivity()
                if (activity is MainActivity) {
                    // Refreshes app information on the host activity's view model before leaving
                    // the splash screen; a non-MainActivity host skips this.
                    activity.viewModel.updateAppInfos()
                }

                // Both destinations receive initialAppFeature so the next screen can open the
                // feature the intent asked for. Null is passed as the second argument to
                // safeNavigate.
                findNavController().safeNavigate(
                    if (shouldShowOnboarding) {
                        SplashScreenFragmentDirections.actionSplashScreenFragmentToOnboardingFragment(
                            OnboardingFragmentArgsData(
                                feature = initialAppFeature,
                            ),
                        )
                    } else {
                        SplashScreenFragmentDirections.actionSplashScreenFragmentToProductsOverviewFragment(
                            ProductsOverviewFragmentArgsData(
                                feature = initialAppFeature,
                            ),
                        )
                    },
                    null,
                )
            }
            appStateLazy.get().incrementLaunchNum()
        }
    }

    private fun onUpdateApp() {
        // Open play store listing
        ShareUtils.openGooglePlayListing(requireActivity())

        // Close this app
        requireActivity().finish()
    }

    /**
     * Returns true only when it changed the application locales. AppCompatDelegate then recreates
     * the activity, which is why onDataLoaded skips intent handling in that case. Example: with a
     * system locale of en_US, a request for de_DE returns true unless de_DE is already the app
     * locale, while a request for en_US returns false.
     */
    private fun setAppLocale(locale: Locale): Boolean {
        val systemLocale = Resources.getSystem().configuration.locales[0]
        val currentAppLocale = AppCompatDelegate.getApplicationLocales()

        var recreateRequired = false

        if (locale != systemLocale && currentAppLocale[0] != locale && !isUiTestEnvironment()) {
            val appLocale = LocaleListCompat.create(locale)
            AppCompatDelegate.setApplicationLocales(appLocale)
            recreateRequired = true
        }

        return recreateRequired
    }

    /**
     * && binds tighter than ||, so onboarding starts on a launch count of 0, or when it was
     * started but never completed. A null launch count is not 0, so only the second case applies
     * then. UI test runs never start onboarding.
     */
    private suspend fun shouldStartOnboarding(): Boolean {
        val launchNum = appStateLazy.get().getLaunchNum()?.toInt()
        val onboardingCompleted = onboardingSettings.get().isOnboardingCompleted()
        val onboardingStarted = onboardingSettings.get().isOnboardingStarted()

        return when {
            isUiTestEnvironment() -> false
            launchNum == 0 || onboardingStarted && !onboardingCompleted -> true
            else -> false
        }
    }

    /**
     * Logs a screen_view event, taking the screen name from a string resource and using a fixed
     * class name.
     */
    private fun trackScreenView() = tracking.tools.event(
        "screen_view",
        mapOf(
            "screen_name" to getString(R.string.screen_splash),
            "screen_class" to "SplashScreenFragment",
        ),
    )
}
