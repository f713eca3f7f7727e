package de.sellato.myposterapp

import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.Settings
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.exifinterface.media.ExifInterface
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.sellato.myposterapp.core.data.database.AppDatabase
import de.sellato.myposterapp.feature.main.MainActivity
import java.io.File
import java.lang.reflect.Modifier
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowPausedLooper
import stubs.backend.Backend

/**
 * Starts the app as Android starts it: the manifest's application and its launcher activity, against the
 * shop backend stand-in on this machine (the app's backend URL resources point at port 8099).
 */
object AppStart {
    const val PORT = 8099

    fun backend(): Backend = Backend.start(PORT)

    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)): ActivityController<MainActivity> {
        val application = RuntimeEnvironment.getApplication()
        // Animations off, as on a device prepared for UI tests: the splash logo's endless beat would
        // otherwise keep Robolectric's main looper busy forever.
        Settings.Global.putFloat(application.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // No Play Store on this device: ARCore's install service can't be bound, as on a device without it
        shadowOf(application).declareActionUnbindable("com.google.android.play.core.install.BIND_INSTALL_SERVICE")
        connectWifi(application)
        forgetEarlierTests(application)
        resumeComposeDispatcher()
        runStartupInitializers(application)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
    }

    /** The device is on the connected Wi-Fi a phone in use has: validated, unmetered, with internet. */
    private fun connectWifi(application: Application) {
        val connectivity = application.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        for (capability in listOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED, NetworkCapabilities.NET_CAPABILITY_NOT_METERED))
            shadowOf(capabilities).addCapability(capability)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * Taps [view] as a finger does: only a view that is shown, has a size and lies (partly) inside the window, with a
     * touch at its centre through the window's root view (see [touch]); fails unless [view] is the one clicked.
     */
    fun tap(view: View) {
        assertTrue("${name(view)} can't be tapped: shown ${view.isShown}, ${view.width}x${view.height}", tappable(view))
        var clicked = false
        val delegate = view.accessibilityDelegate // the click is told by the accessibility event a view's click sends
        view.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun sendAccessibilityEvent(host: View, eventType: Int) {
                if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) clicked = true
                delegate?.sendAccessibilityEvent(host, eventType) ?: super.sendAccessibilityEvent(host, eventType)
            }
        }
        val taker = try { touch(view) } finally { view.accessibilityDelegate = delegate }
        assertTrue("${name(view)} was not clicked: the touch at its centre went to ${taker?.let(::name) ?: "no view"}", clicked)
    }

    /**
     * A finger's down and up at [x], [y] of [view] (its centre), sent through the root view of the window it is in (the
     * activity's, a dialog's or a popup's), so the topmost view there takes it; the main looper runs the click it posts
     * (a list posts its item's click for the time an item shows pressed). The point is where the view shows it on the
     * screen: moved, scaled and rotated with the view and its parents, as [View.getLocationInWindow] maps the view's
     * corner. Returns the innermost view that took the down.
     */
    fun touch(view: View, x: Float = view.width / 2f, y: Float = view.height / 2f): View? {
        val at = windowPoint(view, x, y)
        val root = view.rootView
        val time = android.os.SystemClock.uptimeMillis()
        var taker: View? = null
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, at[0], at[1], 0).apply { source = InputDevice.SOURCE_TOUCHSCREEN }
            val taken = root.dispatchTouchEvent(event)
            event.recycle()
            if (action == MotionEvent.ACTION_DOWN && taken) taker = touchTarget(root)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration().toLong()))
        return taker
    }

    /** Where [x], [y] of [view] shows in its window (see [touch]). */
    fun windowPoint(view: View, x: Float, y: Float) = floatArrayOf(x, y).also { at ->
        generateSequence(view) { it.parent as? View }.forEach { v ->
            if (v !== view) { at[0] -= v.scrollX; at[1] -= v.scrollY }
            v.matrix.mapPoints(at)
            at[0] += v.left; at[1] += v.top
        }
    }

    /** A finger's touch on [view] (see [touch]), for views that read touches rather than clicks: fails unless [view] or a view inside it takes it. */
    fun touchOn(view: View, x: Float = view.width / 2f, y: Float = view.height / 2f) {
        val taker = touch(view, x, y)
        assertTrue("${name(view)} did not get the touch: it went to ${taker?.let(::name) ?: "no view"}", generateSequence(taker) { it.parent as? View }.any { it === view })
    }

    private val firstTouchTarget = ViewGroup::class.java.getDeclaredField("mFirstTouchTarget").apply { isAccessible = true }

    private fun touchTarget(view: View): View {
        val target = (view as? ViewGroup)?.let(firstTouchTarget::get) ?: return view
        return touchTarget(target.javaClass.getDeclaredField("child").apply { isAccessible = true }.get(target) as View)
    }

    /** Scrolls [view] into the window, as a user swipes to it. */
    fun scrolledTo(view: View) = view.apply { requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true) }

    /** Taps the (classic) view in [view] showing [text], or its nearest clickable ancestor, scrolled to as a user does; false while there is none. */
    fun clickView(view: View, text: String): Boolean {
        if (view.isShown && view is TextView && view.text?.toString() == text) {
            var v: View? = view
            while (v != null && !v.isClickable) v = v.parent as? View
            v?.takeUnless(::tappable)?.let(::scrolledTo)
            return v != null && tappable(v) && run { tap(v); true }
        }
        return view is ViewGroup && (0 until view.childCount).any { clickView(view.getChildAt(it), text) }
    }

    fun tappable(view: View) = view.isShown && view.width > 0 && view.height > 0 && android.graphics.Rect().let { view.getGlobalVisibleRect(it) && !it.isEmpty }

    private fun name(view: View) = (if (view.id == View.NO_ID) view.javaClass.simpleName else view.resources.getResourceEntryName(view.id)) +
        ((view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"$it\"" } ?: "")

    /** The app's classes with top-level `by` delegates (DataStore holders), found once per JVM from their class files. */
    private val delegateHolders by lazy {
        val root = File(AppStart::class.java.classLoader.getResource("de/sellato/myposterapp/R.class")!!.toURI()).parentFile
        root.walk().filter { it.name.endsWith(".class") && "Lkotlin/properties/ReadOnlyProperty;" in it.readText(Charsets.ISO_8859_1) }
            .map { "de.sellato.myposterapp." + it.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.') }.toList()
    }

    /**
     * Each test gets a fresh application, but the JVM keeps static state: a `by preferencesDataStore` delegate holds
     * the DataStore it first made (an earlier test's files and values), FileProvider caches the file roots of the
     * first application, AppDatabase keeps the Room database it opened first and WorkManager the application it was
     * made for, and the process lifecycle's scope the work they launched in it. Forgetting them lets this test's
     * application start as a fresh install does: all of them before the application is created ([application] null),
     * and at launch those an earlier test's background work made again.
     */
    private fun forgetEarlierTests(application: Application?) {
        for (name in delegateHolders) {
            for (field in Class.forName(name, false, AppStart::class.java.classLoader).declaredFields) {
                if (!Modifier.isStatic(field.modifiers) || !field.name.endsWith("\$delegate")) continue
                val delegate = field.apply { isAccessible = true }.get(null) ?: continue
                if (!delegate.javaClass.name.startsWith("androidx.datastore.")) continue
                val instance = delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }
                // under the delegate's lock: the app's background work may be making this application's store just now
                synchronized(delegate.javaClass.getDeclaredField("lock").apply { isAccessible = true }.get(delegate)) {
                    if (instance.get(delegate)?.let { application == null || contextOf(it).let { c -> c != null && c !== application } } == true) instance.set(delegate, null)
                }
                // made now for this application, so that an earlier test's work still running makes none for its own files
                @Suppress("UNCHECKED_CAST")
                if (application != null) (delegate as ReadOnlyProperty<Context, Any>).getValue(application, AppStart::PORT)
            }
        }
        AppDatabase.instance = null
        // the process lifecycle's scope, with the work earlier tests' applications left running in it
        if (application == null) (ProcessLifecycleOwner.get().lifecycle.internalScopeRef.getAndSet(null) as? CoroutineScope)?.cancel()
        if (application == null) {
            // androidx.startup ran its initializers for the first application only, and the process lifecycle still counts
            // the activities earlier tests left started: a fresh process has run none and counted none
            AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
            val owner = ProcessLifecycleOwner.get()
            val fresh = ProcessLifecycleOwner::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
            for (name in listOf("startedCounter", "resumedCounter", "pauseSent", "stopSent"))
                ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.let { it.set(owner, it.get(fresh)) }
            ProcessLifecycleOwner::class.java.getDeclaredField("registry").apply { isAccessible = true }.set(owner, LifecycleRegistry(owner))
        }
        if (application == null) for (name in listOf("sDelegatedInstance", "sDefaultInstance"))
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Compose's main-thread dispatcher lives as long as the JVM; it posts itself to the main looper once and then waits
     * for that message. Robolectric drops the looper's messages after each test, so a dispatch an earlier test left
     * scheduled never runs, and every later recomposition and animation would wait for it. This schedules it anew.
     */
    private fun resumeComposeDispatcher() {
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch"))
            AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(main, false)
        main.dispatch(EmptyCoroutineContext, Runnable {})
    }

    /**
     * Robolectric calls this before it creates each test's application (it is registered in
     * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin), so that the application's own
     * start already finds what a fresh process has.
     */
    class FreshProcess : TestEnvironmentLifecyclePlugin {
        override fun onSetupApplicationState() {
            // An earlier test's application may still be finishing its calls (its backend is gone, so they fail at once) and
            // background work; they read that application's stores, which would be made again for it once dropped.
            val end = System.currentTimeMillis() + 5_000
            while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keys.any {
                    it.name.startsWith("OkHttp http") || it.name.startsWith("DefaultDispatcher-worker") && it.state == Thread.State.RUNNABLE
                }) Thread.sleep(20)
            forgetEarlierTests(null)
            // The windows earlier tests left open still recompose when their apps' late work changes state; the frames
            // they post would run in this test's setup, before its application exists.
            for (info in Recomposer.runningRecomposers.value)
                (info.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(info) as Recomposer).cancel()
            ShadowPausedLooper.resetLoopers()
            // Each application's crash reporter wraps the default handler it finds: left in place, an uncaught
            // exception would pass through the reporters of all earlier tests, each waiting for its own dead worker.
            var handler = Thread.getDefaultUncaughtExceptionHandler()
            while (handler != null && handler.javaClass.name.startsWith("com.google.firebase.crashlytics."))
                handler = handler.javaClass.getDeclaredField("defaultHandler").apply { isAccessible = true }.get(handler) as Thread.UncaughtExceptionHandler?
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    /** The application a DataStore was made for: the context its file lambda holds, a few references down. */
    private fun contextOf(o: Any, depth: Int = 8): Context? =
        o as? Context ?: if (depth == 0 || !o.javaClass.name.startsWith("androidx.datastore.")) null else
            o.javaClass.declaredFields.filter { !Modifier.isStatic(it.modifiers) }
                .firstNotNullOfOrNull { f -> f.apply { isAccessible = true }.get(o)?.let { contextOf(it, depth - 1) } }

    /**
     * Robolectric creates the manifest's content providers before the application context exists, so
     * androidx.startup's provider defers its initializers; this lets the provider discover and run those the
     * manifest lists (eagerly, as ProcessLifecycleInitializer requires), as Android does before the first
     * activity starts.
     */
    private fun runStartupInitializers(application: Application) {
        val provider = ComponentName(application, InitializationProvider::class.java)
        InitializationProvider().attachInfo(application, application.packageManager.getProviderInfo(provider, PackageManager.GET_META_DATA))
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

    /** Puts [count] camera photos into the media store, as the camera app does ([exif]: with its camera data). */
    fun cameraPhotos(count: Int, exif: Boolean = false) {
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        val folder = File(RuntimeEnvironment.getApplication().filesDir, "DCIM/Camera").apply { mkdirs() }
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        for (i in 1..count) {
            val file = File(folder, "IMG_$i.jpg")
            android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, file.outputStream())
            if (exif) ExifInterface(file).apply { setAttribute(ExifInterface.TAG_FOCAL_LENGTH, "4/1") }.saveAttributes()
            resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), ContentValues().apply {
                put(MediaStore.Images.Media.DATA, file.absolutePath)
                put(MediaStore.Images.Media.WIDTH, 400)
                put(MediaStore.Images.Media.HEIGHT, 300)
                put(MediaStore.Images.Media.DATE_TAKEN, 1_700_000_000_000L + i * 60_000L)
                put(MediaStore.Images.Media.DATE_MODIFIED, 1_700_000_000L + i)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.BUCKET_ID, folder.absolutePath.hashCode().toString())
                put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera")
            })
        }
    }

    /** Runs the main looper while background work (network, disk) finishes, until [done] or the timeout. */
    fun waitUntil(timeoutMs: Long = 30_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Declines the three onboarding pages of a fresh install, as a user does; a frame passes before each tap. */
    fun declineOnboarding(activity: MainActivity) {
        for (decline in listOf("Not now", "No thanks", "Not now")) {
            // the message is made after the wait: it names the screen the app stayed on, not the one it started from
            waitUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                click(activity, decline)
            }.let { assertTrue("no \"$decline\" at ${destination(activity)?.let(activity.resources::getResourceEntryName)}: ${texts(activity)}", it) }
        }
    }

    /** Declines whichever onboarding pages show, as a user does, until the app has gone on to [until]. */
    fun declineOnboarding(activity: MainActivity, until: Int) = waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        destination(activity) == until || (click(activity, "Not now") || click(activity, "No thanks")).let { false }
    }.let { assertTrue("at ${destination(activity)?.let(activity.resources::getResourceEntryName)}: ${texts(activity)}", it) }

    /** Scrolls the screen's (Compose) list down, as a user does while what they look for is not on screen. */
    fun scroll(view: View): Boolean {
        if (view is RootForTest) scrollable(view.semanticsOwner.unmergedRootSemanticsNode)?.let { return it(0f, 200f) }
        return view is ViewGroup && (0 until view.childCount).any { scroll(view.getChildAt(it)) }
    }

    private fun scrollable(node: SemanticsNode): ((Float, Float) -> Boolean)? =
        node.config.getOrNull(SemanticsActions.ScrollBy)?.action ?: node.children.firstNotNullOfOrNull { scrollable(it) }

    fun destination(activity: MainActivity): Int? =
        activity.navHostFragment?.navController?.currentDestination?.id

    /** The texts on screen: those of text views and of Compose text nodes. */
    fun texts(activity: MainActivity): List<String> = mutableListOf<String>().also { collect(activity.window.decorView, it) }

    private fun collect(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && !view.text.isNullOrBlank()) out += view.text.toString()
        if (view is RootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) out += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.isNotBlank()) out += it.text }
        node.children.forEach { collect(it, out) }
    }

    /** Clicks the Compose element that shows [text] (or its nearest clickable ancestor); false if none is on screen. */
    fun click(activity: MainActivity, text: String): Boolean {
        val roots = mutableListOf<RootForTest>().also { roots(activity.window.decorView, it) }
        for (root in roots) {
            var node = find(root.semanticsOwner.unmergedRootSemanticsNode, text)
            while (node != null) {
                val onClick = node.config.getOrNull(SemanticsActions.OnClick)?.action
                if (onClick != null) return onClick()
                node = node.parent
            }
        }
        return false
    }

    private fun roots(view: View, out: MutableList<RootForTest>) {
        if (view is RootForTest) out += view
        if (view is ViewGroup) for (i in 0 until view.childCount) roots(view.getChildAt(i), out)
    }

    private fun find(node: SemanticsNode, text: String): SemanticsNode? =
        node.takeIf { node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            ?: node.children.firstNotNullOfOrNull { find(it, text) }

    fun screenshot(activity: MainActivity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/** Waits until the app shows [destination]; on failure, names the screen it is on and its texts. */
fun MainActivity.waitFor(destination: Int) = AppStart.waitUntil { AppStart.destination(this) == destination }.let {
    assertTrue("expected ${resources.getResourceEntryName(destination)}, at ${AppStart.destination(this)?.let(resources::getResourceEntryName)}: ${AppStart.texts(this)}", it)
}

/** Taps the view [id] as a finger does, once it shows and no loading overlay takes the touches (see [AppStart.tap]). */
fun MainActivity.tap(id: Int) {
    AppStart.waitUntil { findViewById<View>(id)?.let(AppStart::tappable) == true && findViewById<View>(R.id.overlayProgressBar) == null }
    AppStart.tap(findViewById<View>(id) ?: throw AssertionError("no ${resources.getResourceEntryName(id)} on screen"))
}

/**
 * Asserts that no text on screen is a translation key the backend stand-in has no text for, shown as is ("more.page.title"),
 * or holds a placeholder left unfilled ("[NUMBER]").
 */
fun MainActivity.showsNoRawKeys() = AppStart.texts(this).filter { Regex("[a-z][A-Za-z]*(\\.[A-Za-z0-9_-]+)+").matches(it) || Regex("\\[[A-Za-z_]+]").containsMatchIn(it) }
    .let { assertTrue("raw keys at ${AppStart.destination(this)?.let(resources::getResourceEntryName)}: $it", it.isEmpty()) }
