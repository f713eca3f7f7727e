package de.sellato.myposterapp

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import de.sellato.myposterapp.AppStart.scroll
import de.sellato.myposterapp.feature.main.MainActivity
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailVideoActivity
import de.sellato.myposterapp.feature.productinfo.detail.accessories.AccessoriesDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.accessories.AccessoriesDetailStore
import de.sellato.myposterapp.feature.productinfo.detail.collage.CollageDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.cooperation.CooperationDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.frame.FrameDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.frameonly.FrameOnlyDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.material.MaterialDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.photobox.PhotoboxDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.photobox.PhotoprintDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.photowall.PhotowallDetailFragment
import de.sellato.myposterapp.feature.productinfo.detail.vouchers.GiftVoucherDetailFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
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
        assertTrue("no \"$text\" in ${AppStart.texts(this)}", AppStart.waitUntil { frame(); AppStart.click(this, text).also { if (!it) scroll(window.decorView) } })

    private fun MainActivity.shows(text: String) =
        assertTrue("no \"$text\" in ${AppStart.texts(this)}", AppStart.waitUntil { frame(); text in AppStart.texts(this) })

    /** Lets a frame pass: Compose resumes its collectors on the frame clock, and lays out changed content as a drawn frame would. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun MainActivity.frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        fun layOut(view: View) { if (view is RootForTest) view.measureAndLayoutForTest() else if (view is ViewGroup) (0 until view.childCount).forEach { layOut(view.getChildAt(it)) } }
        layOut(window.decorView)
    }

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
        activity.shows("from £22.68") // the canvas' 45 × 60 cm price from the backend's price rules, in the market's currency
        activity.titled("Canvas")
    }

    @Test
    fun productDetailCreateOpensTheImagePicker() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION)
        val activity = overview()
        activity.tap("Photos on material")
        activity.waitFor(R.id.materialCategoryFragment)
        activity.tap("Canvas")
        activity.waitFor(R.id.productDetailFragment)
        activity.tap(R.id.startFab)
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

    /** Clicks the Compose element tagged [tag] (a tile is tagged with its id), scrolling the screen's list down while it is not on screen. */
    private fun MainActivity.tapTag(tag: String) =
        assertTrue("no $tag", AppStart.waitUntil { frame(); (tagged(window.decorView, tag)?.invoke() == true).also { if (!it) scroll(window.decorView) } })

    private fun tagged(view: View, tag: String): (() -> Boolean)? {
        if (view is RootForTest) find(view.semanticsOwner.unmergedRootSemanticsNode) { it.config.getOrNull(SemanticsProperties.TestTag) == tag }?.let { return it }
        return (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { tagged(g.getChildAt(it), tag) } }
    }

    private fun find(node: SemanticsNode, match: (SemanticsNode) -> Boolean): (() -> Boolean)? =
        node.config.getOrNull(SemanticsActions.OnClick)?.action?.takeIf { match(node) } ?: node.children.firstNotNullOfOrNull { find(it, match) }

    /** Clicks the (classic) view showing [text], or its nearest clickable ancestor. */
    private fun MainActivity.tapView(text: String) = assertTrue("no view \"$text\" in ${AppStart.texts(this)}", AppStart.waitUntil { frame(); AppStart.clickView(window.decorView, text) })

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else listOfNotNull((view as? TextView)?.text?.toString())

    /** The content fragment the product detail shows. */
    private fun MainActivity.detailContent() =
        (navHostFragment!!.childFragmentManager.primaryNavigationFragment as ProductDetailFragment).contentFragment

    /** Waits for the product detail's title to read [text]: a translation, not its key. */
    private fun MainActivity.titled(text: String) {
        val shown = AppStart.waitUntil { frame(); findViewById<TextView>(R.id.nameView)?.text?.toString() == text }
        assertTrue("title \"${findViewById<TextView>(R.id.nameView)?.text}\", not \"$text\"", shown)
    }

    /** Starts a fresh install from a link, as Android does, and declines the onboarding. */
    private fun link(url: String): MainActivity {
        backend = AppStart.backend()
        val activity = AppStart.launch(Intent(Intent.ACTION_VIEW, Uri.parse(url))).get()
        AppStart.declineOnboarding(activity)
        return activity
    }

    @Test
    fun frameTileOpensTheFrameCategoryAndDetail() {
        val activity = overview()
        activity.tap("Picture frames")
        activity.waitFor(R.id.frameCategoryFragment)
        activity.shows("from £28.87") // the wooden frame with a poster in its smallest format, from the price rules
        activity.tap("Wooden frame")
        activity.waitFor(R.id.productDetailFragment)
        assertTrue(AppStart.waitUntil { activity.detailContent() is FrameDetailFragment })
        activity.titled("Wooden frame")
    }

    @Test
    fun frameOnlyTileOpensItsDetail() {
        val activity = overview()
        activity.tap("Picture frames")
        activity.waitFor(R.id.frameCategoryFragment)
        activity.tap("Frame only")
        activity.waitFor(R.id.productDetailFragment)
        activity.shows("from £24.84") // the frame alone, without a print
        assertTrue(activity.detailContent() is FrameOnlyDetailFragment)
        activity.titled("Frame only")
    }

    @Test
    fun photoFrameTileOpensItsDetail() {
        val activity = overview()
        activity.tap("Picture frames")
        activity.waitFor(R.id.frameCategoryFragment)
        activity.tap("Photo frame")
        activity.waitFor(R.id.productDetailFragment)
        assertTrue(AppStart.waitUntil { activity.detailContent() is FrameDetailFragment })
        activity.shows("from £15.49") // the photo frame with a poster in its smallest format, 21 × 29.7 cm, from the price rules
        activity.titled("Photo frame")
    }

    @Test
    fun photoboxTileOpensItsDetail() {
        val activity = overview()
        activity.tap("Photo box")
        activity.waitFor(R.id.productDetailFragment)
        activity.shows("from £16.01") // the small box with 20 glossy photos, from GET photobox-price's rules
        assertTrue(activity.detailContent() is PhotoboxDetailFragment)
        activity.titled("Photo box glossy")
    }

    @Test
    fun photoprintTileOpensItsDetail() {
        val activity = overview()
        activity.tap("Photo prints")
        activity.waitFor(R.id.productDetailFragment)
        activity.shows("10 photos, 15 × 10 cm") // the smallest set of classic prints, at its price from GET photobox-price's rules
        activity.shows("£3.51")
        assertTrue(activity.detailContent() is PhotoprintDetailFragment)
        activity.titled("Classic photo prints")
    }

    @Test
    fun photowallCategoryOpensItsFilter() {
        val activity = overview()
        activity.tap("Photo wall")
        activity.waitFor(R.id.photowallCategoryFragment)
        activity.shows("from £117.06") // the framed trio's three pictures, from the price rules
        activity.tapTag("FLOATING_ACTION_BUTTON")
        activity.waitFor(R.id.photowallFilterFragment)
    }

    @Test
    fun photowallOpensItsDetail() {
        val activity = overview()
        activity.tap("Photo wall")
        activity.waitFor(R.id.photowallCategoryFragment)
        activity.tap("Duo")
        activity.waitFor(R.id.productDetailFragment)
        assertTrue(AppStart.waitUntil { activity.detailContent() is PhotowallDetailFragment })
        activity.shows("white") // the duo's frame type, a bullet point of the frame types table
        activity.shows("About your photo wall") // the detail's headlines, translated
        activity.shows("Size")
    }

    @Test
    fun calendarLinkOpensTheCategoryAndTemplateOverview() {
        val activity = link("myposterapp://category-calendar")
        activity.waitFor(R.id.calendarCategoryFragment)
        activity.shows("from £17.99") // the wall calendar's price from GET calendar-data
        activity.tap("Wall calendar")
        activity.waitFor(R.id.calendarTemplateOverviewFragment)
    }

    @Test
    fun photobookTileOpensThePhotobookCategory() {
        val activity = overview()
        activity.tapTag("category-photobook") // the tile, not the bestseller titled as it above the tiles
        activity.waitFor(R.id.photobookCategoryFragment)
        activity.shows("Photo book designs")
    }

    @Test
    fun photobookBestsellerOpensTheTemplateOverview() {
        val activity = overview() // its bestseller row shows by the remote-config value the app fetches from the backend
        activity.shows("Bestsellers")
        activity.showsNoRawKeys()
        activity.tap("Photo book") // the row's photobook bestseller (titled as its tile), above the tiles
        activity.waitFor(R.id.photobookTemplateOverviewFragment) // the tile itself opens the photobook category
        activity.shows("General") // the topic of the backend's design groups
        activity.showsNoRawKeys()
    }

    @Test
    fun canvasTileOpensTheCanvasDetail() {
        val activity = overview()
        activity.tapTag("category-canvas") // the Canvas tile: its material category's bestseller, the canvas
        activity.waitFor(R.id.productDetailFragment)
        assertTrue(AppStart.waitUntil { activity.detailContent() is MaterialDetailFragment })
        activity.titled("Canvas")
    }

    @Test
    fun cooperationLinkOpensTheCooperationCategory() {
        val activity = link("myposterapp://detail-cooperation")
        activity.waitFor(R.id.cooperationCategoryFragment)
        activity.shows("Cooperation")
    }

    @Test
    fun collageTileOpensItsDetail() {
        val activity = overview()
        activity.tap("Collage")
        activity.waitFor(R.id.productDetailFragment)
        activity.shows("from £4.03") // a 30 × 40 cm poster, the collage's smallest
        assertTrue(activity.detailContent() is CollageDetailFragment)
        activity.titled("Collage")
    }

    @Test
    fun giftVoucherTileOpensItsDetail() {
        val activity = overview()
        activity.tap("Gift voucher")
        activity.waitFor(R.id.productDetailFragment)
        activity.shows("£25.00") // the smallest voucher value of the catalogue
        assertTrue(activity.detailContent() is GiftVoucherDetailFragment)
        activity.titled("Gift voucher")
        activity.showsNoRawKeys()
        // the largest value of the list below, reached as a swipe up does (the gallery collapses, the content scrolls), in the
        // Birthday design picked in the sheet the Design row opens, into the cart
        activity.findViewById<com.google.android.material.appbar.AppBarLayout>(R.id.appBarLayout).setExpanded(false, false)
        activity.tapView("GBP 100")
        activity.tap(R.id.designClickTarget)
        activity.tapView("Birthday")
        activity.tap(R.id.bottomSheetDoneButton)
        activity.tap(R.id.startFab)
        activity.waitFor(R.id.cartFragment)
        assertTrue(AppStart.waitUntil { activity.orderManagerLazy.get().orderResponse?.order?.number?.let { backend!!.order(it) }?.contains("gift-voucher-birthday-100") == true })
        activity.shows("£100.00")
        activity.showsNoRawKeys()
    }

    @Test
    fun accessoryWithSizesOpensTheSizeDialog() {
        val activity = overview()
        activity.tap("Accessories")
        activity.waitFor(R.id.accessoriesDetailFragment)
        activity.shows("from £6.29") // the hanger's price from the price rules
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // scrolls down to the gallery rail, as a user does, until its add button shows above the bottom bar, and taps it
        assertTrue(AppStart.waitUntil {
            activity.frame()
            val item = (0 until list.childCount).map(list::getChildAt).find { "Gallery rail" in texts(it) }
            item?.findViewById<View>(R.id.fab)?.takeIf(AppStart::tappable)
                ?.let { AppStart.tap(AppStart.scrolledTo(it)) } != null || list.scrollBy(0, 200).let { false }
        })
        activity.waitFor(R.id.accessorySizeDialog)
    }

    @Test
    fun fewerThanTenAccessoriesShowNoFilterTabs() {
        val activity = overview()
        activity.tap("Accessories")
        activity.waitFor(R.id.accessoriesDetailFragment)
        activity.shows("from £6.29")
        val fragment = activity.navHostFragment!!.childFragmentManager.primaryNavigationFragment as AccessoriesDetailFragment
        val store = ViewModelProvider(fragment)[AccessoriesDetailStore::class.java]
        // the backend's five accessories, once the photo book and calendar data the screen loads are in: still no filter tabs
        assertTrue(AppStart.waitUntil { activity.frame(); store.currentState.calendars != null })
        activity.frame()
        assertFalse(fragment.binding.tabLayout.isShown)
    }

    @Test
    fun materialCategoryStartsTheAdviser() {
        val activity = overview()
        activity.tap("Photos on material")
        activity.waitFor(R.id.materialCategoryFragment)
        activity.tap("Start adviser")
        activity.waitFor(R.id.productAdviserFragment)
        activity.shows("What is your picture for?")
        activity.tapView("For my home")
        activity.shows("Which style suits your room?")
        // the style's result: its recommended products, the first one started in the configurator's photo picker
        activity.tapView("Modern")
        activity.shows("Aluminium dibond Standard")
        activity.shows("Aluminium frame black with Poster")
        // the results slide in; a finger taps once they rest
        assertTrue(AppStart.waitUntil { activity.frame(); activity.findViewById<View>(R.id.resultRecyclerView).translationY == 0f })
        activity.tap(R.id.startButton)
        activity.waitFor(R.id.imagePickerFragment)
    }

    @Test
    fun photoprintActionOpensThePhotoprintCategory() {
        backend = AppStart.backend()
        val activity = AppStart.launch(Intent("de.sellato.myposterapp.PHOTOPRINT_CATEGORY")).get()
        AppStart.declineOnboarding(activity)
        activity.waitFor(R.id.photoprintCategoryFragment)
        activity.tap("Square")
        activity.waitFor(R.id.productDetailFragment)
        assertTrue(AppStart.waitUntil { activity.detailContent() is PhotoprintDetailFragment })
        activity.titled("Square photo prints")
    }

    @Test
    fun videoButtonOpensTheProductVideos() {
        val activity = overview()
        activity.tap("Photos on material")
        activity.waitFor(R.id.materialCategoryFragment)
        activity.tap("Canvas")
        activity.waitFor(R.id.productDetailFragment)
        activity.tap(R.id.videoButton)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ProductDetailVideoActivity::class.java.name, intent.component?.className)
        val video = Robolectric.buildActivity(ProductDetailVideoActivity::class.java, intent).setup().get()
        assertEquals(listOf("canvas-intro", "canvas-hanging"), video.binding.playerView.cuedVideoIds) // the canvas' videos from the catalogue
    }

    /** The texts of the dialogs on screen (a Compose dialog has a window of its own), laid out as a drawn frame would. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun dialogTexts(): List<String> {
        fun collect(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::collect)
        fun roots(view: View): List<RootForTest> = if (view is RootForTest) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty()
        return ShadowDialog.getShownDialogs().flatMap { roots(it.window!!.decorView) }.onEach { it.measureAndLayoutForTest() }.flatMap { collect(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun dialogShows(vararg texts: String) {
        val shown = AppStart.waitUntil { dialogTexts().containsAll(texts.asList()) }
        assertTrue("no ${texts.asList()} in ${dialogTexts()}", shown)
    }

    @Test
    fun cardTileOpensTheCardCategoryAndItsTiles() {
        val activity = overview()
        activity.tap("Cards")
        activity.waitFor(R.id.cardCategoryFragment)
        activity.tap("Birthday cards") // an occasion tile of the category, from the backend's tiles
        activity.waitFor(R.id.cardThemesFragment)
    }

    @Test
    fun sampleCardsBadgeOpensItsInfoDialog() {
        val activity = overview()
        activity.tap("Cards")
        activity.waitFor(R.id.cardCategoryFragment)
        activity.tap("Sample cards") // the badge of the Christmas cards, which have sample cards
        activity.waitFor(R.id.sampleCardsInfoDialog)
        dialogShows("Sample cards", "Order free sample cards and feel the paper.")
    }

    @Test
    fun photowallFrameDetailsOpenTheProductInfoDialog() {
        val activity = overview()
        activity.tap("Photo wall")
        activity.waitFor(R.id.photowallCategoryFragment)
        activity.tap("Trio") // framed with a wooden frame, whose types the detail explains
        activity.waitFor(R.id.productDetailFragment)
        activity.tapView("More details")
        activity.waitFor(R.id.productInfoDialog)
        dialogShows("black", "Solid wooden frame in black, 2 cm wide.") // the photo wall's frame type and its information
    }

    @Test
    fun cooperationCollageKitDetailAddsItToTheCart() {
        val activity = link("myposterapp://detail-cooperation")
        activity.waitFor(R.id.cooperationCategoryFragment)
        activity.tap("Collage kit")
        activity.waitFor(R.id.productDetailFragment)
        assertTrue(AppStart.waitUntil { activity.detailContent() is CooperationDetailFragment })
        activity.shows("Travel collage with frame")
        activity.shows("from £22.49") // the collage kit's price from the price rules
        activity.tap(R.id.startFab)
        activity.waitFor(R.id.cartFragment)
        activity.shows("Collage kit") // the kit, now in the cart
    }

    @Test
    fun photoboxLinkOpensTheCategoryAndItsDetail() {
        val activity = link("myposterapp://category-photobox")
        activity.waitFor(R.id.photoboxCategoryFragment)
        activity.tap("Photo box matte")
        activity.waitFor(R.id.productDetailFragment)
        assertTrue(AppStart.waitUntil { activity.detailContent() is PhotoboxDetailFragment })
        activity.titled("Photo box matte")
    }
}
