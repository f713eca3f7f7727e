package de.sellato.myposterapp

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.sellato.myposterapp.core.screen.NavGraphDirections
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.feature.firebasenotifications.SellatoFirebaseMessagingService
import de.sellato.myposterapp.feature.main.MainActivity
import de.sellato.myposterapp.feature.more.MoreFragment
import de.sellato.myposterapp.feature.more.TrackingSettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration
import stubs.backend.Backend

/** Deep links into the app, the app-infos sync after the start and the tracking setting of the More tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB") // the locale of the backend stand-in's English market, so the app keeps it
class MoreTest {
    private val backend: Backend = AppStart.backend()

    @After
    fun stopBackend() {
        backend.stop()
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    /** Starts the app with [intent] and declines the fresh install's onboarding pages. */
    private fun start(intent: Intent): MainActivity = start(AppStart.launch(intent).get())

    private fun start(activity: MainActivity): MainActivity {
        activity.waitFor(R.id.onboardingFragment)
        AppStart.declineOnboarding(activity)
        // a tap can land while the pager still scrolls; the negative button acts on the current page, so tap again
        AppStart.waitUntil(10_000) {
            AppStart.destination(activity) != R.id.onboardingFragment || run {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                AppStart.click(activity, "Not now")
                false
            }
        }
        return activity
    }

    @Test
    fun appLinkOpensItsScreen() {
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("myposterapp://login")))

        activity.waitFor(R.id.loginFragment)
    }

    @Test
    fun appInfosReachTheBackendFiveSecondsAfterTheStart() {
        val activity = AppStart.launch().get()
        activity.waitFor(R.id.onboardingFragment)
        assertEquals(listOf<String>(), backend.appInfos())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(AppStart.waitUntil(10_000) { backend.appInfos().isNotEmpty() })
        assertTrue(backend.appInfos()[0], "\"image_rights\"" in backend.appInfos()[0])
    }

    @Test
    fun trackingSwitchKeepsItsValueWhenReopened() {
        val activity = start(Intent(Intent.ACTION_MAIN))
        activity.waitFor(R.id.productsOverviewFragment)
        fun open(id: Int) = assertTrue(AppStart.waitUntil(5_000) { activity.findViewById<View>(id)?.performClick() == true })
        fun switch() = activity.findViewById<CompoundButton>(R.id.toggleButtonSwitch)

        open(R.id.moreFragment)
        activity.waitFor(R.id.moreFragment)
        open(R.id.analyticsButton)
        activity.waitFor(R.id.trackingSettingsFragment)
        val storage = (activity.navHostFragment!!.childFragmentManager.primaryNavigationFragment as TrackingSettingsFragment).settingsStorage
        val before = switch().isChecked
        open(R.id.toggleButton)
        assertTrue(AppStart.waitUntil(5_000) { storage.isTrackingEnabled() == !before })
        activity.onBackPressedDispatcher.onBackPressed()
        activity.waitFor(R.id.moreFragment)
        open(R.id.analyticsButton)
        activity.waitFor(R.id.trackingSettingsFragment)

        assertEquals(!before, switch().isChecked)
    }

    /** Clicks the view [id] once it is on screen. */
    private fun MainActivity.open(id: Int) =
        assertTrue(AppStart.waitUntil(5_000) { findViewById<View>(id)?.performClick() == true })

    /** The URL the WebView page on screen has loaded. */
    private fun MainActivity.loadedUrl(): String? {
        waitFor(R.id.webViewFragment)
        return shadowOf(findViewById<WebView>(R.id.webView)).lastLoadedUrl
    }

    @Test
    fun moreTabShowsAppVersionAndOpensLegalPages() {
        val activity = start(Intent(Intent.ACTION_MAIN))
        activity.waitFor(R.id.productsOverviewFragment)
        activity.open(R.id.moreFragment)
        activity.waitFor(R.id.moreFragment)
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        assertEquals(version, activity.findViewById<TextView>(R.id.appVersionTextView).text.toString())

        for ((button, page) in listOf(R.id.imprintButton to "imprint", R.id.dataprotectionButton to "privacy", R.id.shippingPricesButton to "shipping-prices")) {
            activity.open(button)
            assertEquals(backend.baseUrl() + "pages/" + page, activity.loadedUrl())
            activity.onBackPressedDispatcher.onBackPressed()
            activity.waitFor(R.id.moreFragment)
        }
    }

    @Test
    fun legalDeepLinksOpenTheirPages() {
        val controller = AppStart.launch(Intent(Intent.ACTION_VIEW, Uri.parse("myposterapp://datenschutz-app")))
        val activity = controller.get()
        activity.waitFor(R.id.onboardingFragment)
        AppStart.declineOnboarding(activity)
        assertEquals(backend.baseUrl() + "pages/privacy", activity.loadedUrl())

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("myposterapp://impressum-app")))
        assertTrue(AppStart.waitUntil { activity.loadedUrl() == backend.baseUrl() + "pages/imprint" })
    }

    @Test
    fun confirmedLocaleIsAppliedAndRestartsTheApp() {
        val controller = AppStart.launch()
        val activity = controller.get()
        activity.waitFor(R.id.onboardingFragment)
        AppStart.declineOnboarding(activity)
        activity.waitFor(R.id.productsOverviewFragment)
        activity.open(R.id.moreFragment)
        activity.open(R.id.countryButton)
        activity.waitFor(R.id.localeSelectionFragment)
        val countries = activity.findViewById<RecyclerView>(R.id.countriesRecyclerView)
        assertTrue(AppStart.waitUntil(5_000) {
            (0 until countries.childCount).map(countries::getChildAt)
                .firstOrNull { it.findViewById<TextView>(R.id.countryName)?.text == "Germany" }
                ?.performClick() == true
        })
        activity.open(R.id.changeCountryButton)
        assertTrue(AppStart.waitUntil(5_000) { ShadowDialog.getLatestDialog() is AlertDialog })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(AppStart.waitUntil(5_000) { AppCompatDelegate.getApplicationLocales().toLanguageTags() == "de-DE" })

        controller.recreate() // as Android does for the new application locale
        val application = shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(AppStart.waitUntil { application.peekNextStartedActivity() != null })
        assertEquals("com.jakewharton.processphoenix.PhoenixActivity", application.nextStartedActivity.component?.className)
    }

    @Test
    fun appVersionTapsOpenTheTestToolsWithEventLogAndAppDataRefresh() {
        val activity = start(Intent(Intent.ACTION_MAIN))
        activity.waitFor(R.id.productsOverviewFragment)
        activity.open(R.id.moreFragment)
        activity.waitFor(R.id.moreFragment)
        assertEquals(null, activity.findViewById<View>(R.id.refreshAppDataButton))
        val settings = (activity.navHostFragment!!.childFragmentManager.primaryNavigationFragment as MoreFragment).settingsStorage
        activity.open(R.id.appVersionTextView)
        assertTrue(AppStart.waitUntil(5_000) { settings.isTestModeEnabled() })
        activity.open(R.id.productsOverviewFragment)
        activity.waitFor(R.id.productsOverviewFragment)
        activity.open(R.id.moreFragment)
        activity.waitFor(R.id.moreFragment)

        activity.open(R.id.firebaseEventLogButton)
        activity.waitFor(R.id.firebaseAnalyticsEventLogFragment)
        // a production build logs no events, so the log shows just its title
        assertTrue(AppStart.waitUntil(5_000) { activity.getString(R.string.firebase_event_log) in AppStart.texts(activity) })
        activity.onBackPressedDispatcher.onBackPressed()
        activity.waitFor(R.id.moreFragment)
        activity.open(R.id.refreshAppDataButton)
        val application = shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(AppStart.waitUntil { application.peekNextStartedActivity() != null })
        assertEquals("com.jakewharton.processphoenix.PhoenixActivity", application.nextStartedActivity.component?.className)
    }

    /** Starts the app with [intent] as its launch intent and declines the onboarding. */
    private fun startWith(intent: Intent): ActivityController<MainActivity> =
        AppStart.launch(intent).also { start(it.get()) }

    @Test
    fun appActionsOpenTheirScreens() {
        val controller = startWith(Intent(RuntimeEnvironment.getApplication().getString(R.string.poster_action)))
        val activity = controller.get()
        activity.waitFor(R.id.productDetailFragment)

        controller.newIntent(Intent("de.sellato.myposterapp.CART_REDEEM_VOUCHER").putExtra("de.sellato.myposterapp.VOUCHER_CODE", "SPRING"))
        activity.waitFor(R.id.cartFragment)
        controller.newIntent(Intent("de.sellato.myposterapp.GOOGLE_PLAY_LISTING"))
        val application = shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(AppStart.waitUntil(5_000) { application.peekNextStartedActivity() != null })
        assertEquals("market://details?id=" + activity.packageName, application.nextStartedActivity.dataString)
    }

    @Test
    fun webLinksOpenTheScreensOfTheirInitialDataDeepLinks() {
        val controller = startWith(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sellato.de/sale")))
        val activity = controller.get()
        activity.waitFor(R.id.shopFragment)

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sellato.de/poster")))
        activity.waitFor(R.id.productDetailFragment)
    }

    @Test
    fun startCreatesTheNotificationChannels() {
        val activity = start(Intent(Intent.ACTION_MAIN))
        activity.waitFor(R.id.productsOverviewFragment)

        val channels = activity.getSystemService(android.app.NotificationManager::class.java).notificationChannels.map { it.id }
        val expected = listOf(R.string.notification_channel_promotion, R.string.notification_channel_product, R.string.notification_channel_order)
        assertEquals(expected.map(activity::getString).sorted(), channels.sorted())
    }

    /** The Compose nodes shown in [view]'s window, e.g. of a dialog. */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { it.flatMap(SemanticsNode::children).ifEmpty { null } }.flatten().toList()
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun genericDialogShowsItsTextsAndClosesOnItsButton() {
        val activity = start(Intent(Intent.ACTION_MAIN))
        activity.waitFor(R.id.productsOverviewFragment)

        activity.navHostFragment!!.navController.navigate(NavGraphDirections.actionToGenericDialog("Title", "Message", "OK", null, null))
        activity.waitFor(R.id.genericDialog)
        // the dialog fragment's Compose AlertDialog opens a window of its own
        fun shown() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { nodes(it.window!!.decorView) }
        fun texts() = shown().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        assertTrue(AppStart.waitUntil(5_000) { texts().containsAll(listOf("Title", "Message", "OK")) })
        val shown = shown()
        shown.first { it.config.getOrNull(SemanticsProperties.TestTag) == "POSITIVE_BUTTON" }.config[SemanticsActions.OnClick].action!!()

        activity.waitFor(R.id.productsOverviewFragment)
    }

    @Test
    fun pushMessageShowsANotificationThatOpensTheApp() {
        start(Intent(Intent.ACTION_MAIN)).waitFor(R.id.productsOverviewFragment)
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val service = org.robolectric.Robolectric.buildService(SellatoFirebaseMessagingService::class.java).create().get()


        val message = android.os.Bundle().apply {
            putString("gcm.n.e", "1") // marks a message with a notification part
            putString("gcm.n.title", "Spring sale")
            putString("gcm.n.body", "20% off posters")
            putString("de.sellato.myposterapp.NOTIFICATION_ID", "promo-1")
        }
        service.onMessageReceived(com.google.firebase.messaging.RemoteMessage(message))
        val notification = shadowOf(application.getSystemService(android.app.NotificationManager::class.java)).allNotifications.single()
        assertEquals("Spring sale", shadowOf(notification).contentTitle)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertEquals("promo-1", tap.getStringExtra("de.sellato.myposterapp.NOTIFICATION_ID"))
    }
}
