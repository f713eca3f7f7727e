package de.sellato.myposterapp

import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.viewpager2.widget.ViewPager2
import de.sellato.myposterapp.feature.main.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.Backend

/** The catalogue from the products overview. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB") // the backend stand-in's English market
class CatalogueTest {
    private var backend: Backend? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    /** A fresh install with the onboarding declined, as a user does: the products overview. */
    private fun overview(): MainActivity {
        backend = AppStart.backend()
        val activity = AppStart.launch().get()
        AppStart.declineOnboarding(activity)
        activity.waitFor(R.id.productsOverviewFragment)
        return activity
    }

    /** Taps [text], scrolling the screen's list down as a user does while it is not on screen. */
    private fun MainActivity.tap(text: String) =
        assertTrue("no \"$text\" in ${AppStart.texts(this)}", AppStart.waitUntil { AppStart.click(this, text).also { if (!it) scroll(window.decorView) } })

    private fun scroll(view: View): Boolean {
        if (view is RootForTest) scrollable(view.semanticsOwner.unmergedRootSemanticsNode)?.let { return it(0f, 200f) }
        return view is ViewGroup && (0 until view.childCount).any { scroll(view.getChildAt(it)) }
    }

    private fun scrollable(node: SemanticsNode): ((Float, Float) -> Boolean)? =
        node.config.getOrNull(SemanticsActions.ScrollBy)?.action ?: node.children.firstNotNullOfOrNull { scrollable(it) }

    private fun MainActivity.shows(text: String) =
        assertTrue("no \"$text\" in ${AppStart.texts(this)}", AppStart.waitUntil { text in AppStart.texts(this) })

    @Test
    fun categoryTileOpensTheCategoryPage() {
        val activity = overview()
        activity.tap("Photos on material")
        activity.waitFor(R.id.materialCategoryFragment)
        activity.shows("Start adviser") // the category's own colour breaker
        activity.shows("Canvas") // a material of the category, from the backend's tiles
    }

    @Test
    fun materialTileOpensTheProductDetail() {
        val activity = overview()
        activity.tap("Photos on material")
        activity.waitFor(R.id.materialCategoryFragment)
        activity.tap("Canvas")
        activity.waitFor(R.id.productDetailFragment)
        activity.shows("£22.68") // the canvas' 45 × 60 cm price from the backend's price rules, in the market's currency
    }

    @Test
    fun productDetailCreateOpensTheImagePicker() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION)
        val activity = overview()
        activity.tap("Photos on material")
        activity.waitFor(R.id.materialCategoryFragment)
        activity.tap("Canvas")
        activity.waitFor(R.id.productDetailFragment)
        assertTrue(AppStart.waitUntil { activity.findViewById<View>(R.id.startFab)?.performClick() == true })
        activity.waitFor(R.id.imagePickerFragment)
        assertTrue(AppStart.waitUntil { activity.findViewById<ViewPager2>(R.id.viewPager)?.adapter != null })
    }

    @Test
    fun dealOpensTheShop() {
        val activity = overview()
        activity.tap("Spring sale")
        activity.waitFor(R.id.shopFragment)
        activity.shows("Wooden frame black with Poster") // a product of the sale's groups, from the backend
        activity.shows("£26.56")
    }
}
