/*
 * Drives the app from launch to the AR wall preview under Robolectric: once for a photo shared
 * into the app, and once for a photo wall picked from the products overview. Each test first lets
 * the availability check find ARCore, starts the backend, launches the main activity and declines
 * onboarding. It then taps through to a configurator's AR button. The started intent is read back
 * from the shadow activity, and the AR activity is built from it by hand; the photo wall test also
 * returns that activity's result to the main activity. The waits advance main-looper frames on
 * each poll.
 */
package de.sellato.myposterapp

import android.Manifest
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.IntentCompat
import androidx.core.view.children
import de.sellato.myposterapp.AppStart.scroll
import de.sellato.myposterapp.core.ar.ArConfiguratorActivity
import de.sellato.myposterapp.core.ar.ArConfiguratorActivityArgs
import de.sellato.myposterapp.core.ar.ArConfiguratorInfoFragment
import de.sellato.myposterapp.core.ar.ArConfiguratorMode
import de.sellato.myposterapp.core.ar.core.ArConfiguratorCoreStore
import de.sellato.myposterapp.core.imagepicker.ImageSelectionImageView
import de.sellato.myposterapp.feature.main.MainActivity
import de.sellato.myposterapp.feature.photowall.ar.PhotowallArConfiguratorActivity
import de.sellato.myposterapp.feature.photowall.configurator.PhotowallFragment
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend

/** The AR wall preview, opened from the poster configurator. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB") // the backend stand-in's English market
class ArPreviewTest {
    private var backend: Backend? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    /**
     * Advances the main looper by 16 ms, about one display frame, running the main-thread work
     * that falls due; the waits call it so that work moves on between checks.
     */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))

    /** The device has the ARCore app installed, as the availability check asks. */
    private fun arCoreInstalled() = shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
        // Installed on the shadow package manager, which lasts for this test only.
        packageName = "com.google.ar.core"
        longVersionCode = 262080300
    })

    /** The shown views under [view] that fit [match]. */
    private fun views(view: View, match: (View) -> Boolean): List<View> = if (!view.isShown) emptyList()
        else listOfNotNull(view.takeIf(match)) + ((view as? ViewGroup)?.children?.flatMap { views(it, match) }?.toList() ?: emptyList())

    @Test
    fun arButtonOpensTheWallPreviewWithTheConfiguratorsPoster() {
        arCoreInstalled()
        backend = AppStart.backend()
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "shared.jpg")
        // A landscape 1200 × 900 JPEG is written to the cache directory and shared as a file URI.
        Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file.outputStream())
        // Opened by ACTION_SEND, the app goes past onboarding to the configurator rather than the
        // products overview; that is why the next step waits for configuratorFragment.
        val activity = AppStart.launch(Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))).get()
        AppStart.declineOnboarding(activity, until = R.id.configuratorFragment)
        activity.waitFor(R.id.configuratorFragment)
        activity.tap(R.id.arButton)

        // Robolectric records the start instead of running it, so the intent is taken off the
        // shadow's queue, checked, and then used to build the activity.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ArConfiguratorActivity::class.java.name, intent.component?.className)
        // The arguments travel as a parcelable extra keyed by their class name.
        val args = IntentCompat.getParcelableExtra(intent, ArConfiguratorActivityArgs::class.java.name, ArConfiguratorActivityArgs::class.java)!!
        assertEquals(Triple(450, 600, true), Triple(args.selectedFormat.width, args.selectedFormat.height, args.flipped)) // the configurator's 60 × 45 cm poster, an upright format turned
        val ar = Robolectric.buildActivity(ArConfiguratorActivity::class.java, intent).setup().get()
        assertEquals(ArConfiguratorMode.DETECT_FLOOR_INFO, ar.coreStore.currentState.mode) // the guide's first step, shown before the floor is looked for
        assertTrue(AppStart.waitUntil { frame(); ar.supportFragmentManager.findFragmentByTag(ArConfiguratorMode.DETECT_FLOOR_INFO.toString()) is ArConfiguratorInfoFragment })
    }

    @Test
    fun photowallArButtonOpensItsWallPreviewWhoseChoiceReachesTheConfigurator() {
        arCoreInstalled()
        // Granted before launch, so the image picker can read the photos added next without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION)
        AppStart.cameraPhotos(2)
        backend = AppStart.backend()
        val activity = AppStart.launch().get()
        AppStart.declineOnboarding(activity)
        activity.waitFor(R.id.productsOverviewFragment)
        // Each tile is clicked by its text; while it is not on screen yet, the decor view is
        // scrolled and the next poll tries again.
        for (tile in listOf("Photo wall", "Duo")) assertTrue(tile, AppStart.waitUntil { frame(); AppStart.click(activity, tile).also { if (!it) scroll(activity.window.decorView) } })
        activity.waitFor(R.id.productDetailFragment)
        // the detail's create button → the picker's camera album: both photos picked
        activity.tap(R.id.startFab)
        activity.waitFor(R.id.imagePickerFragment)
        // Of the shown clickable views that hold a "Camera" text, the last one in depth-first
        // order is tapped; while none is shown, the chain yields null and the wait keeps polling.
        assertTrue(AppStart.waitUntil { frame(); views(activity.window.decorView) { it.isClickable && views(it) { v -> v is TextView && v.text == "Camera" }.isNotEmpty() }.lastOrNull()?.let(AppStart::tap) != null })
        // Every shown image tile is tapped in the same poll, which selects both photos; the wait
        // ends once any were found.
        assertTrue(AppStart.waitUntil { frame(); views(activity.window.decorView) { it is ImageSelectionImageView }.onEach(AppStart::tap).isNotEmpty() })
        assertTrue(AppStart.waitUntil { frame(); AppStart.click(activity, "Continue") })
        activity.waitFor(R.id.photowallFragment)
        // swiped up to the end of the options, where the AR button rests above the sticky add-to-cart button
        activity.findViewById<androidx.core.widget.NestedScrollView>(R.id.scrollView).run { scrollTo(0, getChildAt(0).height) }
        activity.tap(R.id.arButton)

        // launched once the configuration is stored for it
        assertTrue(AppStart.waitUntil { frame(); shadowOf(activity).peekNextStartedActivityForResult() != null })
        // Taken off the queue here; its intent also keys the result handed back below.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PhotowallArConfiguratorActivity::class.java.name, started.intent.component?.className)
        val ar = Robolectric.buildActivity(PhotowallArConfiguratorActivity::class.java, started.intent).setup().get()
        assertTrue(AppStart.waitUntil { frame(); ar.supportFragmentManager.findFragmentByTag(ArConfiguratorMode.DETECT_FLOOR_INFO.toString()) is ArConfiguratorInfoFragment })
        // the wall's second corner set on the plane the AR session found (the device's part): the wall is configured
        ar.coreStore.dispatch(ArConfiguratorCoreStore.Action.DefineWallSecondPointSet)
        // Polls until the rotate button exists and is tappable, then taps it once.
        assertTrue(AppStart.waitUntil { frame(); ar.findViewById<View>(R.id.rotateButton)?.takeIf(AppStart::tappable)?.let(AppStart::tap) != null })
        AppStart.tap(ar.binding.doneButton)
        assertTrue(ar.isFinishing)
        // The AR activity's result code and data are handed to the main activity by hand, for the
        // intent it was started with.
        shadowOf(activity).receiveResult(started.intent, shadowOf(ar).resultCode, shadowOf(ar).resultIntent)
        // The photo wall configurator is the nav host's primary fragment, and its store holds the
        // selected wall.
        val wall = activity.navHostFragment!!.childFragmentManager.primaryNavigationFragment as PhotowallFragment
        assertTrue(AppStart.waitUntil { frame(); wall.store.currentState.selectedPhotowall.rotations == 1 }) // the wall turned in AR, now in the configurator
    }
}
