package de.sellato.myposterapp

import android.Manifest
import android.accounts.Account
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import com.google.android.material.tabs.TabLayout
import de.sellato.myposterapp.AppStart.scroll
import de.sellato.myposterapp.core.imagepicker.ImageSelectionImageView
import de.sellato.myposterapp.core.imagepicker.QuantitySelectorView
import de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumImageUploadWorker
import de.sellato.myposterapp.feature.main.MainActivity
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.Backend

/** The image picker, shared albums, photo clusters and the image editor, from the app's start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB") // the backend stand-in's English market
class ImagesTest {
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

    /** Lets a frame pass: Robolectric draws none, and Compose lays out changed content when it draws. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun MainActivity.frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        fun layOut(view: View) { if (view is RootForTest) view.measureAndLayoutForTest() else if (view is ViewGroup) (0 until view.childCount).forEach { layOut(view.getChildAt(it)) } }
        layOut(window.decorView)
    }

    /** Waits until [text] shows; with [scrolling], scrolling the screen's list down as a user does while it is not on screen. */
    private fun MainActivity.shows(text: String, scrolling: Boolean = false) =
        assertTrue("no \"$text\" in ${AppStart.texts(this)}", AppStart.waitUntil { frame(); (text in AppStart.texts(this)).also { if (!it && scrolling) scroll(window.decorView) } })

    /** Taps [text], scrolling the screen's list down as a user does while it is not on screen. */
    private fun MainActivity.tap(text: String) =
        assertTrue("no \"$text\" in ${AppStart.texts(this)}", AppStart.waitUntil { frame(); AppStart.click(this, text).also { if (!it) scroll(window.decorView) } })

    /** A finger's tap on [text]: the topmost clickable element under its middle (the text itself may not be clickable). */
    private fun MainActivity.tapOn(text: String) = assertTrue("no \"$text\" in ${AppStart.texts(this)}", AppStart.waitUntil {
        frame()
        val all = semanticsNodes()
        val middle = all.firstOrNull { n -> n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.any { it.text == text } == true }?.boundsInRoot?.center
        middle != null && all.lastOrNull { it.boundsInRoot.contains(middle) && SemanticsActions.OnClick in it.config }?.config?.get(SemanticsActions.OnClick)?.action?.invoke() == true
    })

    private fun SemanticsNode.descendants(): List<SemanticsNode> = children.flatMap { listOf(it) + it.descendants() }

    /** The canvas' product detail → its create button: the image picker, as a user reaches it. */
    private fun picker(permitted: Boolean = true): MainActivity {
        if (permitted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION)
        val activity = overview()
        activity.tap("Photos on material")
        activity.waitFor(R.id.materialCategoryFragment)
        activity.tap("Canvas")
        activity.waitFor(R.id.productDetailFragment)
        activity.tap(R.id.startFab)
        activity.waitFor(R.id.imagePickerFragment)
        return activity
    }

    /** The innermost shown list item that fits [predicate]. */
    private fun MainActivity.item(predicate: (View) -> Boolean): View? {
        fun find(view: View): View? {
            if (!view.isShown || view !is ViewGroup) return null
            (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }?.let { return it }
            return if (view is RecyclerView) (0 until view.childCount).map(view::getChildAt).firstOrNull(predicate) else null
        }
        return find(window.decorView)
    }

    /** Taps this view as a finger does (see [AppStart.tap]) once it can be tapped; false while it can't. */
    private fun View?.tapped() = this != null && AppStart.tappable(this) && run { AppStart.tap(this); true }

    private fun View.hasText(text: String): Boolean =
        (this is android.widget.TextView && isShown && this.text.toString() == text) || (this is ViewGroup && (0 until childCount).any { getChildAt(it).hasText(text) })

    /** The shown image of the picker's grid with [quantity] selected. */
    private fun MainActivity.image(quantity: Int): ImageSelectionImageView? {
        var image: ImageSelectionImageView? = null
        AppStart.waitUntil(5_000) { image = item { it is ImageSelectionImageView && it.selectionQuantity == quantity } as ImageSelectionImageView?; image != null }
        return image
    }

    private fun ImageSelectionImageView.quantityButton(index: Int) = AppStart.tap((getChildAt(childCount - 1) as QuantitySelectorView).getChildAt(index))

    /** The dialog on screen. */
    private fun dialog(): AlertDialog {
        assertTrue(AppStart.waitUntil(5_000) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun editText(view: View): EditText? =
        view as? EditText ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    /** In the picker's local gallery: the "Camera" album (tapped again if its images don't show within a while), then its first photo. */
    private fun MainActivity.pickCameraPhoto() {
        var tapped = 0L
        assertTrue("no album in ${AppStart.texts(this)}", AppStart.waitUntil {
            item { it is ImageSelectionImageView } != null || (System.currentTimeMillis() - tapped > 2_000 && item { it.hasText("Camera") }.tapped())
                .also { if (it) tapped = System.currentTimeMillis() }.let { false }
        })
        AppStart.tap(item { it is ImageSelectionImageView }!!)
    }

    @Test
    fun localGalleryPicksImagesWithQuantities() {
        AppStart.cameraPhotos(2)
        val activity = picker()
        activity.pickCameraPhoto()
        activity.image(1)!!.quantityButton(2) // "+": a canvas takes one image, so it stays at 1
        assertEquals(null, activity.image(2))
        assertTrue(AppStart.texts(activity).contains("1")) // the tab's count of selected images
        activity.image(1)!!.quantityButton(0) // "−": deselected
        assertTrue(AppStart.waitUntil(5_000) { activity.image(0) != null && "1" !in AppStart.texts(activity) })
    }

    @Test
    fun localGalleryAsksForTheStoragePermissionFirst() {
        AppStart.cameraPhotos(1)
        val activity = picker(permitted = false)
        // without the permission the gallery tab shows the permission screen; its button asks Android, the user allows
        val connect = AppStart.waitUntil { activity.findViewById<View>(R.id.connectButton)?.isShown == true }
        assertTrue(AppStart.texts(activity).toString(), connect)
        activity.tap(R.id.connectButton)
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.READ_MEDIA_IMAGES))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        activity.pickCameraPhoto()
        assertTrue(activity.image(1) != null)
    }

    /** Products overview → shared albums → "New album" named [name]: its share screen. */
    private fun MainActivity.createSharedAlbum(name: String) {
        tap("Shared albums")
        waitFor(R.id.sharedAlbumsOverviewFragment)
        tap(R.id.createAlbumEmptyStateButton)
        AppStart.tap(dialog().apply { editText(window!!.decorView)!!.setText(name) }.getButton(AlertDialog.BUTTON_POSITIVE))
        waitFor(R.id.sharedAlbumsShareFragment)
    }

    @Test
    fun sharedAlbumIsCreatedAndShared() {
        val activity = overview()
        activity.createSharedAlbum("Holiday")
        val qrCode = (activity.findViewById<ImageView>(R.id.qrCode).drawable as BitmapDrawable).bitmap
        assertEquals(256, qrCode.width) // the album's link as the stand-in's QR code
        activity.onBackPressedDispatcher.onBackPressed()
        activity.waitFor(R.id.sharedAlbumsOverviewFragment)
        assertTrue(AppStart.waitUntil { activity.item { it.hasText("Holiday") } != null })
    }

    @Test
    fun sharedAlbumDetailRenamesTheAlbum() {
        val activity = overview()
        activity.createSharedAlbum("Holiday")
        activity.onBackPressedDispatcher.onBackPressed()
        activity.openSharedAlbum("Holiday")
        activity.tap(R.id.changeNameButton)
        AppStart.tap(dialog().apply { editText(window!!.decorView)!!.setText("Summer") }.getButton(AlertDialog.BUTTON_POSITIVE))
        assertTrue(AppStart.waitUntil { "Summer" in AppStart.texts(activity) })
        activity.onBackPressedDispatcher.onBackPressed()
        activity.waitFor(R.id.sharedAlbumsOverviewFragment)
        assertTrue(AppStart.waitUntil { activity.item { it.hasText("Summer") } != null }) // as the stand-in now keeps it
    }

    /** Products overview → shared albums → the album named [name], tapped once the list rests (an album changed on the way back is redrawn): its detail screen. */
    private fun MainActivity.openSharedAlbum(name: String) {
        assertTrue(AppStart.waitUntil { frame(); findViewById<RecyclerView>(R.id.recyclerView).let { !it.isAnimating && !it.hasPendingAdapterUpdates() } && item { it.hasText(name) }.tapped() })
        waitFor(R.id.sharedAlbumsDetailFragment)
    }

    /**
     * WorkManager as the app configures it (Configuration.Provider: its Hilt worker factory), created afresh for this
     * app start in the app's own process, as Android starts it; earlier tests' apps keep theirs otherwise.
     */
    private fun workManager(app: android.app.Application) {
        app.applicationInfo.processName = app.packageName // Android's default process name
        ShadowApplication.setProcessName(app.packageName)
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, (app as Configuration.Provider).workManagerConfiguration))
    }

    /** The device's network is validated (online): Android tells the registered network callbacks so. */
    private fun online(app: android.app.Application) {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val capabilities = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        connectivity.networkCallbacks.forEach { it.onCapabilitiesChanged(ShadowNetwork.newInstance(1), capabilities) }
    }

    /** A finger's tap on [view] (for views that read touches rather than clicks). */
    private fun touch(view: View) = AppStart.touchOn(view)

    private fun MainActivity.albumImages() = findViewById<RecyclerView>(R.id.recyclerView).takeIf { it.isShown }?.childCount ?: 0

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the worker reads the photo's type as Android's BitmapFactory does
    fun sharedAlbumUploadsPickedImagesInTheBackgroundAndDeletesThem() {
        AppStart.cameraPhotos(1)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION)
        val app = RuntimeEnvironment.getApplication()
        workManager(app)
        val activity = overview()
        activity.createSharedAlbum("Holiday")
        activity.onBackPressedDispatcher.onBackPressed()
        activity.openSharedAlbum("Holiday")
        activity.tap(R.id.addImagesButton)
        activity.waitFor(R.id.imagePickerFragment)
        activity.pickCameraPhoto()
        activity.tap(R.id.continueButton)
        activity.waitFor(R.id.sharedAlbumsDetailFragment)
        // the background upload (SharedAlbumImageUploadWorker) is queued for the album; it runs once the device is online
        val uploads = WorkQuery.fromTags(SharedAlbumImageUploadWorker::class.java.name)
        val workManager = WorkManager.getInstance(activity)
        assertTrue(AppStart.waitUntil { workManager.getWorkInfos(uploads).get().isNotEmpty() })
        online(app)
        assertTrue(workManager.getWorkInfos(uploads).get().toString(), AppStart.waitUntil { workManager.getWorkInfos(uploads).get().single().state == WorkInfo.State.SUCCEEDED })
        // the stand-in keeps the uploaded photo: the album, opened again, shows it
        activity.onBackPressedDispatcher.onBackPressed()
        activity.waitFor(R.id.sharedAlbumsOverviewFragment)
        activity.openSharedAlbum("Holiday")
        assertTrue(AppStart.waitUntil { activity.albumImages() == 1 })
        assertTrue(AppStart.waitUntil { activity.findViewById<RecyclerView>(R.id.recyclerView).let { l -> (0 until l.childCount).none { l.getChildAt(it).findViewById<View>(R.id.progressBar)?.isShown == true } } }) // no upload spinner on the uploaded photo
        // a tapped photo shows its remove button; removing it deletes it on the stand-in
        touch(activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0))
        assertTrue(AppStart.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); activity.findViewById<View>(R.id.removeButton).tapped() })
        assertTrue(AppStart.waitUntil { activity.albumImages() == 0 })
        activity.onBackPressedDispatcher.onBackPressed()
        activity.waitFor(R.id.sharedAlbumsOverviewFragment)
        activity.openSharedAlbum("Holiday")
        assertTrue(AppStart.waitUntil { activity.findViewById<View>(R.id.emptyContainer)?.isShown == true })
        assertEquals(0, activity.albumImages())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the worker reads the photo's type as Android's BitmapFactory does
    fun sharedAlbumSelectAllInThePickerEndsWhenTheBackendCannotBeReached() {
        AppStart.cameraPhotos(1)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION)
        val app = RuntimeEnvironment.getApplication()
        workManager(app)
        val activity = overview()
        // a shared album holding one uploaded photo
        activity.createSharedAlbum("Holiday")
        activity.onBackPressedDispatcher.onBackPressed()
        activity.openSharedAlbum("Holiday")
        activity.tap(R.id.addImagesButton)
        activity.waitFor(R.id.imagePickerFragment)
        activity.pickCameraPhoto()
        activity.tap(R.id.continueButton)
        activity.waitFor(R.id.sharedAlbumsDetailFragment)
        val uploads = WorkQuery.fromTags(SharedAlbumImageUploadWorker::class.java.name)
        val workManager = WorkManager.getInstance(activity)
        assertTrue(AppStart.waitUntil { workManager.getWorkInfos(uploads).get().isNotEmpty() })
        online(app)
        assertTrue(AppStart.waitUntil { workManager.getWorkInfos(uploads).get().single().state == WorkInfo.State.SUCCEEDED })
        activity.onBackPressedDispatcher.onBackPressed()
        activity.waitFor(R.id.sharedAlbumsOverviewFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        activity.waitFor(R.id.productsOverviewFragment)
        // a photo box's picker lists the shared album beside the gallery; the album opened shows its photo
        activity.tap("Photo box")
        activity.waitFor(R.id.productDetailFragment)
        activity.tap(R.id.startFab)
        activity.waitFor(R.id.imagePickerFragment)
        assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { activity.frame(); activity.item { it.hasText("Holiday") }.tapped() })
        assertTrue(activity.image(0) != null)
        // the backend can't be reached as the user selects all of the album: the picker stays, nothing selected
        backend!!.stop()
        activity.tap(R.id.selectAllButton)
        assertTrue(AppStart.waitUntil { activity.frame(); activity.findViewById<View>(R.id.selectAllProgressBar)?.isShown == false })
        assertEquals(R.id.imagePickerFragment, AppStart.destination(activity))
        assertTrue(activity.image(0) != null)
    }

    @Test
    fun sharedAlbumIsDeleted() {
        val activity = overview()
        activity.createSharedAlbum("Holiday")
        activity.onBackPressedDispatcher.onBackPressed()
        activity.openSharedAlbum("Holiday")
        assertTrue(AppStart.waitUntil { activity.findViewById<View>(R.id.deleteButton).let { it.isEnabled && it.tapped() } })
        AppStart.tap(dialog().apply { assertEquals("Delete", getButton(AlertDialog.BUTTON_POSITIVE).text.toString()) }.getButton(AlertDialog.BUTTON_POSITIVE))
        activity.waitFor(R.id.sharedAlbumsOverviewFragment)
        assertTrue(AppStart.waitUntil { activity.findViewById<View>(R.id.createAlbumEmptyStateButton)?.isShown == true && activity.item { it.hasText("Holiday") } == null })
    }

    @Test
    fun sharedAlbumsErrorDialogShowsWhenTheAlbumCannotBeCreated() {
        val activity = overview()
        activity.tap("Shared albums")
        activity.waitFor(R.id.sharedAlbumsOverviewFragment)
        backend!!.stop() // the shop backend can't be reached
        activity.tap(R.id.createAlbumEmptyStateButton)
        AppStart.tap(dialog().apply { editText(window!!.decorView)!!.setText("Holiday") }.getButton(AlertDialog.BUTTON_POSITIVE))
        activity.waitFor(R.id.sharedAlbumsErrorDialog)
        val dialog = dialog()
        assertTrue(AppStart.waitUntil { dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text == "Something went wrong" })
        assertEquals(null, dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.takeIf { it.isShown }) // OK only
        AppStart.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        activity.waitFor(R.id.sharedAlbumsOverviewFragment)
    }

    /** A frame as Android draws it: the window drawn (the editor's crop view loads its photo as it is drawn). */
    private fun MainActivity.drawn() {
        frame()
        window.decorView.run { draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888))) }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the editor's crop view decodes the photo as Android does
    fun imageEditorRotatesAndFlipsTheConfiguratorsPhoto() {
        AppStart.cameraPhotos(1)
        val activity = picker()
        activity.pickCameraPhoto()
        activity.tap(R.id.continueButton)
        activity.waitFor(R.id.configuratorFragment)
        fun format(text: String) = assertTrue(AppStart.waitUntil { activity.frame(); activity.findViewById<android.widget.TextView>(R.id.imageFormatSelection)?.text?.toString() == text })
        format("40 × 30 cm") // the canvas' format, fitting the photo
        // the configurator's preview of the photo, once shown, opens the image editor
        assertTrue(AppStart.waitUntil { activity.frame(); activity.findViewById<View>(R.id.previewImage).tapped() })
        activity.waitFor(R.id.imageEditorFragment)
        val editor = activity.navHostFragment!!.childFragmentManager.fragments.filterIsInstance<de.sellato.myposterapp.imageeditor.ImageEditorFragment>().single()
        // rotated, flipped in the format sheet it opens with, done: each tapped when the photo has settled in the crop view as a user sees it
        for (button in listOf(R.id.rotateButton, R.id.flipFormatGroupButton, R.id.doneButton)) {
            assertTrue(AppStart.waitUntil { activity.drawn(); editor.cropImageView.isIdle })
            activity.tap(button)
        }
        activity.waitFor(R.id.configuratorFragment)
        format("30 × 40 cm") // flipped
        // the configurator's product holds the editor's photo, turned a quarter
        val configurator = activity.navHostFragment!!.childFragmentManager.fragments.filterIsInstance<de.sellato.myposterapp.feature.configurator.view.ConfiguratorFragment>().single()
        val product = androidx.lifecycle.ViewModelProvider(configurator)[de.sellato.myposterapp.feature.configurator.store.ConfiguratorStore::class.java].currentState.product
        assertEquals(1, product.photo!!.rotations)
    }

    @Test
    fun photoboxEditorGivesThePhotoABackgroundColour() {
        AppStart.cameraPhotos(1)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION)
        val activity = overview()
        activity.tap("Photo box")
        activity.waitFor(R.id.productDetailFragment)
        activity.tap(R.id.startFab)
        activity.waitFor(R.id.imagePickerFragment)
        activity.pickCameraPhoto()
        activity.tap(R.id.continueButton)
        activity.waitFor(R.id.photoboxFragment)
        fun photo() = activity.item { it.findViewById<View>(R.id.photo) != null }?.findViewById<de.sellato.myposterapp.core.ui.view.PhotoboxPhotoView>(R.id.photo)
        // the box's photo, tapped, opens the image editor; its photobox button shows the background colours
        var before: Int? = null
        assertTrue(AppStart.waitUntil { activity.frame(); photo()?.also { before = it.photo?.backgroundColor }.tapped() })
        activity.waitFor(R.id.imageEditorFragment)
        assertTrue(AppStart.waitUntil { activity.frame(); activity.findViewById<View>(R.id.photoboxButton).tapped() })
        var picked: Int? = null
        assertTrue(AppStart.waitUntil {
            activity.frame()
            val list = activity.findViewById<RecyclerView>(R.id.photoboxRecyclerView)
            val colour = (0 until list.childCount).firstNotNullOfOrNull { (list.getChildViewHolder(list.getChildAt(it)) as? de.sellato.myposterapp.imageeditor.PhotoboxBackgroundColorAdapter.ViewHolder.Color)?.takeIf { c -> c.binding.image.fillColor != before } }
            if (colour == null) list.scrollBy(list.width, 0) // swiped along the list, as a user does
            colour?.also { picked = it.binding.image.fillColor }?.itemView.tapped()
        })
        val editor = activity.navHostFragment!!.childFragmentManager.fragments.filterIsInstance<de.sellato.myposterapp.imageeditor.ImageEditorFragment>().single()
        assertTrue(AppStart.waitUntil { activity.drawn(); editor.cropImageView.isIdle }) // done, once the photo has settled
        AppStart.tap(activity.findViewById(R.id.doneButton))
        activity.waitFor(R.id.photoboxFragment)
        // the box's photo, as the photobox screen shows it, has the colour picked (another than it had)
        assertTrue(AppStart.waitUntil { activity.frame(); photo()?.photo?.backgroundColor == picked })
    }

    @Test
    fun retroPrintEditorShowsItsBackgroundTypeIconAgainAfterThePicker() {
        AppStart.cameraPhotos(1)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION)
        backend = AppStart.backend()
        val activity = AppStart.launch(android.content.Intent("de.sellato.myposterapp.PHOTOPRINT_CATEGORY")).get() // the launcher shortcut
        AppStart.declineOnboarding(activity)
        activity.waitFor(R.id.photoprintCategoryFragment)
        activity.tap("Retro")
        activity.waitFor(R.id.productDetailFragment)
        activity.tap(R.id.startFab)
        activity.waitFor(R.id.imagePickerFragment)
        activity.pickCameraPhoto()
        activity.tap(R.id.continueButton)
        activity.waitFor(R.id.photoboxFragment)
        // the print's photo, tapped, opens the image editor; its swap button opens the picker, left again with back
        fun photo() = activity.item { it.findViewById<View>(R.id.photo) != null }?.findViewById<de.sellato.myposterapp.core.ui.view.PhotoboxPhotoView>(R.id.photo)
        assertTrue(AppStart.waitUntil { activity.frame(); photo().tapped() })
        activity.waitFor(R.id.imageEditorFragment)
        assertTrue(AppStart.waitUntil { activity.frame(); activity.findViewById<View>(R.id.swapImageButton).tapped() })
        activity.waitFor(R.id.imagePickerFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        activity.waitFor(R.id.imageEditorFragment)
        // the editor's photobox sheet: the retro print's background type button shows its icon
        assertTrue(AppStart.waitUntil { activity.frame(); activity.findViewById<View>(R.id.photoboxButton).tapped() })
        assertTrue(AppStart.waitUntil { activity.frame(); activity.findViewById<ImageView>(R.id.photoboxBackgroundTypeButton).let { it.isShown && it.drawable != null } })
    }

    /** Photobook category → photo clusters → "start": the clusters built from the device's camera [photos]. */
    private fun clusters(photos: () -> Unit = { AppStart.cameraPhotos(3, exif = true) }): MainActivity {
        photos()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION)
        val activity = overview()
        activity.tap("Find my trips") // the overview's trip photo books, shown by the remote-config value the app fetches
        activity.waitFor(R.id.photoClustersOverviewFragment)
        activity.showsNoRawKeys()
        activity.tap("Find my trips")
        activity.shows("Nov 2023") // the stand-in's cluster of the photos, taken on one day
        return activity
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // clustering reads the photos' camera data (EXIF) as Android does
    fun photoClustersAreBuiltFromTheCameraPhotos() {
        val activity = clusters()
        activity.shows("14 NOV 2023 – 14 NOV 2023")
        activity.tapOn("Nov 2023")
        activity.waitFor(R.id.photoClusterDetailFragment)
        activity.waitForCover() // the first photo
        // the other two, taken a minute apart, show by the day they were taken, below the cover box (below the
        // screen when the list starts at the cluster's name)
        activity.shows("14 November 2023", scrolling = true)
        activity.showsNoRawKeys()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun clusterPhotobookTakesTheCentralTemplateOption() {
        val activity = clusters()
        // the photo book the overview suggests for the cluster (its pages and price): of the backend's three template
        // options for three photos (airy, balanced, full: the fewest pages), the central, balanced one
        val component = (activity.application as de.sellato.myposterapp.feature.main.SellatoApp).generatedComponent() as de.sellato.myposterapp.feature.main.DaggerSellatoApp_HiltComponents_SingletonC.SingletonCImpl
        val items = component.bindPhotoClusterPhotobooksRepositoryProvider.get().items
        var book: de.sellato.myposterapp.photobook.model.PhotobookConfiguration? = null
        assertTrue(AppStart.waitUntil { activity.frame(); book = kotlinx.coroutines.runBlocking { items.first() }.firstOrNull()?.photobookConfiguration; book != null })
        assertEquals(book!!.photobook.pageCountMin + book!!.photobook.pageCountStep, book!!.pageCount)
    }

    /** The photos in the cluster detail's cover box (its horizontal row). */
    private fun MainActivity.coverTiles() =
        semanticsNodes().firstOrNull { SemanticsProperties.HorizontalScrollAxisRange in it.config }?.descendants().orEmpty().filter { SemanticsActions.OnClick in it.config }

    /** Waits until the cluster detail's cover box shows a photo: the cover, filled once the template's cover slots are known. */
    private fun MainActivity.waitForCover() = assertTrue("no cover in ${AppStart.texts(this)}", AppStart.waitUntil { frame(); coverTiles().isNotEmpty() })

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun photoClusterIsRenamedInItsEditDialog() {
        val activity = clusters()
        activity.renameCluster("Nov 2023", "Summer")
        activity.press("Save")
        activity.waitFor(R.id.photoClustersOverviewFragment)
        activity.shows("Summer") // as the app's database now keeps it
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun photoClusterEditShowsTheErrorWhenTheClusterCannotBeLoaded() {
        val activity = clusters()
        activity.renameCluster("Nov 2023", "Summer")
        backend!!.stop() // the shop backend can't be reached: the cluster of the dates can't be loaded
        activity.press("Save")
        // the edit is not saved, and the error says so
        activity.waitFor(R.id.genericDialog)
        assertTrue(AppStart.waitUntil { activity.frame(); activity.semanticsNodes().any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "The data could not be loaded. Please try again." } == true } })
    }

    /** Opens the edit dialog of the cluster named [name] by its edit button (a cog beside the name) and types [newName] as its name. */
    private fun MainActivity.renameCluster(name: String, newName: String) {
        assertTrue(AppStart.waitUntil {
            frame()
            val all = semanticsNodes()
            val label = all.first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == name } == true }.boundsInRoot
            all.filter { it.config.getOrNull(SemanticsProperties.Role) == androidx.compose.ui.semantics.Role.Button && it.boundsInRoot.left >= label.right }
                .minByOrNull { kotlin.math.abs(it.boundsInRoot.top - label.top) }?.config?.get(SemanticsActions.OnClick)?.action?.invoke() == true
        })
        waitFor(R.id.photoClusterEditDialog)
        press(name) // the name: editable
        assertTrue(AppStart.waitUntil { frame(); semanticsNodes().firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.SetText) }?.action?.invoke(androidx.compose.ui.text.AnnotatedString(newName)) == true })
    }

    /** Taps the element showing [text] (or its nearest clickable ancestor), in the dialog on top of the screen if one shows it. */
    private fun MainActivity.press(text: String) = assertTrue("no \"$text\"", AppStart.waitUntil {
        frame()
        var node = semanticsNodes().lastOrNull { n -> n.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.any { it.text == text } == true }
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node?.config?.get(SemanticsActions.OnClick)?.action?.invoke() == true
    })

    private fun MainActivity.semanticsNodes(): List<SemanticsNode> {
        fun nodes(view: View): List<SemanticsNode> = if (view is RootForTest) view.semanticsOwner.unmergedRootSemanticsNode.let { r -> listOf(r) + r.descendants() }
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { nodes(g.getChildAt(it)) } } ?: emptyList()
        return listOfNotNull(window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView).flatMap(::nodes)
    }

    /** [count] more shots of the camera's photo [of], a second apart after it: an image series, as burst mode takes it. */
    private fun burstAfter(of: Int, count: Int) {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        val photos = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        val photo = ContentValues()
        resolver.query(photos, null, "_id = ?", arrayOf("$of"), null)!!.use { it.moveToFirst(); DatabaseUtils.cursorRowToContentValues(it, photo) }
        photo.remove(MediaStore.Images.Media._ID)
        for (i in 1..count) resolver.insert(photos, ContentValues(photo).apply { put(MediaStore.Images.Media.DATE_TAKEN, photo.getAsLong(MediaStore.Images.Media.DATE_TAKEN) + i * 1_000L) })
    }

    /** Once the cluster's page shows [photos] photos under the day's headline (scrolling down to them), taps the first: its image series opens. */
    private fun MainActivity.openSeries(photos: Int) {
        assertTrue("no photo in ${AppStart.texts(this)}", AppStart.waitUntil {
            frame()
            val all = semanticsNodes()
            val covers = coverTiles().map { it.id } // above the day's photos, or over them once the list scrolled under the cover box
            val day = all.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "14 November 2023" } == true }?.boundsInRoot
            val shown = all.filter { n -> day != null && SemanticsActions.OnClick in n.config && SemanticsProperties.Role !in n.config && n.boundsInRoot.top >= day.bottom && n.boundsInRoot.width == n.boundsInRoot.height && n.id !in covers }
            if (day == null || shown.size < photos) scroll(window.decorView) // down to the day's photos, till they show whole below it
            shown.size == photos && shown.first().config[SemanticsActions.OnClick].action?.invoke() == true
        })
        waitFor(R.id.photoClusterDetailDialog)
    }

    /** The shots in the image-series selection on screen, once all [count] show. */
    private fun seriesShots(count: Int = 3): List<ImageSelectionImageView> {
        var shots = emptyList<ImageSelectionImageView>()
        assertTrue(AppStart.waitUntil {
            val list = dialog().findViewById<RecyclerView>(R.id.recyclerView)
            shots = list?.let { l -> (0 until l.childCount).mapNotNull { l.getChildAt(it) as? ImageSelectionImageView } }.orEmpty()
            shots.size == count
        })
        return shots
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun imageSeriesSelectionKeepsThePickedShot() {
        val activity = clusters {
            AppStart.cameraPhotos(2, exif = true)
            burstAfter(of = 2, count = 2) // the second photo: a series of three shots
        }
        activity.tapOn("Nov 2023")
        activity.waitFor(R.id.photoClusterDetailFragment)
        activity.waitForCover() // the first photo
        // the page shows the series' first shot, picked, which opens its series
        activity.openSeries(photos = 1)
        val shots = seriesShots()
        assertEquals(listOf(0, 0, 1), shots.map { it.selectionQuantity }.sorted())
        AppStart.tap(shots.first { it.selectionQuantity == 0 })
        assertTrue(AppStart.waitUntil { seriesShots().count { it.selectionQuantity == 1 } == 2 })
        AppStart.tap(dialog().getButton(AlertDialog.BUTTON_POSITIVE))
        activity.waitFor(R.id.photoClusterDetailFragment)
        // the picked shot is kept on the page beside the first: the series, opened again, shows both picked
        activity.openSeries(photos = 2)
        assertEquals(listOf(0, 1, 1), seriesShots().map { it.selectionQuantity }.sorted())
    }

    /**
     * Play services' OAuth token for the Google account signed in on the device and the scope asked for: there are no
     * Play services here, so the served SDK's own call can't get one.
     */
    @Implements(com.google.android.gms.auth.GoogleAuthUtil::class)
    class PlayServicesTokens {
        companion object {
            @JvmStatic
            @Implementation
            fun getToken(context: Context, account: Account, scope: String): String = "ya29.${account.name}.${scope.substringAfterLast('/')}"
        }
    }

    @Test
    @Config(shadows = [PlayServicesTokens::class])
    fun googlePhotosTabListsTheAccountsPhotosAndPicksOne() {
        // the Google Photos tab shows by the remote-config value the app fetches from the backend
        googlePhotosConnected {
            val activity = picker()
            AppStart.tap(activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view)
            // the stand-in's albums of the account, then the photos of one
            assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { activity.item { it.hasText("Album 1") }.tapped() })
            assertTrue(AppStart.waitUntil { activity.item { it is ImageSelectionImageView }.tapped() })
            assertTrue(activity.image(1) != null)
            activity.tap(R.id.continueButton)
            activity.waitFor(R.id.configuratorFragment)
        }
    }

    /** Runs [block] with what Play services keeps after the user connected Google Photos on its tab before: an account that may read the library. */
    private fun googlePhotosConnected(block: () -> Unit) {
        val application = RuntimeEnvironment.getApplication()
        val library = com.google.android.gms.common.api.Scope("https://www.googleapis.com/auth/photoslibrary.readonly")
        val signIn = com.google.android.gms.auth.api.signin.internal.zbn.zbc(application)
        signIn.zbe(
            com.google.android.gms.auth.api.signin.GoogleSignInOptions.Builder(com.google.android.gms.auth.api.signin.GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(application.getString(R.string.google_server_id)).requestScopes(library).build(),
            com.google.android.gms.auth.api.signin.GoogleSignInAccount.zaa("4711", "google-id-token-anna", "anna@gmail.example", "Anna Berg", "Anna", "Berg",
                null, System.currentTimeMillis() / 1000 + 3600, "4711", setOf(library)),
        )
        try {
            block()
        } finally {
            signIn.zbd()
        }
    }

    @Test
    @Config(shadows = [PlayServicesTokens::class])
    fun googlePhotosAlbumOpenedOfflineEndsItsLoading() {
        googlePhotosConnected {
            val activity = picker()
            AppStart.tap(activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.view)
            assertTrue("${AppStart.texts(activity)}", AppStart.waitUntil { activity.item { it.hasText("Album 1") } != null })
            // the device goes offline, then the user opens an album: its loading ends, the album shows as empty
            backend!!.stop()
            val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
            assertTrue(activity.item { it.hasText("Album 1") }.tapped())
            // (the gallery tab beside it, with no photos, has its own empty notice off screen)
            fun onScreen(view: View, id: Int): Boolean = (view.id == id && AppStart.tappable(view)) || (view is ViewGroup && (0 until view.childCount).any { onScreen(view.getChildAt(it), id) })
            assertTrue(AppStart.waitUntil { activity.frame(); onScreen(activity.window.decorView, R.id.emptyHeadline) && activity.findViewById<View>(R.id.overlay) == null })
        }
    }
}
