package de.sellato.myposterapp

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): starts the backend stand-in and the app, lets it pass the splash screen,
 * prints the texts on the first screen and writes its screenshot to target/start.png.
 * Run with `mvn test -Dtest=StartApp`; not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB") // the locale of the backend stand-in's English market, so the app keeps it
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val backend = AppStart.backend()
        try {
            val activity = AppStart.launch().get()
            AppStart.waitUntil { AppStart.destination(activity).let { it != null && it != R.id.splashScreenFragment } }
            AppStart.waitUntil(2_000) { false }
            println("Screen: " + AppStart.destination(activity)?.let { activity.resources.getResourceEntryName(it) })
            AppStart.texts(activity).forEach { println("  " + it) }
            val png = File(System.getProperty("start.screenshot", "target/start.png"))
            AppStart.screenshot(activity, png)
            println("Screenshot: " + png.absolutePath)
        } finally {
            backend.stop()
        }
    }
}
