package de.sellato.myposterapp

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import androidx.recyclerview.widget.RecyclerView
import de.sellato.myposterapp.core.imagepicker.ImageSelectionImageView
import de.sellato.myposterapp.core.imagepicker.QuantitySelectorView
import de.sellato.myposterapp.core.imagepicker.sharedalbums.detail.SharedAlbumImageUploadWorker
import de.sellato.myposterapp.feature.main.MainActivity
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
import org.robolectric.annotation.GraphicsMode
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

    /** The device's media store as Android keeps it: a table of image rows behind the "media" authority. */
    class MediaProvider : ContentProvider() {
        private val db by lazy {
            SQLiteDatabase.create(null).apply {
                execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, width INTEGER, height INTEGER, orientation INTEGER DEFAULT 0, datetaken INTEGER, date_modified INTEGER, mime_type TEXT, bucket_id TEXT, bucket_display_name TEXT)")
            }
        }

        override fun onCreate() = true
        override fun getType(uri: Uri) = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?) = Uri.withAppendedPath(uri, db.insert("images", null, values).toString())
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor =
            db.query("images", projection, listOfNotNull(selection, uri.lastPathSegment?.toLongOrNull()?.let { "_id = $it" }).joinToString(" AND ").ifEmpty { null }, args, null, null, sortOrder)
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(query(uri, arrayOf("_data"), null, null, null).use { it.moveToFirst(); it.getString(0) }), ParcelFileDescriptor.MODE_READ_ONLY)
    }

    /** Puts [count] camera photos into the media store, as the camera app does. */
    private fun cameraPhotos(count: Int) {
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        val folder = File(RuntimeEnvironment.getApplication().filesDir, "DCIM/Camera").apply { mkdirs() }
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        for (i in 1..count) {
            val file = File(folder, "IMG_$i.jpg")
            android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, file.outputStream())
            resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), ContentValues().apply {
                put(MediaStore.Images.Media.DATA, file.absolutePath)
                put(MediaStore.Images.Media.WIDTH, 400)
                put(MediaStore.Images.Media.HEIGHT, 300)
                put(MediaStore.Images.Media.DATE_TAKEN, 1_700_000_000_000L + i)
                put(MediaStore.Images.Media.DATE_MODIFIED, 1_700_000_000L + i)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.BUCKET_ID, folder.absolutePath.hashCode().toString())
                put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera")
            })
        }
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

    /** The canvas' product detail → its create button: the image picker, as a user reaches it. */
    private fun picker(): MainActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION)
        val activity = overview()
        activity.tap("Photos on material")
        activity.waitFor(R.id.materialCategoryFragment)
        activity.tap("Canvas")
        activity.waitFor(R.id.productDetailFragment)
        assertTrue(AppStart.waitUntil { activity.findViewById<View>(R.id.startFab)?.performClick() == true })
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

    private fun View.hasText(text: String): Boolean =
        (this is android.widget.TextView && isShown && this.text.toString() == text) || (this is ViewGroup && (0 until childCount).any { getChildAt(it).hasText(text) })

    /** The shown image of the picker's grid with [quantity] selected. */
    private fun MainActivity.image(quantity: Int): ImageSelectionImageView? {
        var image: ImageSelectionImageView? = null
        AppStart.waitUntil(5_000) { image = item { it is ImageSelectionImageView && it.selectionQuantity == quantity } as ImageSelectionImageView?; image != null }
        return image
    }

    private fun ImageSelectionImageView.quantityButton(index: Int) = ((getChildAt(childCount - 1) as QuantitySelectorView).getChildAt(index)).performClick()

    /** The dialog on screen. */
    private fun dialog(): AlertDialog {
        assertTrue(AppStart.waitUntil(5_000) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun editText(view: View): EditText? =
        view as? EditText ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    /** In the picker's local gallery: the "Camera" album (tapped again while its images don't show), then its first photo. */
    private fun MainActivity.pickCameraPhoto() {
        assertTrue("no album in ${AppStart.texts(this)}", AppStart.waitUntil { item { it is ImageSelectionImageView } != null || item { it.hasText("Camera") }?.performClick().let { false } })
        assertTrue(item { it is ImageSelectionImageView }!!.performClick())
    }

    @Test
    fun localGalleryPicksImagesWithQuantities() {
        cameraPhotos(2)
        val activity = picker()
        activity.pickCameraPhoto()
        activity.image(1)!!.quantityButton(2) // "+": a canvas takes one image, so it stays at 1
        assertEquals(null, activity.image(2))
        assertTrue(AppStart.texts(activity).contains("1")) // the tab's count of selected images
        activity.image(1)!!.quantityButton(0) // "−": deselected
        assertTrue(AppStart.waitUntil(5_000) { activity.image(0) != null && "1" !in AppStart.texts(activity) })
    }

    /** Products overview → shared albums → "New album" named [name]: its share screen. */
    private fun MainActivity.createSharedAlbum(name: String) {
        tap("Shared albums")
        waitFor(R.id.sharedAlbumsOverviewFragment)
        assertTrue(AppStart.waitUntil { findViewById<View>(R.id.createAlbumButton)?.takeIf { it.isShown }?.performClick() == true })
        dialog().apply { editText(window!!.decorView)!!.setText(name) }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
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
        assertTrue(AppStart.waitUntil { activity.item { it.hasText("Holiday") }?.performClick() == true })
        activity.waitFor(R.id.sharedAlbumsDetailFragment)
        assertTrue(AppStart.waitUntil { activity.findViewById<View>(R.id.changeNameButton).performClick() })
        dialog().apply { editText(window!!.decorView)!!.setText("Summer") }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(AppStart.waitUntil { "Summer" in AppStart.texts(activity) })
        activity.onBackPressedDispatcher.onBackPressed()
        activity.waitFor(R.id.sharedAlbumsOverviewFragment)
        assertTrue(AppStart.waitUntil { activity.item { it.hasText("Summer") } != null }) // as the stand-in now keeps it
    }

    /** Products overview → shared albums → the album named [name]: its detail screen. */
    private fun MainActivity.openSharedAlbum(name: String) {
        assertTrue(AppStart.waitUntil { item { it.hasText(name) }?.performClick() == true })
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
    private fun touch(view: View) {
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, action, view.width / 2f, view.height / 2f, 0))
    }

    private fun MainActivity.albumImages() = findViewById<RecyclerView>(R.id.recyclerView).takeIf { it.isShown }?.childCount ?: 0

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the worker reads the photo's type as Android's BitmapFactory does
    fun sharedAlbumUploadsPickedImagesInTheBackgroundAndDeletesThem() {
        cameraPhotos(1)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_MEDIA_LOCATION)
        val app = RuntimeEnvironment.getApplication()
        workManager(app)
        val activity = overview()
        activity.createSharedAlbum("Holiday")
        activity.onBackPressedDispatcher.onBackPressed()
        activity.openSharedAlbum("Holiday")
        assertTrue(AppStart.waitUntil { activity.findViewById<View>(R.id.addImagesButton).performClick() })
        activity.waitFor(R.id.imagePickerFragment)
        activity.pickCameraPhoto()
        assertTrue(activity.findViewById<View>(R.id.continueButton).performClick())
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
        // a tapped photo shows its remove button; removing it deletes it on the stand-in
        touch(activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0))
        assertTrue(AppStart.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); activity.findViewById<View>(R.id.removeButton)?.takeIf { it.isShown }?.performClick() == true })
        assertTrue(AppStart.waitUntil { activity.albumImages() == 0 })
        activity.onBackPressedDispatcher.onBackPressed()
        activity.waitFor(R.id.sharedAlbumsOverviewFragment)
        activity.openSharedAlbum("Holiday")
        assertTrue(AppStart.waitUntil { activity.findViewById<View>(R.id.emptyContainer)?.isShown == true })
        assertEquals(0, activity.albumImages())
    }

    @Test
    fun sharedAlbumIsDeleted() {
        val activity = overview()
        activity.createSharedAlbum("Holiday")
        activity.onBackPressedDispatcher.onBackPressed()
        activity.openSharedAlbum("Holiday")
        assertTrue(AppStart.waitUntil { activity.findViewById<View>(R.id.deleteButton).let { it.isEnabled && it.performClick() } })
        dialog().apply { assertEquals("Delete", getButton(AlertDialog.BUTTON_POSITIVE).text.toString()) }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        activity.waitFor(R.id.sharedAlbumsOverviewFragment)
        assertTrue(AppStart.waitUntil { activity.findViewById<View>(R.id.createAlbumButton)?.isShown == true && activity.item { it.hasText("Holiday") } == null })
    }

    @Test
    fun sharedAlbumsErrorDialogShowsWhenTheAlbumCannotBeCreated() {
        val activity = overview()
        activity.tap("Shared albums")
        activity.waitFor(R.id.sharedAlbumsOverviewFragment)
        backend!!.stop() // the shop backend can't be reached
        assertTrue(AppStart.waitUntil { activity.findViewById<View>(R.id.createAlbumButton)?.takeIf { it.isShown }?.performClick() == true })
        dialog().apply { editText(window!!.decorView)!!.setText("Holiday") }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        activity.waitFor(R.id.sharedAlbumsErrorDialog)
        val dialog = dialog()
        assertTrue(AppStart.waitUntil { dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text == "Something went wrong" })
        assertEquals(null, dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.takeIf { it.isShown }) // OK only
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        activity.waitFor(R.id.sharedAlbumsOverviewFragment)
    }
}
