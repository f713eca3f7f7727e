package de.sellato.myposterapp

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.sellato.myposterapp.AppStart.scroll
import de.sellato.myposterapp.canvas.model.ConfigurationCanvasText
import de.sellato.myposterapp.core.ui.view.canvas.CanvasElementView
import de.sellato.myposterapp.core.ui.view.canvas.CanvasView
import de.sellato.myposterapp.core.imagepicker.ImageSelectionImageView
import de.sellato.myposterapp.feature.main.MainActivity
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewFragmentDirections
import androidx.appcompat.app.AlertDialog
import com.google.android.material.appbar.AppBarLayout
import java.io.File
import java.time.LocalDate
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend

/** Calendars and cards: from the calendar template overview and the card themes to their product details, configurators and text editor. */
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
        dialog()?.let(::layOut)
    }

    /** The window of the dialog on top of the screen (a Compose dialog has its own, outside the activity's). */
    private fun dialog(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    /** The Compose nodes of the dialog on top of the screen. */
    private fun dialogNodes(): List<SemanticsNode> {
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)
        fun nodes(v: View): List<SemanticsNode> = if (v is RootForTest) nodes(v.semanticsOwner.unmergedRootSemanticsNode)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { nodes(g.getChildAt(it)) } }.orEmpty()
        return dialog()?.let(::nodes).orEmpty()
    }

    private fun dialogTexts() = dialogNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /** Taps the dialog's button showing [text] (the text's nearest clickable ancestor). */
    private fun MainActivity.press(text: String) = assertTrue("no \"$text\" in ${dialogTexts()}", AppStart.waitUntil {
        frame()
        var node = dialogNodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node?.config?.get(SemanticsActions.OnClick)?.action?.invoke() == true
    })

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

    /** Taps the Compose control tagged [tag] (the canvas toolbar's icon buttons carry test tags, no text). */
    private fun MainActivity.tapTag(tag: String) {
        fun click(node: SemanticsNode): Boolean = node.config.getOrNull(SemanticsProperties.TestTag) == tag && node.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke() == true ||
            node.children.any { click(it) }
        fun find(view: View): Boolean = view.isShown && ((view is RootForTest && click(view.semanticsOwner.unmergedRootSemanticsNode)) ||
            (view is ViewGroup && (0 until view.childCount).any { find(view.getChildAt(it)) }))
        assertTrue("no $tag", AppStart.waitUntil { frame(); find(window.decorView) })
    }

    /**
     * Starts the app with [intent] and declines the onboarding's pages as a user does (their order varies with
     * what was asked before, as in CanvasProductsTest) until [destination] shows.
     */
    private fun start(intent: Intent, destination: Int): MainActivity {
        backend = AppStart.backend()
        val activity = AppStart.launch(intent).get()
        AppStart.declineOnboarding(activity, until = destination)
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
    fun calendarSizeWithoutTheFinishDropsItsExtraProductionDay() {
        val activity = calendarTemplates()
        activity.tap("Klassisch") // the A4 wall calendar with the design group's gold finish, a day longer in production
        activity.waitFor(R.id.productDetailFragment)
        activity.shows("Production time: 5 days")
        activity.findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(false, false)
        assertTrue(AppStart.waitUntil { activity.frame(); activity.findViewById<View>(R.id.formatClickTarget)?.let { AppStart.tappable(AppStart.scrolledTo(it)) } == true })
        activity.tap(R.id.formatClickTarget)
        assertTrue(AppStart.waitUntil { activity.frame(); AppStart.clickView(activity.window.decorView, "A3 portrait") }) // a size the backend offers no finish for
        activity.shows("Production time: 4 days\nExpress shipping available")
    }

    @Test
    fun calendarTemplatesShowTheLoadingErrorWhenTheBackendCannotBeReached() {
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("myposterapp://category-calendar")), R.id.calendarCategoryFragment)
        backend!!.stop() // the shop backend can't be reached as the user opens the wall calendars
        activity.tap("Wall calendar")
        activity.waitFor(R.id.calendarTemplateOverviewFragment)
        // GET calendar-data fails: the error dialog shows, not an endless loading indicator; its OK leaves the screen
        assertTrue(AppStart.waitUntil { activity.frame(); (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
            ?.findViewById<TextView>(android.R.id.message)?.text == "The data could not be loaded. Please try again." })
        AppStart.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        assertTrue(AppStart.waitUntil { activity.frame(); AppStart.destination(activity) == R.id.calendarCategoryFragment })
    }

    /** One camera photo in the device's media store, readable by the app. */
    private fun cameraPhoto() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION)
        AppStart.cameraPhotos(1)
    }

    /** The shown view of the screen that fits [predicate], innermost first. */
    private fun MainActivity.view(predicate: (View) -> Boolean): View? {
        fun find(v: View): View? = if (!v.isShown) null else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } } ?: v.takeIf(predicate)
        return find(window.decorView)
    }

    private fun View.hasText(text: String): Boolean =
        (this is TextView && this.text.toString() == text) || (this is ViewGroup && (0 until childCount).any { getChildAt(it).hasText(text) })

    @Test
    fun calendarDetailStartsTheConfiguratorWithItsStartDateDialog() {
        val activity = calendarConfigurator()
        // the start-date dialog: two months on, applied; the backend's pages for the new start
        val year = LocalDate.now().year + 1
        activity.tap("Starts January $year")
        assertTrue(AppStart.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        repeat(2) { AppStart.tap(dialog.findViewById(R.id.nextButton)!!); shadowOf(Looper.getMainLooper()).idle() }
        AppStart.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        activity.shows("Starts March $year")
    }

    /** The calendar configurator with the camera photo picked at its start. */
    private fun calendarConfigurator(): MainActivity {
        cameraPhoto()
        val activity = calendarTemplates()
        activity.tap("Klassisch")
        activity.waitFor(R.id.productDetailFragment)
        activity.shows("Size")
        activity.tap(R.id.startFab)
        activity.waitFor(R.id.imagePickerFragment)
        // the local gallery's "Camera" album (tapped again if its photos don't show within a while), then its photo, then continue
        var tapped = 0L
        assertTrue(AppStart.waitUntil {
            activity.view { it is ImageSelectionImageView }?.let(AppStart::tap) != null || (System.currentTimeMillis() - tapped > 2_000 && activity.view { it.parent is RecyclerView && it.hasText("Camera") }?.let(AppStart::tap) != null)
                .also { if (it) tapped = System.currentTimeMillis() }.let { false }
        })
        assertTrue(AppStart.waitUntil { activity.findViewById<View>(R.id.continueButton).isEnabled })
        activity.tap(R.id.continueButton)
        activity.waitFor(R.id.calendarConfiguratorFragment)
        activity.shows("Cover") // the backend's design, laid out from GET calendar-design
        activity.showsNoRawKeys()
        return activity
    }

    @Test
    fun calendarPreviewShowsTheMonths() {
        val activity = calendarConfigurator()
        activity.tap("Preview") // the footer's button below the pages
        activity.waitFor(R.id.calendarPreviewFragment)
        activity.shows("Cover")
        activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager).currentItem = 1 // a swipe to the next page
        activity.shows("January")
    }

    @Test
    fun calendarDraftIsKeptOnBackAndContinued() {
        val activity = calendarConfigurator() // its picked photo fills the cover's slot
        activity.shows("Add to cart") // the add-to-cart button, once the calendar's images count as persisted
        activity.onBackPressedDispatcher.onBackPressed() // leaving the configurator keeps the calendar as a draft
        // frames pass while the draft's cover thumbnail renders, then the category shows
        assertTrue(AppStart.waitUntil { activity.frame(); AppStart.destination(activity) == R.id.calendarCategoryFragment })
        activity.tap("Continue") // the category's draft item
        activity.waitFor(R.id.calendarConfiguratorFragment)
        activity.shows("Cover")
    }

    @Test
    fun calendarWithItsDesignTextUnchangedAsksToCheckItBeforeTheCart() {
        val activity = calendarConfigurator() // the cover's title stays as the design has it
        fun addToCart() {
            activity.tap("Add to cart")
            activity.press("Ignore") // the months' empty photo slots
            // the texts dialog's table: the design's text beside its page
            assertTrue("${dialogTexts()}", AppStart.waitUntil { activity.frame(); dialogTexts().containsAll(listOf("Texts not changed yet", "Your title", "Cover")) })
        }
        addToCart()
        activity.press("Check") // back to the configurator to change it
        assertTrue(AppStart.waitUntil { activity.frame(); dialog() == null })
        activity.waitFor(R.id.calendarConfiguratorFragment)
        addToCart()
        activity.press("Ignore") // the calendar goes into the cart as it is
        // frames pass while its cover thumbnail renders
        assertTrue(AppStart.waitUntil { activity.frame(); AppStart.destination(activity) == R.id.cartFragment })
    }

    /** The Christmas themes' first theme's product detail. */
    private fun cardDetail(): MainActivity {
        val activity = start(Intent(Intent.ACTION_MAIN), R.id.productsOverviewFragment)
        // as the overview's card bestseller click does for its occasion (see CanvasProductsTest)
        activity.navHostFragment!!.navController.navigate(ProductsOverviewFragmentDirections.actionProductsOverviewFragmentToCardThemesFragment("detail-card-christmas"))
        activity.waitFor(R.id.cardThemesFragment)
        activity.tap("Winterwald") // the backend's first Christmas theme
        activity.waitFor(R.id.cardProductDetailFragment)
        activity.shows("Standard paper") // the theme's default paper from GET card-details
        return activity
    }

    @Test
    fun cardThemeOpensItsProductDetail() {
        cardDetail()
    }

    /** The card configurator, from the product detail's start button. */
    private fun cardConfigurator(): MainActivity {
        val activity = cardDetail()
        activity.tap("Undefined-android:configurator.preview.customize.button") // the code's own (untranslated) start button text
        activity.waitFor(R.id.cardConfiguratorFragment)
        return activity
    }

    @Test
    fun cardSetGoesIntoTheCartAtTheConfiguratorsPrice() {
        val activity = cardConfigurator()
        activity.shows("Front") // the backend's card design, laid out
        // the top bar's price of a card of the set the theme suggests (10 cards)
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { activity.frame(); AppStart.texts(activity).any { it.startsWith("Folded card | £") } })
        val each = AppStart.texts(activity).first { it.startsWith("Folded card | £") }.substringAfter("£").toBigDecimal()
        assertTrue(AppStart.waitUntil { activity.frame(); AppStart.click(activity, "Add to cart") })
        activity.press("Ignore") // the design's greeting, left as it is
        assertTrue(AppStart.waitUntil { activity.frame(); AppStart.destination(activity) == R.id.cartFragment })
        activity.shows("10 pcs.")
        activity.shows("£" + each.multiply(java.math.BigDecimal.TEN))
    }

    @Test
    fun cardDetailStartsTheConfigurator() {
        val activity = cardConfigurator()
        activity.shows("Front") // the backend's card design, laid out from GET card-design
        activity.showsNoRawKeys()
    }

    @Test
    fun cardDraftIsKeptOnBackAndContinued() {
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("myposterapp://category-card")), R.id.cardCategoryFragment)
        activity.tap("Christmas cards")
        activity.tap("Winterwald")
        activity.tap("Undefined-android:configurator.preview.customize.button")
        activity.waitFor(R.id.cardConfiguratorFragment)
        activity.shows("Front")
        activity.shows("Add to cart") // the add-to-cart button, once the card's images count as persisted
        activity.onBackPressedDispatcher.onBackPressed() // leaving the configurator keeps the card as a draft
        activity.waitFor(R.id.cardProductDetailFragment)
        activity.navHostFragment!!.navController.popBackStack(R.id.cardCategoryFragment, false)
        activity.tap("Continue") // the category's draft item
        activity.waitFor(R.id.cardConfiguratorFragment)
        activity.shows("Front")
    }

    @Test
    fun cardTextStretchedByItsCornerKeepsItsAngle() {
        val activity = cardConfigurator()
        activity.tapTag("AddTextButton") // the new text, selected
        val canvas = { activity.view { it is CanvasView && it.children.any { c -> c is CanvasElementView<*, *> && c.isSelected } } as CanvasView? }
        assertTrue(AppStart.waitUntil { activity.frame(); canvas() != null })
        val text = { canvas()!!.children.filterIsInstance<CanvasElementView<*, *>>().first { it.view.isSelected } }
        val before = text().element!!
        // a finger on the text's right end, pulled down and out past its bottom right corner, and lifted
        val at = text().view.let { v -> AppStart.windowPoint(v, v.width - 8f, v.height / 2f) }
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, by: Float) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + by, at[1] + by, 0)
            .run { source = InputDevice.SOURCE_TOUCHSCREEN; activity.window.decorView.dispatchTouchEvent(this); recycle() }
        send(MotionEvent.ACTION_DOWN, 0f)
        for (by in listOf(30f, 40f, 50f)) { activity.frame(); send(MotionEvent.ACTION_MOVE, by) }
        send(MotionEvent.ACTION_UP, 50f)
        assertTrue(AppStart.waitUntil(5_000) { activity.frame(); text().element!!.width != before.width })
        assertEquals(before.rotation, text().element!!.rotation, 0.001) // stretched, not turned
        assertTrue("${text().element}", text().element!!.width > before.width)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the text's lines are measured in its font as Android does
    fun cardTextMadeTallerAndNarrowerBreaksOntoTwoLines() {
        val activity = cardConfigurator()
        val canvas = { activity.view { it is CanvasView && it.children.any { c -> (c as? CanvasElementView<*, *>)?.element is ConfigurationCanvasText } } as CanvasView? }
        assertTrue(AppStart.waitUntil { activity.frame(); canvas() != null })
        // the design's greeting "Your text", one line high
        val text = { canvas()!!.children.filterIsInstance<CanvasElementView<*, *>>().first { it.element is ConfigurationCanvasText } }
        AppStart.touch(text().view)
        assertTrue(AppStart.waitUntil(5_000) { activity.frame(); text().view.isSelected })
        // a finger at [x], [y] of the text, moved by each of [moves] and lifted
        fun drag(x: Float, y: Float, moves: List<Pair<Float, Float>>) {
            val at = text().view.let { v -> AppStart.windowPoint(v, x, y) }
            val down = SystemClock.uptimeMillis()
            fun send(action: Int, by: Pair<Float, Float>) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + by.first, at[1] + by.second, 0)
                .run { source = InputDevice.SOURCE_TOUCHSCREEN; activity.window.decorView.dispatchTouchEvent(this); recycle() }
            send(MotionEvent.ACTION_DOWN, 0f to 0f)
            for (by in moves) { activity.frame(); send(MotionEvent.ACTION_MOVE, by) }
            send(MotionEvent.ACTION_UP, moves.last())
            activity.frame()
        }
        // its bottom edge pulled down to more than twice its height, then its right end pulled in to under a third of its width
        text().view.let { v -> drag(v.width / 2f, v.height / 2f, listOf(0f to 30f, 0f to 60f, 0f to 80f)) }
        assertTrue(AppStart.waitUntil(5_000) { activity.frame(); text().view.height > 80 })
        val width = text().view.width
        text().view.let { v -> drag(v.width - 8f, v.height / 2f, listOf(20f to 0f, -80f to 0f, -(v.width - 76f) to 0f)) }
        assertTrue(AppStart.waitUntil(5_000) { activity.frame(); text().view.width < width / 3 })
        assertEquals(listOf("Your", "text"), (text().element as ConfigurationCanvasText).lines.map { it.trim() })
    }

    @Test
    fun cardTextOpensTheCanvasTextEditor() {
        val activity = cardConfigurator()
        activity.tapTag("AddTextButton") // the page toolbar's "add text"
        activity.tapTag("EditTextButton") // the new text's toolbar
        activity.waitFor(R.id.canvasTextEditorFragment)
        activity.shows("Roboto-Regular") // the card data's font (the configurator opened only once it was downloaded from the backend)
    }
}
