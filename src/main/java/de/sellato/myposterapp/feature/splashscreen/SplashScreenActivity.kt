/*
 * Runs the app's launch flow and then hands off to the main screen. On create it locks
 * orientation, mutes in-app messages, updates launch state, and clears cached data on a hard
 * update or locale change. It then either shows the kill-switch error or loads initial data while
 * the logo pulses. On success the intent handler yields the feature to open, an optional launch
 * URL and a tracking-id flag. Notification channels and tracking are then set up and MainActivity
 * is started; failures show an animated error panel with a retry or store button.
 */
package de.sellato.myposterapp.feature.splashscreen

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDisposable
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.SellatoApp
import de.sellato.myposterapp.core.datatransfer.MainArgs
import de.sellato.myposterapp.core.datatransfer.SplashScreenArgs
import de.sellato.myposterapp.core.deeplinking.DeepLinkResolver
import de.sellato.myposterapp.core.type.api.ApiStatusCode
import de.sellato.myposterapp.core.type.domain.AppFeature
import de.sellato.myposterapp.core.util.AndroidUtils
import de.sellato.myposterapp.core.util.NetUtils
import de.sellato.myposterapp.core.util.ShareUtils
import de.sellato.myposterapp.core.util.extension.contentView
import de.sellato.myposterapp.core.util.extension.notificationManager
import de.sellato.myposterapp.core.util.extension.setFinishedListener
import de.sellato.myposterapp.core.util.extension.setupDrawBehindSystemBars
import de.sellato.myposterapp.core.util.extension.toggleScreenOrientationLock
import de.sellato.myposterapp.feature.main.MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_splash_screen.*

class SplashScreenActivity : AppCompatActivity() {

    // These are custom getters, not stored values: each access reads SellatoApp.appModule again,
    // so reads after resetAppComponent() go through whatever module it holds at that time.
    private val appModule get() = SellatoApp.appModule
    private val appApiClient get() = appModule.dataModule.appApiClient
    private val initialDataManager get() = appModule.dataModule.initialDataManager
    private val initialDataPersistence get() = appModule.dataModule.initialDataPersistence
    private val orderPersistence get() = appModule.storageModule.orderPersistence
    private val settingsStorage get() = appModule.storageModule.settingsStorage
    private val appState get() = appModule.storageModule.appState
    private val tracking get() = appModule.domainModule.tracking
    private val translations get() = appModule.domainModule.translations

    // The handler is built lazily on first use, so it captures its dependencies only after
    // handleHardUpdate may already have reset the app component.
    private val intentHandler: SplashScreenIntentHandler by lazy {
        SplashScreenIntentHandler(this, initialDataManager, DeepLinkResolver(initialDataManager), tracking, appModule.storageModule.imageStorage)
    }

    // The key is the canonical class name of SplashScreenArgs. The value is null when the intent
    // has no such extra, and then the killSwitch and hardUpdate checks below are simply false.
    private val args: SplashScreenArgs? by lazy {
        intent.getParcelableExtra(SplashScreenArgs::class.java.canonicalName)
    }

    private val constraintSet = ConstraintSet()
    // Holds the time of the last retry click in milliseconds. While it is 0 the gap in
    // showLoadingError is huge, so the first error shows at once.
    private var lastLoadingErrorButtonClickedTime = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        toggleScreenOrientationLock(true)
        setupLayout()

        // Disable in-app messaging
        FirebaseInAppMessaging.getInstance().setMessagesSuppressed(true)

        // Update app state
        appState.incrementLaunchNum()
        appState.deleteAllStates()

        // Check for hard update and load initial data
        handleHardUpdate()
        // handleHardUpdate runs in both branches, but a kill switch from the launch args skips
        // data loading entirely.
        if (args?.killSwitch == true) {
            showKillSwitchError()
        } else {
            loadInitialData()
        }
    }

    private fun setupLayout() {
        setupDrawBehindSystemBars()
    }

    /**
     * Reset the data caches when performing a hard update
     */
    private fun handleHardUpdate() {
        val settingsLocale = settingsStorage.localeString
        val initialDataLocale = initialDataPersistence.initialDataLocale
        val initialDataSocialPlatform = initialDataPersistence.initialDataRequestLocale
        val socialMediaLocale = AndroidUtils.localeString
        // This is true only when a non-empty settings locale differs from the locale the cached
        // initial data was loaded with; an empty string counts as no change.
        val localeChangedFromSettings = !settingsLocale.isNullOrEmpty() && settingsLocale != initialDataLocale
        // This applies only when no settings locale exists; it then compares the device locale
        // with the stored request locale.
        val localeChangedFromSocialOnboarding = settingsLocale == null && socialMediaLocale != initialDataSocialPlatform
        // Cached data must exist for a locale change to count. For example, settings "de" with
        // cached "en" gives true and clears caches, while cached "" gives false whatever the
        // settings say.
        val localeChanged = initialDataLocale.isNotEmpty() and (localeChangedFromSettings or localeChangedFromSocialOnboarding)
        if (args?.hardUpdate == true || localeChanged) {
            // Caches, locale, session and the stored order are cleared before the app component is
            // reset.
            appApiClient.clearCache()
            initialDataPersistence.deleteInitialDataLocale()
            appApiClient.clearSessionData()
            orderPersistence.persistOrderResponse(null)
            SellatoApp.instance.resetAppComponent()
        }
    }

    private fun loadInitialData() {
        // Hiding the error also recenters the logo and restarts its pulse, so each retry looks
        // like a fresh load.
        toggleError(false)

        // Results are observed on the main thread because both callbacks touch views or start
        // activities. autoDisposable ties the subscription to this activity's lifecycle, so no
        // callback runs after it ends.
        initialDataManager
            .loadData()
            .observeOn(AndroidSchedulers.mainThread())
            .autoDisposable(AndroidLifecycleScopeProvider.from(this))
            .subscribe(
                {
                    // This runs only after the data has loaded. Channels are created and tracking
                    // is initialised before MainActivity starts.
                    intentHandler.handle { mainFeature, launchUrl, hasTrackingId ->
                        createNotificationChannels()
                        tracking.init(this)
                        launchUrl?.let {
                            tracking.retargeting.deepLink(it)
                            if (hasTrackingId) {
                                tracking.ecommerce.deepLink(it)
                            }
                        }
                        // With no tracking id, the tracking_id user property is set to null.
                        if (!hasTrackingId) {
                            tracking.tools.setUserProperty("tracking_id", null)
                        }
                        startActivity(mainFeature)
                    }
                },
                {
                    // The safe-call chain with == true sends a missing error, message or code to
                    // the generic loading error.
                    if (appApiClient
                            .lastApiError
                            ?.message
                            ?.code
                            ?.equals(ApiStatusCode.ERROR_APP_UPDATE_REQUIRED) == true
                    ) {
                        showKillSwitchError()
                    } else {
                        showLoadingError()
                    }
                },
            )
    }

    private fun showLoadingError() {
        // Example: a retry click fails 300 ms later, so 300 < 1000 and the call is reposted after
        // 700 ms. The error therefore reappears at least one second after the click.
        val timeSinceLastClick = System.currentTimeMillis() - lastLoadingErrorButtonClickedTime

        // Keep a minimum delay between a retry click and the next error display
        if (timeSinceLastClick < LOADING_ERROR_BUTTON_CLICK_DELAY) {
            contentView.postDelayed(
                { showLoadingError() },
                LOADING_ERROR_BUTTON_CLICK_DELAY - timeSinceLastClick,
            )
            return
        }

        // Only when the panel is hidden and the network is unreachable does a wait begin that
        // reloads once the connection returns.
        if (!errorGroup.isVisible && !NetUtils.isInternetReachable(this)) {
            NetUtils.waitForInternet(this, this) { loadInitialData() }
        }
        errorInfo.setText(R.string.loading_error_info)
        button.setText(R.string.loading_error_button)
        toggleError(true)

        // The listener is replaced on each call. A click reloads and records its time for the
        // delay check above.
        button.setOnClickListener {
            loadInitialData()
            lastLoadingErrorButtonClickedTime = System.currentTimeMillis()
        }
    }

    // The message comes from the launch args. The button opens the Play listing and closes this
    // activity.
    private fun showKillSwitchError() {
        errorInfo.text = args?.message
        button.setText(R.string.killswitch_button)
        toggleError(true)

        button.setOnClickListener {
            ShareUtils.openGooglePlayListing(this)
            finish()
        }
    }

    private fun toggleError(show: Boolean) {
        val transition = TransitionSet().apply {
            addTransition(ChangeBounds().apply {
                duration = 350L
                interpolator = FastOutSlowInInterpolator()
            })
            addTransition(ChangeTransform().apply {
                duration = 350L
                interpolator = FastOutSlowInInterpolator()
            })
            addTransition(Fade().apply {
                duration = 350L
            })
        }

        // This must precede applyTo and the visibility change so both are animated over 350 ms as
        // bounds, transform and fade changes.
        TransitionManager.beginDelayedTransition(constraintLayout, transition)

        // Cloning the current layout keeps every constraint and changes only the logo's vertical
        // bias.
        constraintSet.clone(constraintLayout)

        if (show) {
            // Stopping the pulse and resetting the scale keeps the logo at normal size while it
            // sits lower, at bias 0.67, above the error panel.
            sellatoLogo.animate().cancel()
            sellatoLogo.scaleX = 1f
            sellatoLogo.scaleY = 1f
            constraintSet.setVerticalBias(
                R.id.sellatoLogo, 0.67f
            )
        } else {
            constraintSet.setVerticalBias(
                R.id.sellatoLogo, 0.5f
            )
            // Recentered at bias 0.5, the logo starts its pulse loop again.
            expandLogo()
        }

        constraintSet.applyTo(constraintLayout)
        errorGroup.isVisible = show
    }

    private fun startActivity(mainFeature: AppFeature?) {
        val args = MainArgs(mainFeature)
        val intent = Intent(this, MainActivity::class.java)
        // MainArgs is stored under its canonical class name, the same key convention used to read
        // SplashScreenArgs above. This activity is not finished here.
        intent.putExtra(args::class.java.canonicalName, args)
        startActivity(intent)
    }

    /**
     * Logo animation
     */

    private fun expandLogo() {
        // expandLogo and collapseLogo call each other from their finish listeners, giving an
        // endless 450 ms pulse between scale 1.0 and 1.2. Only toggleError(true) cancels it.
        // Growth decelerates harder (factor 1.5) than shrinking (factor 1).
        val animator = sellatoLogo.animate()
            .scaleX(1.2f)
            .scaleY(1.2f)
            .setDuration(450L)
            .setInterpolator(DecelerateInterpolator(1.5f))
        animator.setFinishedListener { collapseLogo() }
        animator.start()
    }

    private fun collapseLogo() {
        val animator = sellatoLogo.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(450L)
            .setInterpolator(DecelerateInterpolator(1f))
        animator.setFinishedListener { expandLogo() }
        animator.start()
    }

    internal fun createNotificationChannels() {
        // Notification channels exist only from API 26, so older devices skip this method.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

        // Promotion
        val promotionId = getString(R.string.notification_channel_promotion)
        // Channel IDs come from string resources and display names from translation keys. Each
        // channel has low importance, is public on the lock screen and shows no badge.
        val promotionName = translations["notice.channel.promotion"]
        val promotionChannel =
            NotificationChannel(promotionId, promotionName, NotificationManager.IMPORTANCE_LOW).apply {
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                setShowBadge(false)
            }

        // Product
        val productId = getString(R.string.notification_channel_product)
        val productName = translations["notice.channel.product"]
        val productChannel =
            NotificationChannel(productId, productName, NotificationManager.IMPORTANCE_LOW).apply {
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                setShowBadge(false)
            }

        // Order
        val orderId = getString(R.string.notification_channel_order)
        val orderName = translations["notice.channel.order"]
        val orderChannel =
            NotificationChannel(orderId, orderName, NotificationManager.IMPORTANCE_LOW).apply {
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                setShowBadge(false)
            }

        // Android treats creating a channel whose id already exists as an update of its name, so
        // this can safely run on every launch.
        notificationManager.createNotificationChannel(promotionChannel)
        notificationManager.createNotificationChannel(productChannel)
        notificationManager.createNotificationChannel(orderChannel)
    }

    private companion object {
        /**
         * This is the minimum gap in milliseconds between a retry click and the next display of
         * the loading error.
         */
        const val LOADING_ERROR_BUTTON_CLICK_DELAY = 1000L
    }
}
