package de.sellato.myposterapp

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.startup.Initializer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.sellato.myposterapp.feature.main.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.Backend

/**
 * Starts the app as Android starts it: the manifest's application and its launcher activity, against the
 * shop backend stand-in on this machine (the app's backend URL resources point at port 8099).
 */
object AppStart {
    const val PORT = 8099

    fun backend(): Backend = Backend.start(PORT)

    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)): ActivityController<MainActivity> {
        val application = RuntimeEnvironment.getApplication()
        // Animations off, as on a device prepared for UI tests: the splash logo's endless beat would
        // otherwise keep Robolectric's main looper busy forever.
        Settings.Global.putFloat(application.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        runStartupInitializers(application)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /**
     * Robolectric creates the manifest's content providers before the application context exists, so
     * androidx.startup's provider defers its initializers; this runs those the manifest lists, as Android
     * does before the first activity starts.
     */
    private fun runStartupInitializers(application: Application) {
        val provider = ComponentName(application, InitializationProvider::class.java)
        val metaData = application.packageManager.getProviderInfo(provider, PackageManager.GET_META_DATA).metaData
        for (name in metaData.keySet().filter { metaData.getString(it) == "androidx.startup" }) {
            @Suppress("UNCHECKED_CAST")
            AppInitializer.getInstance(application).initializeComponent<Any>(Class.forName(name) as Class<out Initializer<Any>>)
        }
    }

    /** Runs the main looper while background work (network, disk) finishes, until [done] or the timeout. */
    fun waitUntil(timeoutMs: Long = 30_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Declines the three onboarding pages of a fresh install, as a user does; a frame passes before each tap. */
    fun declineOnboarding(activity: MainActivity) {
        for (decline in listOf("Not now", "No thanks", "Not now")) {
            assertTrue("no \"$decline\" in ${texts(activity)}", waitUntil(5_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                click(activity, decline)
            })
        }
    }

    fun destination(activity: MainActivity): Int? =
        activity.navHostFragment?.navController?.currentDestination?.id

    /** The texts on screen: those of text views and of Compose text nodes. */
    fun texts(activity: MainActivity): List<String> = mutableListOf<String>().also { collect(activity.window.decorView, it) }

    private fun collect(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && !view.text.isNullOrBlank()) out += view.text.toString()
        if (view is RootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) out += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.isNotBlank()) out += it.text }
        node.children.forEach { collect(it, out) }
    }

    /** Clicks the Compose element that shows [text] (or its nearest clickable ancestor); false if none is on screen. */
    fun click(activity: MainActivity, text: String): Boolean {
        val roots = mutableListOf<RootForTest>().also { roots(activity.window.decorView, it) }
        for (root in roots) {
            var node = find(root.semanticsOwner.unmergedRootSemanticsNode, text)
            while (node != null) {
                val onClick = node.config.getOrNull(SemanticsActions.OnClick)?.action
                if (onClick != null) return onClick()
                node = node.parent
            }
        }
        return false
    }

    private fun roots(view: View, out: MutableList<RootForTest>) {
        if (view is RootForTest) out += view
        if (view is ViewGroup) for (i in 0 until view.childCount) roots(view.getChildAt(i), out)
    }

    private fun find(node: SemanticsNode, text: String): SemanticsNode? =
        node.takeIf { node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            ?: node.children.firstNotNullOfOrNull { find(it, text) }

    fun screenshot(activity: MainActivity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/** Waits until the app shows [destination]; on failure, names the screen it is on and its texts. */
fun MainActivity.waitFor(destination: Int) =
    assertTrue(
        "expected ${resources.getResourceEntryName(destination)}, at ${AppStart.destination(this)?.let(resources::getResourceEntryName)}: ${AppStart.texts(this)}",
        AppStart.waitUntil { AppStart.destination(this) == destination },
    )
