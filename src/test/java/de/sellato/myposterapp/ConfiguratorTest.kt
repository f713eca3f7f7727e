package de.sellato.myposterapp

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import de.sellato.myposterapp.AppStart.scroll
import de.sellato.myposterapp.core.ui.view.CustomEditText
import de.sellato.myposterapp.core.ui.view.PhotoboxPhotoView
import de.sellato.myposterapp.feature.collage.collagerendering.CollageRenderingFragment
import de.sellato.myposterapp.feature.main.MainActivity
import de.sellato.myposterapp.texteditor.TextEditorFragment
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
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend

/** The poster configurator, its custom format dialog, frames overview and accessories, from a photo shared with the app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB") // the backend stand-in's English market
class ConfiguratorTest {
    private var backend: Backend? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    /** A photo shared with the app from another app, as Android starts it: the poster configurator. */
    private fun sharedPhoto(): MainActivity {
        backend = AppStart.backend()
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "shared.jpg")
        Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file.outputStream())
        val intent = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        val activity = AppStart.launch(intent).get()
        // The onboarding's pages, declined as a user does (their order varies with what was asked before).
        AppStart.declineOnboarding(activity, until = R.id.configuratorFragment)
        activity.waitFor(R.id.configuratorFragment)
        activity.shows("£7.27") // the 60 × 45 cm poster fitting the photo, from the backend's price rules
        return activity
    }

    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))

    private fun MainActivity.shows(text: String) =
        assertTrue("no \"$text\" in ${AppStart.texts(this)}", AppStart.waitUntil { frame(); text in AppStart.texts(this) })

    /** Taps the view [id] once the screen is scrolled to it, as a user swipes up to a control below the fold. */
    private fun MainActivity.scrollTap(id: Int) {
        assertTrue(AppStart.waitUntil { frame(); findViewById<View>(id)?.isShown == true })
        AppStart.scrolledTo(findViewById(id))
        tap(id)
    }

    /** Clicks the (classic) view showing [text], or its nearest clickable ancestor. */
    private fun MainActivity.tapView(text: String) =
        assertTrue("no view \"$text\" in ${AppStart.texts(this)}", AppStart.waitUntil { frame(); AppStart.clickView(window.decorView, text) })

    /** Selects tab [index] of the tab row [id], as a user taps it. */
    private fun MainActivity.tab(id: Int, index: Int) = findViewById<TabLayout>(id).getTabAt(index)!!.view.let { AppStart.tap(AppStart.scrolledTo(it)) }

    /** The frame tab of the configurator's app bar. */
    private fun MainActivity.frameMode() {
        tab(R.id.tabLayout, 1)
        shows("Wooden frame black") // the default frame in the price overview
    }

    @Test
    fun posterWithFormatFrameAndMatGoesIntoTheCart() {
        val activity = sharedPhoto()
        activity.tap(R.id.imageFormatButton)
        // the format list, swiped up to the 80 × 60 cm poster
        val formats = activity.findViewById<RecyclerView>(R.id.formatRecyclerView)
        assertTrue(AppStart.waitUntil { frame(); AppStart.clickView(activity.window.decorView, "80 × 60 cm") || formats.scrollBy(0, 100).let { false } })
        activity.shows("£11.81")
        activity.tap(R.id.formatDoneButton)
        activity.frameMode()
        activity.shows("£54.29") // poster and wooden frame
        activity.tab(R.id.frameTabLayout, 1)
        activity.shows("Aluminium frame black")
        activity.shows("£60.23")
        activity.scrollTap(R.id.matButton)
        activity.tap(R.id.matWeiss)
        activity.tap(R.id.matDoneButton)
        activity.tap(R.id.addToCartButton)
        // the poster's recommended accessories are offered first
        activity.waitFor(R.id.accessoriesFragment)
        val order = AppStart.waitUntil { activity.orderManagerLazy.get().orderResponse?.order?.number != null }
        assertTrue(order)
        val stored = backend!!.order(activity.orderManagerLazy.get().orderResponse!!.order.number)!!
        assertTrue(stored, "\"width\":600,\"height\":800" in stored && "\"type\":\"alurahmen-schwarz\",\"mat\":\"mat-weiss\"" in stored && "\"price_current\":60.23" in stored)
        activity.shows("No accessories")
        activity.tap(R.id.continueButton)
        activity.waitFor(R.id.cartFragment)
        activity.shows("£60.23")
    }

    /** The Compose node tagged [tag] in the dialog on screen. */
    private fun MainActivity.dialogNode(tag: String): SemanticsNode? = dialogNode { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun roots(view: View, out: MutableList<RootForTest>) {
        if (view is RootForTest) out += view
        if (view is ViewGroup) for (i in 0 until view.childCount) roots(view.getChildAt(i), out)
    }

    @Test
    fun customFormatEnteredInItsDialogIsConfigured() {
        val activity = sharedPhoto()
        activity.tap(R.id.imageFormatButton)
        activity.tapView("Custom size")
        activity.waitFor(R.id.configuratorCustomFormatDialog)
        for ((tag, value) in listOf("INPUT_1" to "70", "INPUT_2" to "50")) assertTrue(tag, AppStart.waitUntil {
            frame(); activity.dialogNode(tag)?.config?.getOrNull(SemanticsActions.SetText)?.action?.invoke(AnnotatedString(value)) == true
        })
        assertTrue(AppStart.waitUntil { frame(); activity.dialogNode("POSITIVE_BUTTON")?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() == true })
        activity.waitFor(R.id.configuratorFragment)
        activity.shows("70 × 50 cm")
    }

    @Test
    fun accessoryPickedAfterTheConfiguratorIsOrderedWithThePoster() {
        val activity = sharedPhoto()
        activity.tap(R.id.addToCartButton)
        activity.waitFor(R.id.accessoriesFragment)
        // the poster's recommended hangers, narrowed by GET accessory-size to the one fitting its 60 cm width
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(AppStart.waitUntil { frame(); list.childCount == 1 })
        activity.shows("Poster hanger 61 cm")
        AppStart.tap(list.getChildAt(0).findViewById(R.id.incrementButton))
        activity.tap(R.id.continueButton)
        activity.waitFor(R.id.cartFragment)
        val number = activity.orderManagerLazy.get().orderResponse!!.order.number
        assertTrue(AppStart.waitUntil { frame(); "\"accessories\":[{\"id\"" in backend!!.order(number)!! && "\"type\":\"poster-hanger-61\"" in backend!!.order(number)!! })
        activity.shows("Poster hanger 61 cm")
        activity.shows("£16.19")
    }

    /** A fresh install with [count] camera photos, started by [start], and the onboarding declined: the products overview (or [start]'s screen [at]) → [tile]'s product detail. */
    private fun detail(count: Int, vararg tiles: String, start: Intent = Intent(Intent.ACTION_MAIN), at: Int = R.id.productsOverviewFragment): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION)
        AppStart.cameraPhotos(count)
        backend = AppStart.backend()
        val activity = AppStart.launch(start).get()
        AppStart.declineOnboarding(activity)
        activity.waitFor(at)
        // each tile tapped, the screen's list scrolled down as a user does while it is not on screen
        for (tile in tiles) assertTrue("no \"$tile\" in ${AppStart.texts(activity)}", AppStart.waitUntil { frame(); AppStart.click(activity, tile).also { if (!it) scroll(activity.window.decorView) } })
        activity.waitFor(R.id.productDetailFragment)
        return activity
    }

    /** The detail's create button → the image picker's camera album: all its photos picked, then forward. */
    private fun MainActivity.pickPhotos() {
        tap(R.id.startFab)
        waitFor(R.id.imagePickerFragment)
        tapView("Camera")
        assertTrue(AppStart.waitUntil { frame(); photos().isNotEmpty() })
        photos().forEach(AppStart::tap)
        assertTrue(AppStart.waitUntil { frame(); AppStart.click(this, "Continue") })
    }

    private fun MainActivity.photos(): List<View> = mutableListOf<View>().also { collectPhotos(window.decorView, it) }

    private fun collectPhotos(view: View, out: MutableList<View>) {
        if (view is de.sellato.myposterapp.core.imagepicker.ImageSelectionImageView && view.isShown) out += view
        if (view is ViewGroup) for (i in 0 until view.childCount) collectPhotos(view.getChildAt(i), out)
    }

    /** The Compose node in the dialog on screen that fits [match]. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun dialogNode(match: (SemanticsNode) -> Boolean): SemanticsNode? {
        val dialog = ShadowDialog.getLatestDialog() ?: return null
        val roots = mutableListOf<RootForTest>().also { roots(dialog.window!!.decorView, it) }
        roots.forEach { it.measureAndLayoutForTest() } // Robolectric draws no frames; Compose lays out changed content when it draws
        fun find(node: SemanticsNode): SemanticsNode? = node.takeIf(match) ?: node.children.firstNotNullOfOrNull(::find)
        return roots.firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun dialogText(text: String) = dialogNode { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    private fun dialogShows(text: String) = assertTrue("no \"$text\" in the dialog", AppStart.waitUntil { frame(); dialogText(text) != null })

    @Test
    fun photoboxIsConfiguredWithItsDesignInfo() {
        val activity = detail(2, "Photo box")
        // the detail's photo counts, the box's own one chosen, as a user sees them before tapping create
        assertTrue(AppStart.waitUntil { frame(); activity.findViewById<RecyclerView>(R.id.productOptionRecyclerView)?.let { l -> (0 until l.childCount).any { l.getChildAt(it).isSelected } } == true })
        activity.pickPhotos()
        activity.waitFor(R.id.photoboxFragment)
        activity.shows("Total: £16.01") // the small glossy box of 20 photos, from GET photobox-price's rules
        activity.tap(R.id.section) // the box's settings, expanded
        activity.tapView("More details")
        activity.waitFor(R.id.productInfoDialog)
        dialogShows("Prints with a narrow white border.") // the box's design, classic
        // the navigation bar's next button, right after the "1 / 3" of the three designs
        val position = dialogText("1 / 3")!!
        assertTrue(position.parent!!.children.let { it[it.indexOfFirst { n -> n.id == position.id } + 1] }.config[SemanticsActions.OnClick].action!!())
        dialogShows("Prints in an instant-photo look with a wide bottom border.")
        assertTrue(AppStart.waitUntil { frame(); activity.dialogNode("POSITIVE_BUTTON")?.config?.getOrNull(SemanticsActions.OnClick)?.action?.invoke() == true })
        activity.waitFor(R.id.photoboxFragment)
        activity.shows("Polaroid") // the box's settings show the design chosen
        // the paper choice opened: both papers of the small box offered side by side
        AppStart.tap(activity.findViewById<View>(R.id.materialBox).findViewById(R.id.headerClickTarget))
        val papers = activity.findViewById<RecyclerView>(R.id.materialsRecyclerView)
        assertTrue(AppStart.waitUntil { frame(); papers.childCount == 2 && (0 until 2).all { AppStart.tappable(papers.getChildAt(it)) } })
        assertTrue(AppStart.waitUntil { frame(); activity.findViewById<View>(R.id.addToCartButton).isEnabled }) // once the box's photos are stored
        activity.tap(R.id.addToCartButton)
        activity.waitFor(R.id.cartFragment)
        val number = activity.orderManagerLazy.get().orderResponse!!.order.number
        assertTrue(AppStart.waitUntil { frame(); "\"photobox_type\"" in backend!!.order(number)!! })
        activity.shows("£16.01")
    }

    @Test
    fun retroPrintTakesItsTextIntoTheCart() {
        val activity = detail(1, "Retro", start = Intent("de.sellato.myposterapp.PHOTOPRINT_CATEGORY"), at = R.id.photoprintCategoryFragment) // the launcher shortcut
        activity.pickPhotos()
        activity.waitFor(R.id.photoboxFragment)
        // the print's text field, tapped: the text editor opens on it, and the text typed goes with the print into the cart
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        fun field() = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<PhotoboxPhotoView>(R.id.photo)?.findViewById<CustomEditText>(R.id.editText) }.firstOrNull(AppStart::tappable)
        assertTrue(AppStart.waitUntil { frame(); field() != null || list.scrollBy(0, 100).let { false } })
        AppStart.touchOn(field()!!)
        val box = activity.navHostFragment!!.childFragmentManager.primaryNavigationFragment!!
        assertTrue(AppStart.waitUntil { frame(); (box.childFragmentManager.findFragmentByTag("TAG_TEXT_EDITOR_FRAGMENT") as? TextEditorFragment)?.editText != null })
        field()!!.setText("Summer")
        activity.tap(R.id.editTextModeDoneButton)
        assertTrue(AppStart.waitUntil { frame(); activity.findViewById<View>(R.id.addToCartButton).isEnabled }) // once the print's photo is stored
        activity.tap(R.id.addToCartButton)
        activity.waitFor(R.id.cartFragment)
        val number = activity.orderManagerLazy.get().orderResponse!!.order.number
        assertTrue(AppStart.waitUntil { frame(); "\"text\":\"Summer\"" in backend!!.order(number)!! })
    }

    @Test
    fun twoPhotoPrintsGoIntoTheCartInTheSmallestPrintSetHoldingThem() {
        val activity = detail(2, "Photo prints")
        activity.pickPhotos()
        activity.waitFor(R.id.photoboxFragment)
        activity.showsNoRawKeys()
        assertTrue(AppStart.waitUntil { frame(); activity.findViewById<View>(R.id.addToCartButton).isEnabled }) // once the box's photos are stored
        activity.tap(R.id.addToCartButton)
        activity.waitFor(R.id.cartFragment)
        val number = activity.orderManagerLazy.get().orderResponse!!.order.number
        // the two photos, in the set of ten classic 10 × 15 cm prints
        assertTrue(AppStart.waitUntil { frame(); backend!!.order(number)!!.let { "\"photobox_type\":\"photoprint\"" in it && "\"quantity_max\":10" in it && it.split("\"photo_image\"").size == 3 } })
    }

    @Test
    fun photowallWithAFrameColourChosenIsPreviewedAndGoesIntoTheCart() {
        val activity = detail(2, "Photo wall", "Duo")
        activity.pickPhotos()
        activity.waitFor(R.id.photowallFragment)
        activity.shows("£57.74") // the duo's two white wooden frames with 30 × 40 cm posters, from GET price's rules
        // swiped up to the controls below the wall; the frame colour chosen there
        val scrollView = activity.findViewById<androidx.core.widget.NestedScrollView>(R.id.scrollView)
        scrollView.scrollTo(0, activity.findViewById<View>(R.id.controlsContainer).top)
        activity.tapView("black")
        // swiped up to the end of the options, where the preview button rests above the sticky add-to-cart button
        scrollView.scrollTo(0, scrollView.getChildAt(0).height)
        activity.tap(R.id.previewButton)
        activity.waitFor(R.id.photowallPreviewFragment)
        activity.shows("£57.74")
        // the rooms the wall is shown in
        assertTrue(AppStart.waitUntil { frame(); activity.findViewById<RecyclerView>(R.id.roomTypeRecyclerView).adapter?.itemCount == 2 })
        activity.tap(R.id.addToCartButton)
        // the wall's thumbnail drawn while frames pass, the black frame's recommended accessory is offered first
        AppStart.waitUntil { frame(); AppStart.destination(activity) == R.id.accessoriesFragment }
        activity.waitFor(R.id.accessoriesFragment)
        activity.tap(R.id.continueButton)
        activity.waitFor(R.id.cartFragment)
        val number = activity.orderManagerLazy.get().orderResponse!!.order.number
        assertTrue(AppStart.waitUntil { frame(); backend!!.order(number)!!.let { "holzrahmen-schwarz" in it && "holzrahmen-weiss" !in it } })
    }

    @Test
    fun allFramesButtonOpensTheFramesOverviewWithItsFilter() {
        val activity = sharedPhoto()
        activity.tab(R.id.tabLayout, 1)
        activity.shows("Wooden frame black")
        activity.scrollTap(R.id.framesOverviewButton)
        activity.waitFor(R.id.framesOverviewFragment)
        activity.shows("Aluminium frame") // the frames offered for the poster, grouped
        activity.shows("Photo frame")
        activity.tap(R.id.section) // "Filter frames" opens the filter settings
        activity.shows("Show 7 frames") // every frame type offered for the poster, before any filter
        activity.tap(R.id.toggleArrow) // the filter settings closed again
        activity.tapView("silver") // the aluminium frame in silver, picked and applied
        activity.tap(R.id.confirmFrameButton)
        activity.waitFor(R.id.configuratorFragment)
        activity.shows("Aluminium frame silver")
    }

    /** The collage detail's create button → the editor, its 2-tile layout picked and each tile filled with a camera photo. */
    private fun collageOfTwoPhotos(): MainActivity {
        val activity = detail(2, "Collage")
        activity.tap(R.id.startFab)
        activity.waitFor(R.id.collageFragment)
        // the empty layout's tiles, laid out in the editor's grid
        val grid = activity.findViewById<ViewGroup>(R.id.grid)
        assertTrue(AppStart.waitUntil { frame(); grid.childCount == 4 && grid.getChildAt(0).width > 0 })
        // the layouts offered side by side; the 2-tile one tapped takes the grid's place
        activity.tap(R.id.layoutsButton)
        val layouts = activity.findViewById<RecyclerView>(R.id.layoutsRecyclerView)
        fun other() = (0 until layouts.childCount).map(layouts::getChildAt).singleOrNull { !it.isSelected }?.findViewById<View>(R.id.image)
        assertTrue(AppStart.waitUntil { frame(); layouts.childCount == 2 && other()?.let(AppStart::tappable) == true })
        AppStart.tap(other()!!)
        // each tile filled in turn: tapped, one camera photo picked for it
        for (tile in 0..1) {
            val tiles = activity.findViewById<ViewGroup>(R.id.grid)
            assertTrue(AppStart.waitUntil { frame(); tiles.childCount == 2 && tiles.getChildAt(tile).width > 0 })
            AppStart.touchOn(tiles.getChildAt(tile))
            activity.waitFor(R.id.imagePickerFragment)
            assertTrue(AppStart.waitUntil { frame(); activity.findViewById<RecyclerView>(R.id.recyclerView).let { l -> l.childCount > 0 && (0 until l.childCount).map(l::getChildAt).all { it.height == it.width && it.findViewById<View>(R.id.name)?.let(AppStart::tappable) == true } } }) // album rows one cell high, their names in the window
            activity.tapView("Camera")
            assertTrue(AppStart.waitUntil { frame(); activity.photos().size == 2 })
            AppStart.tap(activity.photos()[tile])
            assertTrue(AppStart.waitUntil { frame(); AppStart.click(activity, "Continue") })
            activity.waitFor(R.id.collageFragment)
        }
        return activity
    }

    @Test
    fun collageOfPickedPhotosIsRenderedAndGoesIntoTheCart() {
        val activity = collageOfTwoPhotos()
        // the finish item, offered only once the collage has photos
        assertTrue(AppStart.waitUntil { frame(); activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_forward, 0) })
        activity.waitFor(R.id.collageRenderingFragment)
        activity.shows("Photo 2 of 2") // the two picked photos loaded into the rendered collage
        // the rendered collage is not saved to the gallery, then put on a poster
        assertTrue(AppStart.waitUntil { frame(); (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.getButton(android.content.DialogInterface.BUTTON_NEGATIVE)?.takeIf { it.text == "No" }?.let(AppStart::tap) != null })
        activity.waitFor(R.id.collageMaterialFragment)
        activity.tapView("Poster")
        activity.waitFor(R.id.configuratorFragment)
        activity.shows("75 × 100 cm") // the largest poster of the collage's own 3:4 ratio
        activity.tap(R.id.addToCartButton)
        activity.waitFor(R.id.accessoriesFragment)
        activity.tap(R.id.continueButton)
        activity.waitFor(R.id.cartFragment)
        val number = activity.orderManagerLazy.get().orderResponse!!.order.number
        assertTrue(AppStart.waitUntil { frame(); "\"photo\":{\"material\":\"poster\"" in backend!!.order(number)!! && "\"virtual_product_type\":\"collage\"" in backend!!.order(number)!! })
        activity.shows("Poster")
    }

    @Test
    fun collageTextTypedIsStoredWithTheCollageForItsRendering() {
        val activity = collageOfTwoPhotos()
        // the bottom bar's Text: a new text on the collage, typed into while the editor shows its keyboard, then Done
        activity.tap(R.id.textButton)
        fun field() = activity.findViewById<View>(R.id.textsContainer).findViewById<CustomEditText>(R.id.editText)
        assertTrue(AppStart.waitUntil { frame(); field()?.isFocused == true })
        field().setText("Summer")
        activity.tap(R.id.editTextModeDoneButton)
        // the finish item: the collage stored for its rendering holds the text
        assertTrue(AppStart.waitUntil { frame(); activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_forward, 0) })
        activity.waitFor(R.id.collageRenderingFragment)
        val rendering = activity.navHostFragment!!.childFragmentManager.primaryNavigationFragment as CollageRenderingFragment
        assertEquals(listOf("Summer"), rendering.collageStorage.getCollageState(rendering.requireArguments().getString("collageKey")!!)!!.collage.texts.map { it.content })
    }
}
