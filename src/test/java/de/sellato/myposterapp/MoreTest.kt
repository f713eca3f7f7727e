package de.sellato.myposterapp

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import de.sellato.myposterapp.feature.main.MainActivity
import de.sellato.myposterapp.feature.more.TrackingSettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
    }

    /** Lets the clock run on by a frame, so the onboarding pager can scroll to its next page. */
    /** Starts the app with [intent] and declines the fresh install's onboarding pages. */
    private fun start(intent: Intent): MainActivity {
        val activity = AppStart.launch(intent).get()
        activity.waitFor(R.id.onboardingFragment)
        AppStart.declineOnboarding(activity)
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
}
