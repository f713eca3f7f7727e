package de.sellato.myposterapp

import android.Manifest
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavDirections
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.AppStart.scroll
import de.sellato.myposterapp.core.imagepicker.ImageSelectionImageView
import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.feature.photobook.entry.typeselection.PhotobookTypeSelectionFragmentDirections
import de.sellato.myposterapp.feature.main.MainActivity
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewFragmentDirections
import de.sellato.myposterapp.photobook.model.PhotobookEntryType
import de.sellato.myposterapp.photobook.model.PhotobookPageType
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import stubs.backend.Backend

/** Photobook, calendar and card configurators and their text editors, from the products overview. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB") // the backend stand-in's English market
class CanvasProductsTest {
    private var backend: Backend? = null
    private var shown: MainActivity? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    private fun overview(): MainActivity {
        backend = AppStart.backend()
        val activity = AppStart.launch().get().also { shown = it }
        // The onboarding's pages, declined as a user does (their order varies with what was asked before).
        AppStart.declineOnboarding(activity, until = R.id.productsOverviewFragment)
        activity.waitFor(R.id.productsOverviewFragment)
        return activity
    }

    /** Lets a frame pass (Compose lays out and draws on frames). */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        // Robolectric draws no frames, and Compose lays out changed content when it draws: lay it out as a frame would.
        fun layOut(view: View) { if (view is RootForTest) view.measureAndLayoutForTest() else if (view is ViewGroup) (0 until view.childCount).forEach { layOut(view.getChildAt(it)) } }
        shown?.window?.decorView?.let(::layOut)
    }

    private fun MainActivity.shows(text: String) =
        assertTrue("no \"$text\" in ${AppStart.texts(this)}", AppStart.waitUntil { frame(); text in AppStart.texts(this) })

    /** Taps [text], scrolling the screen's list down as a user does while it is not on screen. */
    private fun MainActivity.tap(text: String) =
        assertTrue("no \"$text\" in ${AppStart.texts(this)}", AppStart.waitUntil { frame(); AppStart.click(this, text).also { if (!it) scroll(window.decorView) } })

    /** Taps the overview's tile [id] (each is tagged with its id): the bestseller row above the tiles shows some tiles' titles too. */
    private fun MainActivity.tapTile(id: String) = assertTrue("no tile $id", AppStart.waitUntil { frame(); tagged(window.decorView, id).also { if (!it) scroll(window.decorView) } })

    private fun tagged(view: View, tag: String): Boolean = view.isShown && (view is RootForTest && clickTagged(view.semanticsOwner.unmergedRootSemanticsNode, tag) ||
        view is ViewGroup && (0 until view.childCount).any { tagged(view.getChildAt(it), tag) })

    private fun clickTagged(node: SemanticsNode, tag: String): Boolean =
        if (node.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.TestTag) == tag) node.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke() == true
        else node.children.any { clickTagged(it, tag) }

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
        activity.shows("Folded card, landscape") // the product filter from the themes' cards
    }

    @Test
    fun photobookTemplateOverviewShowsTheBackendsDesigns() {
        val activity = overview()
        // as the overview's photobook bestseller click does (ProductsOverviewRouter.photobookTemplateOverview)
        activity.open(ProductsOverviewFragmentDirections.actionProductsOverviewFragmentToPhotobookTemplateOverviewFragment(PhotobookTemplateOverviewFragmentArgsData(null, null, null, null, false)))
        activity.waitFor(R.id.photobookTemplateOverviewFragment)
        activity.shows("General") // the topic of the backend's design groups
    }

    /** Taps the shown classic view showing [text] (or its nearest clickable ancestor), as a finger does. */
    private fun MainActivity.tapView(text: String) = assertTrue("no view \"$text\" in ${AppStart.texts(this)}", AppStart.waitUntil {
        frame()
        fun find(v: View): View? = if (v.isShown && v is TextView && v.text.toString() == text) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var v = find(window.decorView)
        while (v != null && !v.isClickable) v = v.parent as? View
        v != null && AppStart.tappable(v) && run { AppStart.tap(v); true }
    })

    @Test
    fun photobookDesignIsMadeFromPickedPhotos() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION)
        AppStart.cameraPhotos(4)
        val activity = overview()
        activity.tapTile("category-photobook")
        activity.waitFor(R.id.photobookCategoryFragment)
        activity.showsNoRawKeys()
        activity.tap("Photo book designs")
        activity.waitFor(R.id.photobookTemplateOverviewFragment)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val design = { (0 until list.childCount).map(list::getChildAt).firstOrNull { list.getChildViewHolder(it).itemViewType == 2 } } // a design row
        assertTrue(AppStart.waitUntil { design() != null })
        activity.showsNoRawKeys()
        AppStart.tap(design()!!)
        activity.waitFor(R.id.photobookTemplateDetailFragment)
        activity.shows("5 working days") // the production time of the backend's photobook price
        activity.shows("Continue")
        activity.showsNoRawKeys()
        activity.tap(R.id.applyButton)
        activity.waitFor(R.id.photobookTypeSelectionFragment)
        activity.showsNoRawKeys()
        activity.tap("Hardcover")
        activity.tap("Choose photos") // the design's book, made from the camera's photos
        activity.waitFor(R.id.imagePickerFragment)
        activity.tapView("Camera")
        val photos = { shown(activity.window.decorView, ImageSelectionImageView::class.java) }
        assertTrue(AppStart.waitUntil { frame(); photos().isNotEmpty() })
        photos().forEach(AppStart::tap)
        assertTrue(AppStart.waitUntil { frame(); AppStart.click(activity, "Continue") })
        activity.waitFor(R.id.photobookImageSortingFragment) // the picked photos, to be sorted into the book
        activity.showsNoRawKeys()
        activity.tap(R.id.continueButton)
        activity.waitFor(R.id.photobookTemplateOptionsFragment) // the book's looks, from the template service, for the photos
        activity.shows("Full")
        activity.showsNoRawKeys()
        activity.tapView("Balanced")
        activity.tap(R.id.button)
        activity.waitFor(R.id.photobookConfiguratorFragment)
        activity.shows("Cover")
        // the balanced look's 26 pages, and the design's cover (the page on screen) holding the first photo in its slot, as the
        // template service placed it (the list is not scrolled down to the footer's photo count: a jump by the semantics' scroll
        // action, unlike a finger's drag, leaves the list and the page it follows to the centre chasing each other without end)
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { frame(); AppStart.texts(activity).any { it.startsWith("26 pages, £") } })
        val cover = { shown(activity.window.decorView, PhotobookPageView::class.java).mapNotNull { it.getData()?.page }.singleOrNull { it.type == PhotobookPageType.COVER } }
        assertTrue(AppStart.waitUntil { frame(); cover()?.canvas?.slots?.singleOrNull()?.photo?.image?.url?.toString()?.startsWith("content://media/external/images/media/1") == true })
        activity.showsNoRawKeys()
        // into the cart, its pages left without photos as they are: the book's line at the configurator's price
        val price = AppStart.texts(activity).first { it.startsWith("26 pages, £") }.substringAfter(", ")
        // (the top bar's button, once the book's images count as stored; no scroll: see above)
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { frame(); AppStart.click(activity, "Add to cart") })
        assertTrue(AppStart.waitUntil { frame(); dialogClick("Ignore") })
        assertTrue(AppStart.waitUntil { frame(); AppStart.destination(activity) == R.id.cartFragment })
        activity.shows(price)
    }

    /** Taps the element showing [text] in the dialog on top (the generic dialog is Compose in its own window). */
    private fun dialogClick(text: String): Boolean {
        val root = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView as? ViewGroup ?: return false
        fun roots(v: View): List<RootForTest> = listOfNotNull(v as? RootForTest) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        fun find(n: SemanticsNode): SemanticsNode? = n.takeIf { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.any { t -> t.text == text } == true }
            ?: n.children.firstNotNullOfOrNull(::find)
        var node = roots(root).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        return node?.config?.get(SemanticsActions.OnClick)?.action?.invoke() == true
    }

    /** The views of [type] on screen. */
    private fun <T : View> shown(view: View, type: Class<T>): List<T> = if (!view.isShown) emptyList() else
        listOfNotNull(type.takeIf { it.isInstance(view) }?.cast(view)) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it), type) } } ?: emptyList())

    @Test
    fun photobookConfiguratorLaysOutTheTemplateServicesPages() {
        val activity = photobookConfigurator()
        activity.shows("Classic") // the chosen design
    }

    /** The photobook configurator, with the template service's cover page laid out. */
    private fun photobookConfigurator(): MainActivity {
        val activity = overview()
        activity.tapTile("category-photobook")
        activity.waitFor(R.id.photobookCategoryFragment)
        activity.tap("Design a photo book")
        activity.waitFor(R.id.photobookTypeSelectionFragment)
        // as the type selection's "start without images" does for the first book and the backend's first design
        activity.open(PhotobookTypeSelectionFragmentDirections.actionPhotobookTypeSelectionFragmentToPhotobookConfiguratorFragment(
            PhotobookConfiguratorFragmentArgsData(photobookId = 1, templateId = 201, pageCount = 24, entryType = PhotobookEntryType.TEMPLATE)))
        activity.waitFor(R.id.photobookConfiguratorFragment)
        activity.shows("Cover")
        return activity
    }

    /** The shown Compose node that [matches], with the Compose view it is in. */
    private fun MainActivity.node(matches: (SemanticsNode) -> Boolean): Pair<View, SemanticsNode>? {
        fun find(n: SemanticsNode): SemanticsNode? = n.takeIf(matches) ?: n.children.firstNotNullOfOrNull(::find)
        fun roots(v: View): List<View> = if (!v.isShown) emptyList() else listOfNotNull(v.takeIf { it is RootForTest }) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        return roots(window.decorView).firstNotNullOfOrNull { r -> find((r as RootForTest).semanticsOwner.unmergedRootSemanticsNode)?.let { r to it } }
    }

    /** A finger's swipe up from the middle of [node] in [root]: down, a few moves a frame apart, up. */
    private fun swipeUp(root: View, node: SemanticsNode, by: Float = 220f) {
        val at = node.boundsInRoot.center
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.x, y, 0).run { source = InputDevice.SOURCE_TOUCHSCREEN; root.dispatchTouchEvent(this); recycle() }
        send(MotionEvent.ACTION_DOWN, at.y + 100)
        for (i in 1..4) { frame(); send(MotionEvent.ACTION_MOVE, at.y + 100 - by * i / 4) }
        frame(); send(MotionEvent.ACTION_MOVE, at.y + 100 - by)
        send(MotionEvent.ACTION_UP, at.y + 100 - by)
    }

    @Test
    fun photobookPreviewShowsTheBooksPagesAndPutsItIntoTheCart() {
        val activity = photobookConfigurator()
        activity.shows("Add to cart") // once the book's images count as persisted
        val price = AppStart.texts(activity).first { it.startsWith("24 pages, £") }.substringAfter(", ")
        // swiped up page by page, as a finger does, until the footer's Preview button (its icon names it) shows in the list
        val list = { activity.node { it.config.getOrNull(SemanticsProperties.TestTag) == "PRIMARY_SCROLLING_CONTAINER" }!! }
        val preview = { activity.node { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Preview") == true } }
        assertTrue(AppStart.waitUntil { repeat(20) { frame() }
            preview()?.second?.boundsInRoot?.let { it.top >= list().second.boundsInRoot.top && it.bottom <= list().second.boundsInRoot.bottom } == true || list().let { (root, node) -> swipeUp(root, node); false } })
        val (root, button) = preview()!!
        AppStart.touch(root, button.boundsInRoot.center.x, button.boundsInRoot.center.y) // a tap at its centre
        activity.waitFor(R.id.photobookPreviewFragment)
        listOf("Cover", "Page 1", "Page 2", "Next").forEach { activity.shows(it) } // the book's pages, to be turned
        activity.tap(R.id.addToCartButton)
        assertTrue(AppStart.waitUntil { frame(); AppStart.destination(activity) == R.id.cartFragment }) // frames pass while its thumbnail renders
        activity.shows(price)
    }

    @Test
    fun photobookDraftIsKeptOnBackAndContinued() {
        val activity = photobookConfigurator()
        activity.shows("Add to cart") // the add-to-cart button, once the book's images count as persisted
        activity.onBackPressedDispatcher.onBackPressed() // leaving the configurator keeps the book as a draft
        activity.waitFor(R.id.photobookCategoryFragment)
        activity.tap("Continue") // the category's draft item
        activity.waitFor(R.id.photobookConfiguratorFragment)
        activity.shows("Classic") // the draft's design
    }

    @Test
    fun photobookTypeSelectionLeadsToTheDesignsForTheChosenBook() {
        val activity = overview()
        activity.tapTile("category-photobook")
        activity.waitFor(R.id.photobookCategoryFragment)
        activity.tap("Design a photo book")
        activity.waitFor(R.id.photobookTypeSelectionFragment)
        activity.shows("from £16.19") // the backend's softcover book, at the market's price
        activity.tap("Hardcover")
        activity.tap("Continue")
        activity.waitFor(R.id.photobookTemplateOverviewFragment)
    }
}
