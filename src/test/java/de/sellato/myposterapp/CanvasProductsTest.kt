package de.sellato.myposterapp

import android.os.Looper
import androidx.navigation.NavDirections
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.feature.main.MainActivity
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewFragmentDirections
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import stubs.backend.Backend

/** Photobook, calendar and card configurators and their text editors, from the products overview. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB") // the backend stand-in's English market
class CanvasProductsTest {
    private var backend: Backend? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    private fun overview(): MainActivity {
        backend = AppStart.backend()
        val activity = AppStart.launch().get()
        // The onboarding's pages, declined as a user does (their order varies with what was asked before).
        AppStart.waitUntil { AppStart.destination(activity) == R.id.productsOverviewFragment || (AppStart.click(activity, "Not now") || AppStart.click(activity, "No thanks")).let { false } }
        activity.waitFor(R.id.productsOverviewFragment)
        return activity
    }

    /** Lets a frame pass (Compose lays out and draws on frames). */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))

    private fun MainActivity.shows(text: String) =
        assertTrue("no \"$text\" in ${AppStart.texts(this)}", AppStart.waitUntil { frame(); text in AppStart.texts(this) })

    /** Opens [directions] from the products overview, as the overview's own tile and bestseller clicks do. */
    private fun MainActivity.open(directions: NavDirections) = navHostFragment!!.navController.navigate(directions)

    @Test
    fun cardOccasionOpensItsThemes() {
        val activity = overview()
        // as the overview's card bestseller click does for its occasion
        activity.open(ProductsOverviewFragmentDirections.actionProductsOverviewFragmentToCardThemesFragment("detail-card-christmas"))
        activity.waitFor(R.id.cardThemesFragment)
        activity.shows("Christmas cards")
        activity.shows("1 / 2") // the backend's two Christmas themes
        activity.shows("card.productType.klappkarte_quer") // the product filter from the themes' cards
    }

    @Test
    fun photobookTemplateOverviewShowsTheBackendsDesigns() {
        val activity = overview()
        // as the overview's photobook bestseller click does (ProductsOverviewRouter.photobookTemplateOverview)
        activity.open(ProductsOverviewFragmentDirections.actionProductsOverviewFragmentToPhotobookTemplateOverviewFragment(PhotobookTemplateOverviewFragmentArgsData(null, null, null, null, false)))
        activity.waitFor(R.id.photobookTemplateOverviewFragment)
        activity.shows("photobook.templates.filterTopicsAllgemein") // the topic of the backend's design groups
    }
}
