package de.sellato.myposterapp

import android.view.View
import de.sellato.myposterapp.core.data.appapi.AppApiClientPersistenceImpl
import de.sellato.myposterapp.feature.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend

/** The start as Android runs it: splash, initial data from the backend stand-in, onboarding, products overview. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB") // the locale of the backend stand-in's English market, so the app keeps it
class AppStartTest {
    private var backend: Backend? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    @Test
    fun freshInstallShowsOnboardingAndThenTheCatalogue() {
        backend = AppStart.backend()
        val activity = AppStart.launch().get()

        activity.waitFor(R.id.onboardingFragment)
        AppStart.declineOnboarding(activity)

        activity.waitFor(R.id.productsOverviewFragment)
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { "Spring sale" in AppStart.texts(activity) })
    }

    @Test
    fun aNewDataVersionOfTheSameSessionIsTakenAtTheStart() {
        backend = AppStart.backend()
        // an earlier run's session, whose data have changed on the server since: the app kept the data version of then
        val earlier = java.net.URL("http://localhost:${AppStart.PORT}/api/data").openConnection() as java.net.HttpURLConnection
        val session = earlier.getHeaderField("X-App-Session-Id")
        val version = earlier.getHeaderField("X-Data-Version")
        val persistence = AppApiClientPersistenceImpl(RuntimeEnvironment.getApplication())
        runBlocking { persistence.persistSessionData(arrayListOf("X-App-Session-Id" to session, "X-Data-Version" to "earlier")) }

        val activity = AppStart.launch().get()
        activity.waitFor(R.id.onboardingFragment)
        // the server's new data version is what later requests send
        assertTrue(AppStart.waitUntil(5_000) { runBlocking { persistence.getSessionData() } == listOf("X-App-Session-Id" to session, "X-Data-Version" to version) })
    }

    @Test
    fun splashRetriesAfterAFailedLoad() {
        val activity = AppStart.launch().get()
        val retry = activity.getString(R.string.loading_error_button)
        assertTrue(AppStart.waitUntil { retry in AppStart.texts(activity) })
        assertEquals(R.id.splashScreenFragment, AppStart.destination(activity))

        backend = AppStart.backend()
        AppStart.click(activity, retry)

        activity.waitFor(R.id.onboardingFragment)
    }

    @Test
    fun updateRequiredShowsTheUpdateScreen() {
        backend = AppStart.backend().apply { setUpdateRequired("Please update the app.") }
        val activity = AppStart.launch().get()
        val update = activity.getString(R.string.killswitch_button)
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { AppStart.texts(activity).containsAll(listOf("Please update the app.", update)) })
        assertEquals(R.id.splashScreenFragment, AppStart.destination(activity))
        // the bottom bar stays hidden (the app's initial state): no Products tab to tap over the update screen
        assertFalse("bottom bar shown over the update screen", activity.findViewById<View>(R.id.productsOverviewFragment).isShown)

        assertTrue(AppStart.click(activity, update))
        assertTrue(AppStart.waitUntil { activity.isFinishing })
        // the store listing is the first activity started: the app did not restart
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("market://details?id=${activity.packageName}", started.dataString)
    }
}
