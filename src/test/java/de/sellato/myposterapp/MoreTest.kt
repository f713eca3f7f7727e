/*
 * Tests that launch MainActivity under Robolectric with a backend from AppStart.backend() and
 * drive the app the way a user would. They cover deep links, app actions and shared images opening
 * their screens, the More tab's settings, legal pages, locale switch and test tools, push
 * messages, notification channels and the notifications worker. Most tests go through start(),
 * which waits for the onboarding and declines it; they then navigate by tapping ids and waiting
 * for destinations with waitFor. Checks on background work poll with AppStart.waitUntil instead of
 * asserting once, and stopBackend undoes the per-test backend and any application locale a test
 * set.
 */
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
import de.sellato.myposterapp.core.model.domain.notification.NotificationTrigger
import de.sellato.myposterapp.core.notifications.NotificationsWorker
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
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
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
    /**
     * JUnit creates a new instance of the class for each test method, so this initializer calls
     * AppStart.backend() once per test.
     */
    private val backend: Backend = AppStart.backend()

    @After
    fun stopBackend() {
        // Runs after every test, whether it passed or failed.
        backend.stop()
        // The locale test sets the application locales to de-DE; an empty list clears them again,
        // so a locale set by one test does not reach the next one.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    /** Starts the app with [intent] and declines the fresh install's onboarding pages. */
    private fun start(intent: Intent): MainActivity = start(AppStart.launch(intent).get())

    /**
     * Shared by start(Intent) and startWith: it waits for the onboarding, declines it, then
     * retries until the destination has left onboarding, and returns the same activity so callers
     * can chain waitFor.
     */
    private fun start(activity: MainActivity): MainActivity {
        activity.waitFor(R.id.onboardingFragment)
        AppStart.declineOnboarding(activity)
        // a tap can land while the pager still scrolls; the negative button acts on the current page, so tap again
        AppStart.waitUntil {
            // The || short-circuits: once the destination is no longer onboarding, the run block
            // is skipped and the wait ends. Otherwise the main looper advances 100 ms of virtual
            // time so the pager can move on, "Not now" is tapped again, and false keeps the wait
            // going.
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
        // The custom-scheme link is the launch intent itself; once the onboarding is declined, the
        // app must land on the login destination.
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("myposterapp://login")))

        activity.waitFor(R.id.loginFragment)
    }

    @Test
    fun appInfosReachTheBackendFiveSecondsAfterTheStart() {
        // Launched without start(), so the onboarding stays on screen and no user step happens
        // before the timing check.
        val activity = AppStart.launch().get()
        activity.waitFor(R.id.onboardingFragment)
        // Right after the start nothing has been sent yet; this empty list is the baseline for the
        // check below.
        assertEquals(listOf<String>(), backend.appInfos())

        // Advances the paused main looper's clock by five seconds and runs every task scheduled
        // within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // The request still has to reach the backend, so the test polls instead of reading the
        // list once.
        assertTrue(AppStart.waitUntil { backend.appInfos().isNotEmpty() })
        // The first recorded body must contain the JSON key image_rights; the body is also the
        // assertion message, so a failure prints what was sent.
        assertTrue(backend.appInfos()[0], "\"image_rights\"" in backend.appInfos()[0])
    }

    @Test
    fun trackingSwitchKeepsItsValueWhenReopened() {
        val activity = start(Intent(Intent.ACTION_MAIN))
        activity.waitFor(R.id.productsOverviewFragment)
        // A function rather than a value: the tracking screen's views are created again when it is
        // reopened, and a reference kept from the first visit would point at the old switch.
        fun switch() = activity.findViewById<CompoundButton>(R.id.toggleButtonSwitch)

        activity.tap(R.id.moreFragment)
        activity.waitFor(R.id.moreFragment)
        activity.showsNoRawKeys()
        activity.scrollToAndTap(R.id.analyticsButton)
        activity.waitFor(R.id.trackingSettingsFragment)
        activity.showsNoRawKeys()
        // The nav host's primary fragment is the tracking screen; reading its settingsStorage
        // proves the tap was saved, not only drawn.
        val storage = (activity.navHostFragment!!.childFragmentManager.primaryNavigationFragment as TrackingSettingsFragment).settingsStorage
        // The test works from whatever the stored value is at the start; the tap must flip it,
        // e.g. false before means true expected.
        val before = switch().isChecked
        activity.tap(R.id.toggleButton)
        // Saving need not be done by the time the tap returns, so the storage is polled.
        assertTrue(AppStart.waitUntil { storage.isTrackingEnabled() == !before })
        activity.onBackPressedDispatcher.onBackPressed()
        activity.waitFor(R.id.moreFragment)
        activity.scrollToAndTap(R.id.analyticsButton)
        activity.waitFor(R.id.trackingSettingsFragment)

        // The reopened screen must show the stored value, the opposite of before.
        assertEquals(!before, switch().isChecked)
    }

    /** Scrolls the screen's list until [view] is at its top, as a user does, and taps it. */
    private fun scrollToAndTap(view: View) {
        // Walks up the parents of view to the nearest ScrollView or NestedScrollView.
        // Sequence.first throws NoSuchElementException when no such ancestor exists, so a view
        // outside a scroll container fails here.
        val list = generateSequence(view.parent as? View) { it.parent as? View }.first { it is android.widget.ScrollView || it is androidx.core.widget.NestedScrollView } as ViewGroup
        // offsetDescendantRectToMyCoords turns the empty Rect into the view's position in the
        // list's content coordinates, so its top is the scroll offset that brings the view to the
        // list's top edge. For example, a button 900 px down the content gives scrollTo(0, 900);
        // both scroll view types clamp the value when the content ends sooner.
        list.scrollTo(0, android.graphics.Rect().also { list.offsetDescendantRectToMyCoords(view, it) }.top)
        AppStart.tap(view)
    }

    private fun MainActivity.scrollToAndTap(id: Int) {
        // Before its first layout a view's position reads as zero and the scroll would go nowhere,
        // so the test waits until the view exists and has been laid out.
        assertTrue(AppStart.waitUntil { findViewById<View>(id)?.isLaidOut == true })
        scrollToAndTap(findViewById(id))
    }

    /** The URL the WebView page on screen has loaded. */
    private fun MainActivity.loadedUrl(): String? {
        waitFor(R.id.webViewFragment)
        // Robolectric's WebView shadow records the URL handed to loadUrl, which is what this
        // compares, since no page is really rendered.
        return shadowOf(findViewById<WebView>(R.id.webView)).lastLoadedUrl
    }

    @Test
    fun moreTabShowsAppVersionAndOpensLegalPages() {
        val activity = start(Intent(Intent.ACTION_MAIN))
        activity.waitFor(R.id.productsOverviewFragment)
        activity.tap(R.id.moreFragment)
        activity.waitFor(R.id.moreFragment)
        // The version text must equal the versionName that PackageManager reports for this
        // package.
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        assertEquals(version, activity.findViewById<TextView>(R.id.appVersionTextView).text.toString())

        // Each pair links a More button to the page path expected under the backend's pages/ URL.
        // After each page the test goes back, so the next button is again on the More screen.
        for ((button, page) in listOf(R.id.imprintButton to "imprint", R.id.dataprotectionButton to "privacy", R.id.shippingPricesButton to "shipping-prices")) {
            activity.scrollToAndTap(button)
            assertEquals(backend.baseUrl() + "pages/" + page, activity.loadedUrl())
            activity.onBackPressedDispatcher.onBackPressed()
            activity.waitFor(R.id.moreFragment)
        }
    }

    @Test
    fun legalDeepLinksOpenTheirPages() {
        // The legal link is the launch intent; the onboarding is declined by hand right after,
        // without start().
        val controller = AppStart.launch(Intent(Intent.ACTION_VIEW, Uri.parse("myposterapp://datenschutz-app")))
        val activity = controller.get()
        activity.waitFor(R.id.onboardingFragment)
        AppStart.declineOnboarding(activity)
        // Once the onboarding is declined, the link must show the WebView on the privacy page, so
        // datenschutz-app maps to pages/privacy.
        assertEquals(backend.baseUrl() + "pages/privacy", activity.loadedUrl())

        // newIntent delivers a second link to the already running activity, as happens for a link
        // opened while the app is in front.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("myposterapp://impressum-app")))
        // The new page may load after the tap returns, so loadedUrl is polled until it names the
        // imprint page.
        assertTrue(AppStart.waitUntil { activity.loadedUrl() == backend.baseUrl() + "pages/imprint" })
    }

    @Test
    fun confirmedLocaleIsAppliedAndRestartsTheApp() {
        val controller = AppStart.launch()
        val activity = controller.get()
        activity.waitFor(R.id.onboardingFragment)
        AppStart.declineOnboarding(activity)
        activity.waitFor(R.id.productsOverviewFragment)
        activity.tap(R.id.moreFragment)
        // In the More tab, countryButton leads to the locale selection list.
        activity.scrollToAndTap(R.id.countryButton)
        activity.waitFor(R.id.localeSelectionFragment)
        val countries = activity.findViewById<RecyclerView>(R.id.countriesRecyclerView)
        // A lambda, so each call scans the RecyclerView's currently attached rows afresh; rows
        // exist only once the adapter has bound them, which is why the next line waits for a
        // match.
        val germany = { (0 until countries.childCount).map(countries::getChildAt).firstOrNull { it.findViewById<TextView>(R.id.countryName)?.text == "Germany" } }
        assertTrue(AppStart.waitUntil { germany() != null })
        // The plain scrollToAndTap(View) looks only for a ScrollView or NestedScrollView, so it
        // scrolls the row's nearest such ancestor, not the RecyclerView itself.
        scrollToAndTap(germany()!!)
        activity.tap(R.id.changeCountryButton)
        assertTrue(AppStart.waitUntil { ShadowDialog.getLatestDialog() is AlertDialog })
        // The change asks for confirmation in an AlertDialog, and its positive button confirms it.
        AppStart.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        // Confirming must set the AppCompat application locales to exactly the one tag de-DE.
        assertTrue(AppStart.waitUntil { AppCompatDelegate.getApplicationLocales().toLanguageTags() == "de-DE" })

        controller.recreate() // as Android does for the new application locale
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // peekNextStartedActivity leaves the started intent queued, and nextStartedActivity below
        // then takes it off the queue; the app must start the process-restart activity.
        assertTrue(AppStart.waitUntil { application.peekNextStartedActivity() != null })
        assertEquals("com.jakewharton.processphoenix.PhoenixActivity", application.nextStartedActivity.component?.className)
    }

    @Test
    fun appVersionTapsOpenTheTestToolsWithEventLogAndAppDataRefresh() {
        val activity = start(Intent(Intent.ACTION_MAIN))
        activity.waitFor(R.id.productsOverviewFragment)
        activity.tap(R.id.moreFragment)
        activity.waitFor(R.id.moreFragment)
        // null means the refresh button is not in the view hierarchy at all, which is different
        // from being present but hidden.
        assertEquals(null, activity.findViewById<View>(R.id.refreshAppDataButton))
        val settings = (activity.navHostFragment!!.childFragmentManager.primaryNavigationFragment as MoreFragment).settingsStorage
        activity.scrollToAndTap(R.id.appVersionTextView)
        // Tapping the version turns test mode on in the storage the More fragment holds, which is
        // what is polled here.
        assertTrue(AppStart.waitUntil { settings.isTestModeEnabled() })
        // The test tools are expected only once More is opened anew after test mode is on, hence
        // the round trip through another tab.
        activity.tap(R.id.productsOverviewFragment)
        activity.waitFor(R.id.productsOverviewFragment)
        activity.tap(R.id.moreFragment)
        activity.waitFor(R.id.moreFragment)

        activity.scrollToAndTap(R.id.firebaseEventLogButton)
        activity.waitFor(R.id.firebaseAnalyticsEventLogFragment)
        // a production build logs no events, so the log shows just its title
        assertTrue(AppStart.waitUntil { activity.getString(R.string.firebase_event_log) in AppStart.texts(activity) })
        activity.onBackPressedDispatcher.onBackPressed()
        activity.waitFor(R.id.moreFragment)
        activity.scrollToAndTap(R.id.updateFirebaseRemoteConfigButton)
        val fetched = activity.getString(R.string.update_firebase_remote_config_success_message)
        // ShadowToast reports the text of the most recent toast, and the remote config update must
        // end in its success message.
        assertTrue(AppStart.waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == fetched })
        // The Hilt singleton component is cast to its generated implementation to reach the same
        // repository and database bindings the app itself uses.
        val component = (activity.application as de.sellato.myposterapp.feature.main.SellatoApp).generatedComponent() as de.sellato.myposterapp.feature.main.DaggerSellatoApp_HiltComponents_SingletonC.SingletonCImpl
        // photoClusters is a flow, and each first() below collects its current list.
        val clusters = component.bindPhotoClustersRepositoryProvider.get().photoClusters
        kotlinx.coroutines.runBlocking {
            // Saves one cluster with one local image straight into the database, so the delete
            // button has something to remove.
            component.bindDatabaseClientProvider.get().photoCluster.save(listOf(
                de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster(null, 1, "Holidays", listOf(de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage(
                    "photo-1", "file:/photo-1.jpg", "file:/photo-1.jpg", java.util.Date(), de.sellato.myposterapp.core.model.domain.image.ImageProviderType.LOCAL, null)), java.util.Date(), java.util.Date(0), java.util.Date(), false, true, false)))
        }
        // A count of 1 shows the save reached the flow before the deletion is tried.
        assertEquals(1, kotlinx.coroutines.runBlocking { clusters.first() }.size)
        activity.scrollToAndTap(R.id.deletePhotoClustersButton)
        // Deletion need not finish before the tap returns, so the flow is read again on every poll
        // until it is empty.
        assertTrue(AppStart.waitUntil { kotlinx.coroutines.runBlocking { clusters.first() }.isEmpty() })
        activity.scrollToAndTap(R.id.refreshAppDataButton)
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // Refreshing app data must also start the process-restart activity, checked the same way
        // as in the locale test.
        assertTrue(AppStart.waitUntil { application.peekNextStartedActivity() != null })
        assertEquals("com.jakewharton.processphoenix.PhoenixActivity", application.nextStartedActivity.component?.className)
    }

    /** Starts the app with [intent] as its launch intent and declines the onboarding. */
    private fun startWith(intent: Intent): ActivityController<MainActivity> =
        AppStart.launch(intent).also { start(it.get()) }

    @Test
    fun appActionsOpenTheirScreens() {
        // The action name is read from the app's string resources; as the launch intent it must
        // open product detail.
        val controller = startWith(Intent(RuntimeEnvironment.getApplication().getString(R.string.poster_action)))
        val activity = controller.get()
        activity.waitFor(R.id.productDetailFragment)

        // The voucher action carries its code in an extra; sent to the running activity, it must
        // open the cart.
        controller.newIntent(Intent("de.sellato.myposterapp.CART_REDEEM_VOUCHER").putExtra("de.sellato.myposterapp.VOUCHER_CODE", "SPRING"))
        activity.waitFor(R.id.cartFragment)
        controller.newIntent(Intent("de.sellato.myposterapp.GOOGLE_PLAY_LISTING"))
        val application = shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(AppStart.waitUntil { application.peekNextStartedActivity() != null })
        assertEquals("market://details?id=" + activity.packageName, application.nextStartedActivity.dataString)
    }

    @Test
    fun webLinksOpenTheScreensOfTheirInitialDataDeepLinks() {
        // An https link to the shop's site as the launch intent opens the shop screen; a second
        // link sent to the running activity must open product detail.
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
        // Both lists are sorted, so creation order does not matter, but no channel may be missing
        // and no other channel may exist.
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

        // Navigates straight to the dialog destination with title, message and positive button
        // text, passing null for the remaining two arguments.
        activity.navHostFragment!!.navController.navigate(NavGraphDirections.actionToGenericDialog("Title", "Message", "OK", null, null))
        activity.waitFor(R.id.genericDialog)
        // the dialog fragment's Compose AlertDialog opens a window of its own
        fun shown() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { nodes(it.window!!.decorView) }
        // The Text property holds a list per node, hence the flat map; a node without text adds
        // nothing.
        fun texts() = shown().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        assertTrue(AppStart.waitUntil { texts().containsAll(listOf("Title", "Message", "OK")) })
        val shown = shown()
        // The button is a composable, not a View, so it is found by its test tag and clicked by
        // calling its OnClick semantics action directly.
        shown.first { it.config.getOrNull(SemanticsProperties.TestTag) == "POSITIVE_BUTTON" }.config[SemanticsActions.OnClick].action!!()

        // Clicking must close the dialog, leaving products overview on top again.
        activity.waitFor(R.id.productsOverviewFragment)
    }

    @Test
    fun pushMessageShowsANotificationThatOpensTheApp() {
        start(Intent(Intent.ACTION_MAIN)).waitFor(R.id.productsOverviewFragment)
        val application = RuntimeEnvironment.getApplication()
        // The runtime notification permission must be granted before the message arrives, or no
        // notification could be posted.
        shadowOf(application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // buildService(...).create() gives a service instance whose callbacks the test then calls
        // directly.
        val service = org.robolectric.Robolectric.buildService(SellatoFirebaseMessagingService::class.java).create().get()


        val message = android.os.Bundle().apply {
            putString("gcm.n.e", "1") // marks a message with a notification part
            putString("gcm.n.title", "Spring sale")
            putString("gcm.n.body", "20% off posters")
            // This key lies outside the gcm. prefix, so it travels in the message's data, where
            // the test expects the app to pick up the notification id.
            putString("de.sellato.myposterapp.NOTIFICATION_ID", "promo-1")
        }
        service.onMessageReceived(com.google.firebase.messaging.RemoteMessage(message))
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(application.getSystemService(android.app.NotificationManager::class.java)).allNotifications.single()
        assertEquals("Spring sale", shadowOf(notification).contentTitle)
        // savedIntent is the Intent wrapped in the content PendingIntent, as Robolectric's
        // PendingIntent shadow records it.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        // Tapping must open MainActivity and carry the notification id through to it.
        assertEquals("promo-1", tap.getStringExtra("de.sellato.myposterapp.NOTIFICATION_ID"))
    }

    @Test
    fun newPushTokenIsRegisteredWithTheBackend() {
        start(Intent(Intent.ACTION_MAIN)).waitFor(R.id.productsOverviewFragment)
        val service = org.robolectric.Robolectric.buildService(SellatoFirebaseMessagingService::class.java).create().get()
        service.onNewToken("fcm-token-1") // as Firebase Messaging hands the app a new token
        // Registering the token happens after onNewToken returns, so the backend's token list is
        // polled.
        assertTrue(AppStart.waitUntil { "fcm-token-1" in backend.pushTokens() })
    }

    @Test
    fun notificationsWorkerOffersTheFirstOrderVoucherAWeekAfterTheFirstOpen() {
        val app = RuntimeEnvironment.getApplication() as de.sellato.myposterapp.feature.main.SellatoApp
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        start(Intent(Intent.ACTION_MAIN)).waitFor(R.id.productsOverviewFragment)
        // A lambda, so each poll queries WorkManager again for the unique work name; get() blocks
        // on the future it returns.
        val works = { androidx.work.WorkManager.getInstance(app).getWorkInfosForUniqueWork("NOTIFICATIONS_WORKER").get() }
        assertTrue(AppStart.waitUntil { works().isNotEmpty() }) // the app's setup enqueues it in the background
        val work = works().single()
        // WorkRequest builders tag each request with its worker's class name, and the single tag
        // ending in Worker must name NotificationsWorker.
        assertEquals(NotificationsWorker::class.java.name, work.tags.single { it.endsWith("Worker") })
        val component = app.generatedComponent() as de.sellato.myposterapp.feature.main.DaggerSellatoApp_HiltComponents_SingletonC.SingletonCImpl
        val triggers = component.bindNotificationTriggerManagerProvider.get()
        // a week passes: the first open lies eight days back
        kotlinx.coroutines.runBlocking {
            // Only FirstOpen triggers are moved back, by 8 × 86,400,000 = 691,200,000 ms, which is
            // eight days; every other trigger is written back unchanged.
            triggers.setTriggers(triggers.getTriggers().map {
                if (it !is NotificationTrigger.FirstOpen) it else it.copy(data = it.data.copy(timestamp = it.data.timestamp - 8 * 86_400_000L))
            })
        }

        // the next periodic run of that work, made by the worker factory the app configures WorkManager with
        // (work-testing 2.9.1 does not run with work-runtime 2.10.0)
        val workManager = androidx.work.impl.WorkManagerImpl.getInstance(app)
        // The parameters reuse the real WorkManager's executors, task executor and the app's
        // worker factory, with runAttemptCount 1 and generation 0. The progress and foreground
        // callbacks throw, so a worker that reports progress or asks for the foreground fails the
        // test.
        val parameters = androidx.work.WorkerParameters(work.id, androidx.work.Data.EMPTY, work.tags, androidx.work.WorkerParameters.RuntimeExtras(), 1, 0,
            workManager.configuration.executor, kotlinx.coroutines.Dispatchers.Default, workManager.workTaskExecutor, app.workerFactoryLazy.get(),
            { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") })
        // Built through the factory the app configured, so the worker is created the same way the
        // scheduler would create it.
        val worker = app.workerFactoryLazy.get().createWorker(app, NotificationsWorker::class.java.name, parameters) as NotificationsWorker
        // doWork runs on Dispatchers.Default in a scope of its own, leaving the test thread free
        // to poll for its end.
        val run = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Default).async { worker.doWork() }
        assertTrue(AppStart.waitUntil { run.isCompleted })
        // getCompleted may only be read once the job has completed, which the wait above ensures;
        // it rethrows if doWork threw.
        assertEquals(androidx.work.ListenableWorker.Result.success(), run.getCompleted())
        val notifications = shadowOf(app.getSystemService(android.app.NotificationManager::class.java))
        assertTrue(AppStart.waitUntil { notifications.allNotifications.isNotEmpty() })
        val notification = notifications.allNotifications.single()
        // The posted notification must be the first-order voucher offer; its tap must carry the
        // redeem action and the voucher code.
        assertEquals("Your first poster is waiting", shadowOf(notification).contentTitle)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals("de.sellato.myposterapp.REDEEM_VOUCHER", tap.action)
        assertEquals("WELCOME10", tap.getStringExtra("de.sellato.myposterapp.VOUCHER_CODE"))
    }

    /** A gallery app's provider sharing one JPEG photo. */
    class GalleryProvider : android.content.ContentProvider() {
        /**
         * Returning true reports that the provider loaded.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/jpeg"
        /**
         * Every URI opens the same temp file read-only, whatever its path; only getType and
         * openFile serve data, while the other operations answer null or 0.
         */
        override fun openFile(uri: Uri, mode: String): android.os.ParcelFileDescriptor =
            android.os.ParcelFileDescriptor.open(photo, android.os.ParcelFileDescriptor.MODE_READ_ONLY)
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) = null
        override fun insert(uri: Uri, values: android.content.ContentValues?) = null
        override fun update(uri: Uri, values: android.content.ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

        companion object {
            /**
             * Created once, when the companion is first used: a blank 300×200 JPEG that is deleted
             * when the JVM exits.
             */
            val photo: java.io.File = java.io.File.createTempFile("photo", ".jpg").apply {
                deleteOnExit()
                javax.imageio.ImageIO.write(java.awt.image.BufferedImage(300, 200, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", this)
            }
        }
    }

    @Test
    fun sharedImageIsKeptAndOpensThePosterConfigurator() {
        // Registers the provider under the authority that the shared content URI names, so reading
        // that URI reaches this provider.
        org.robolectric.Robolectric.setupContentProvider(GalleryProvider::class.java, "gallery.test")
        // ACTION_SEND with an image type and EXTRA_STREAM is the standard form for sharing one
        // image.
        val share = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.parse("content://gallery.test/photo.jpg"))
        val activity = start(share)

        activity.waitFor(R.id.configuratorFragment)
        val arguments = activity.navHostFragment!!.navController.currentBackStackEntry!!.arguments!!
        val image = de.sellato.myposterapp.feature.configurator.view.ConfiguratorFragmentArgs.fromBundle(arguments).image!!
        // The configurator's image url must be a file URI whose bytes equal the shared photo's, so
        // the app has stored the shared stream as a local file.
        assertTrue(GalleryProvider.photo.readBytes().contentEquals(java.io.File(Uri.parse(image.url).path!!).readBytes()))
    }

    @Test
    fun inAppMessageBannerOpensItsAppFeature() {
        val activity = start(Intent(Intent.ACTION_MAIN))
        activity.waitFor(R.id.productsOverviewFragment)
        // Filled by the callbacks in the order the in-app messaging display calls them.
        val events = mutableListOf<String>()
        val callbacks = object : com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks {
            override fun impressionDetected() { events += "impression" }
            override fun messageDismissed(dismissType: com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType) { events += "dismissed $dismissType" }
            override fun messageClicked(action: com.google.firebase.inappmessaging.model.Action) { events += "clicked" }
        }
        val text = com.google.firebase.inappmessaging.model.Text("Weekend offer", "#000000")
        val action = com.google.firebase.inappmessaging.model.Action("https://spring-sale", null) // the campaign names its target after "https://"
        // Hands the banner, together with the recording callbacks, to the in-app messaging
        // instance.
        com.google.firebase.inappmessaging.FirebaseInAppMessaging.getInstance()
            .receive(com.google.firebase.inappmessaging.model.BannerMessage(text, null, null, action, "#ffffff"), callbacks)

        assertTrue(AppStart.waitUntil { "Weekend offer" in AppStart.texts(activity) })
        // findViewsWithText with FIND_VIEWS_WITH_TEXT collects every view whose text contains the
        // string, ignoring case; single() requires exactly one match.
        val title = java.util.ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, "Weekend offer", View.FIND_VIEWS_WITH_TEXT) }.single()
        // Walks up from the title to the banner's card and taps the card rather than the text.
        AppStart.tap(generateSequence(title) { it.parent as? View }.first { it.id == R.id.card })
        activity.waitFor(R.id.shopFragment)
        // The order must be the impression on display, then the dismissal by click, then the click
        // itself.
        assertEquals(listOf("impression", "dismissed CLICK", "clicked"), events)
        // After the click the banner is no longer on screen.
        assertTrue("Weekend offer" !in AppStart.texts(activity))
    }

    /** Opens the More tab with its test tools shown (the app version tapped once, the tab opened anew). */
    private fun openTestTools(): MainActivity {
        val activity = start(Intent(Intent.ACTION_MAIN))
        activity.waitFor(R.id.productsOverviewFragment)
        activity.tap(R.id.moreFragment)
        activity.waitFor(R.id.moreFragment)
        // Test mode is checked in the More fragment's own settings storage before the tab is left.
        val settings = (activity.navHostFragment!!.childFragmentManager.primaryNavigationFragment as MoreFragment).settingsStorage
        activity.scrollToAndTap(R.id.appVersionTextView)
        assertTrue(AppStart.waitUntil { settings.isTestModeEnabled() })
        // Switching tabs and back reopens More, which is when the test tools are shown.
        activity.tap(R.id.productsOverviewFragment)
        activity.waitFor(R.id.productsOverviewFragment)
        activity.tap(R.id.moreFragment)
        activity.waitFor(R.id.moreFragment)
        return activity
    }

    @Test
    fun testToolsCopyTheFirebaseInstallationId() {
        val activity = openTestTools()
        activity.scrollToAndTap(R.id.firebaseInstallationIdButton)
        val copied = activity.getString(R.string.copy_firebase_installation_id_message)
        assertTrue(AppStart.waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == copied })
        // The installation id is a Task; it is awaited below and its result must be what the
        // clipboard holds.
        val id = com.google.firebase.installations.FirebaseInstallations.getInstance().id
        assertTrue(AppStart.waitUntil { id.isComplete })
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)
        // The copied id must be the first item of the clipboard's primary clip.
        assertEquals(id.result, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun testToolsCopyTheFcmToken() {
        val activity = openTestTools()
        // The token Firebase Messaging got from Play services at an earlier start, as it keeps it (Play services, which
        // issues new ones, is not on this device); younger than a week and of this app version, it is used as it is.
        val app = activity.application
        // getStore is a private static method of FirebaseMessaging reached through reflection; the
        // receiver is null because the method is static.
        val store = com.google.firebase.messaging.FirebaseMessaging::class.java.getDeclaredMethod("getStore", android.content.Context::class.java)
            .apply { isAccessible = true }.invoke(null, app)
        // Passes four strings: an empty one, the Firebase app's sender id, the token and this
        // build's longVersionCode as text, so the stored entry matches this app and this version.
        store.javaClass.getMethod("saveToken", String::class.java, String::class.java, String::class.java, String::class.java).apply { isAccessible = true }
            .invoke(store, "", com.google.firebase.FirebaseApp.getInstance().options.gcmSenderId, "fcm-token-1", app.packageManager.getPackageInfo(app.packageName, 0).longVersionCode.toString())
        activity.scrollToAndTap(R.id.fcmTokenButton)
        val copied = activity.getString(R.string.copy_fcm_token_message)
        assertTrue(AppStart.waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == copied })
        // The copied text must be the token saved above.
        assertEquals("fcm-token-1", activity.getSystemService(android.content.ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun testToolsBackendSwitchKeepsTheChosenBackendAndRestartsTheApp() {
        val activity = openTestTools()
        val more = activity.navHostFragment!!.childFragmentManager.primaryNavigationFragment as MoreFragment
        val spinner = activity.findViewById<android.widget.Spinner>(R.id.backendSpinner)
        // The spinner starts on the backend the test runs against.
        assertEquals(backend.baseUrl(), spinner.selectedItem)
        // Picking the second entry must store that URL and restart the app through the
        // process-restart activity.
        spinner.setSelection(1)
        val application = shadowOf(RuntimeEnvironment.getApplication())
        assertTrue(AppStart.waitUntil { application.peekNextStartedActivity() != null })
        assertEquals("com.jakewharton.processphoenix.PhoenixActivity", application.nextStartedActivity.component?.className)
        assertEquals("http://localhost:8098/", more.backendUrlProvider.getBackendUrl())
        // Writes null as the persisted backend URL after the checks, so the choice made above does
        // not stay stored.
        kotlinx.coroutines.runBlocking { more.backendUrlProvider.persistBackendUrl(null) }
    }
}
