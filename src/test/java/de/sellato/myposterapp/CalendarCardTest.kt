package de.sellato.myposterapp

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import de.sellato.myposterapp.feature.main.MainActivity
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewFragmentDirections
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend

/** Calendars and cards: from the calendar template overview and the card themes to their product details. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB") // the backend stand-in's English market
class CalendarCardTest {
    private var backend: Backend? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    /**
     * Lets a frame pass and lays out Compose, as a device's draw pass does: Compose lays out a change inside a
     * fixed-size screen only when it draws, which Robolectric's frames don't do.
     */
    private fun MainActivity.frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        layOut(window.decorView)
    }

    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun layOut(view: View) {
        if (view is RootForTest) view.measureAndLayoutForTest()
        if (view is ViewGroup) for (i in 0 until view.childCount) layOut(view.getChildAt(i))
    }

    private fun MainActivity.shows(text: String) =
        assertTrue("no \"$text\" in ${AppStart.texts(this)}", AppStart.waitUntil { frame(); text in AppStart.texts(this) })

    /** Taps [text], scrolling the screen's list down as a user does while it is not on screen (as CatalogueTest does). */
    private fun MainActivity.tap(text: String) =
        assertTrue("no \"$text\" in ${AppStart.texts(this)}", AppStart.waitUntil { frame(); AppStart.click(this, text).also { if (!it) scroll(window.decorView) } })

    private fun scroll(view: View): Boolean {
        if (view is RootForTest) scrollable(view.semanticsOwner.unmergedRootSemanticsNode)?.let { return it(0f, 200f) }
        return view is ViewGroup && (0 until view.childCount).any { scroll(view.getChildAt(it)) }
    }

    private fun scrollable(node: SemanticsNode): ((Float, Float) -> Boolean)? =
        node.config.getOrNull(SemanticsActions.ScrollBy)?.action ?: node.children.firstNotNullOfOrNull { scrollable(it) }

    /**
     * Starts the app with [intent] and declines the onboarding's pages as a user does (their order varies with
     * what was asked before, as in CanvasProductsTest) until [destination] shows.
     */
    private fun start(intent: Intent, destination: Int): MainActivity {
        backend = AppStart.backend()
        val activity = AppStart.launch(intent).get()
        AppStart.waitUntil { AppStart.destination(activity) == destination || (AppStart.click(activity, "Not now") || AppStart.click(activity, "No thanks")).let { false } }
        activity.waitFor(destination)
        return activity
    }

    /** The wall calendars' template overview, from the calendar link as a user opens it. */
    private fun calendarTemplates(): MainActivity {
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("myposterapp://category-calendar")), R.id.calendarCategoryFragment)
        activity.tap("Wall calendar")
        activity.waitFor(R.id.calendarTemplateOverviewFragment)
        return activity
    }

    @Test
    fun calendarTemplateOpensItsProductDetail() {
        val activity = calendarTemplates()
        activity.shows("Choose a design") // the template grid, once GET calendar-data has loaded
        activity.tap("Klassisch") // the backend's design group for the A4 wall calendar
        activity.waitFor(R.id.productDetailFragment)
        activity.shows("Size")
    }

    @Test
    fun cardThemeOpensItsProductDetail() {
        val activity = start(Intent(Intent.ACTION_MAIN), R.id.productsOverviewFragment)
        // as the overview's card bestseller click does for its occasion (see CanvasProductsTest)
        activity.navHostFragment!!.navController.navigate(ProductsOverviewFragmentDirections.actionProductsOverviewFragmentToCardThemesFragment("detail-card-christmas"))
        activity.waitFor(R.id.cardThemesFragment)
        activity.tap("Winterwald") // the backend's first Christmas theme
        activity.waitFor(R.id.cardProductDetailFragment)
        activity.shows("Standard paper") // the theme's default paper from GET card-details
    }
}
