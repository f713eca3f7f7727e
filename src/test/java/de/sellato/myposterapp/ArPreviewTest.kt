package de.sellato.myposterapp

import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.content.IntentCompat
import de.sellato.myposterapp.core.ar.ArConfiguratorActivity
import de.sellato.myposterapp.core.ar.ArConfiguratorActivityArgs
import de.sellato.myposterapp.core.ar.ArConfiguratorInfoFragment
import de.sellato.myposterapp.core.ar.ArConfiguratorMode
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

    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))

    @Test
    fun arButtonOpensTheWallPreviewWithTheConfiguratorsPoster() {
        // the device has the ARCore app installed, as the availability check asks
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.ar.core"
            longVersionCode = 262080300
        })
        backend = AppStart.backend()
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "shared.jpg")
        Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file.outputStream())
        val activity = AppStart.launch(Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))).get()
        AppStart.declineOnboarding(activity, until = R.id.configuratorFragment)
        activity.waitFor(R.id.configuratorFragment)
        assertTrue("AR button not shown", AppStart.waitUntil { frame(); activity.findViewById<View>(R.id.arButton)?.takeIf { it.isShown }?.performClick() == true })

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ArConfiguratorActivity::class.java.name, intent.component?.className)
        val args = IntentCompat.getParcelableExtra(intent, ArConfiguratorActivityArgs::class.java.name, ArConfiguratorActivityArgs::class.java)!!
        assertEquals(Triple(450, 600, true), Triple(args.selectedFormat.width, args.selectedFormat.height, args.flipped)) // the configurator's 60 × 45 cm poster, an upright format turned
        val ar = Robolectric.buildActivity(ArConfiguratorActivity::class.java, intent).setup().get()
        assertEquals(ArConfiguratorMode.DETECT_FLOOR_INFO, ar.coreStore.currentState.mode) // the guide's first step, shown before the floor is looked for
        assertTrue(AppStart.waitUntil { frame(); ar.supportFragmentManager.findFragmentByTag(ArConfiguratorMode.DETECT_FLOOR_INFO.toString()) is ArConfiguratorInfoFragment })
    }
}
