/*
 * Base activity that wires every screen to the app's shared modules, locale checks, saved-state
 * storage and API event handling. On creation it restores or mints a per-instance id, which keys
 * both persisted state in AppState and the bundle entry saved in onSaveInstanceState. If the app
 * or device locale no longer matches the one the initial data was loaded with, it restarts through
 * the splash screen. Interactors restore their state in onStart and save it in onStop. API events
 * are listened to only between onResume and onPause.
 */
package de.sellato.myposterapp.core

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.datatransfer.SplashScreenArgs
import de.sellato.myposterapp.core.di.AppModule
import de.sellato.myposterapp.core.type.api.ApiEvent
import de.sellato.myposterapp.core.util.AndroidUtils
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.extension.navigateUp
import de.sellato.myposterapp.core.util.extension.toggleScreenOrientationLock
import de.sellato.myposterapp.core.util.function.util.createIntent
import java.util.UUID

open class BaseActivity : AppCompatActivity() {
    val app: SellatoApp get() = application as SellatoApp
    val appModule: AppModule get() = app.appModule
    val initialDataManager: InitialDataManager get() = appModule.dataModule.initialDataManager
    val translations: Translations get() = appModule.domainModule.translations

    val tracking: Tracking get() = appModule.domainModule.tracking

    private val appState: AppState get() = appModule.storageModule.appState
    private val settingsStorage: SettingsStorage get() = appModule.storageModule.settingsStorage

    open val screenName: String get() = localClassName

    /**
     * Empty by default; subclasses override this to have their interactors restored in onStart and
     * saved in onStop.
     */
    open val interactors: List<Interactor> by lazy { emptyList<Interactor>() }
    private lateinit var id: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toggleScreenOrientationLock(isScreenLocked)
        resources.configuration.setLocale(initialDataManager.initialData.locale)
        // Reusing the saved id after recreation keeps getSavedState reading the same AppState
        // entry; a fresh UUID is made only on first creation.
        id = savedInstanceState?.getString(KEY_ACTIVITY_ID) ?: UUID.randomUUID().toString()
        val localeString = initialDataManager.initialData.localeString
        val initialDataRequestLocaleString = initialDataManager.initialDataRequestLocaleString
        // The stored app locale, or the device locale when none is stored, is compared with the
        // locale the initial data was requested for; any mismatch counts as an app locale change.
        val appLocaleChanged = (settingsStorage.localeString ?: AndroidUtils.getLocaleString()) != initialDataRequestLocaleString
        val deviceLocaleString = settingsStorage.deviceLocaleString
        val currentDeviceLocaleString = AndroidUtils.getLocaleString()
        // This is true only when a device locale was recorded earlier and the current one differs,
        // so the very first launch never triggers it.
        val deviceLocaleChanged = !deviceLocaleString.isNullOrEmpty() && currentDeviceLocaleString != deviceLocaleString
        // Reload the initial data via the splash screen when the locale in use has changed
        if (localeString.isNotEmpty() && (appLocaleChanged || deviceLocaleChanged)) {
            // startSplashScreen finishes this activity, but the rest of onCreate still runs.
            startSplashScreen(createSplashScreenIntent(this, isHardUpdate = true))
        }
        // The current device locale is recorded after the comparison, so the next onCreate checks
        // against this value.
        settingsStorage.deviceLocaleString = currentDeviceLocaleString
        createStateRetainerFragment()
    }

    open val isScreenLocked: Boolean get() = true

    override fun onStart() {
        super.onStart()
        interactors.forEach(Interactor::restoreState)
    }

    override fun onResume() {
        super.onResume()
        app.onActivityResumed()
        // The handler is added here and removed in onPause, so only the resumed activity reacts to
        // API events.
        appModule.dataModule.appApiClient.addApiEventHandler(this::onApiEvent)
        tracking.tools.firebase.setCurrentScreen(this, screenName, null)
        tracking.tools.screen(screenName)
    }

    override fun onPause() {
        super.onPause()
        app.onActivityPaused(screenName)
        appModule.dataModule.appApiClient.removeApiEventHandler(this::onApiEvent)
    }

    override fun onStop() {
        super.onStop()
        interactors.forEach(Interactor::saveState)
    }

    /**
     * The toolbar home button is consumed by navigating up; every other item goes to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            this.navigateUp()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_ACTIVITY_ID, id)
    }

    /**
     * The id is written to the bundle when one is given, so a recreated activity can find the
     * persisted state.
     */
    fun saveState(state: Any, bundle: Bundle?) {
        bundle?.putString(KEY_ACTIVITY_ID, id)
        appModule.storageModule.appState.persistState(id, state)
    }

    fun <T> getSavedState(klass: Class<T>) =
        appState.getState(id, klass)

    /**
     * Kill switch, hard update and invalid customer authorization each restart through the splash
     * screen; other events are ignored.
     */
    private fun onApiEvent(event: ApiEvent, message: String?) = when (event) {
        ApiEvent.KILL_SWITCH -> {
            Intent()
            val intent = createSplashScreenIntent(this, isKillSwitch = true, message = message)
            startSplashScreen(intent)
        }
        ApiEvent.HARD_UPDATE -> {
            val intent = createSplashScreenIntent(this, isHardUpdate = true)
            startSplashScreen(intent)
        }
        ApiEvent.INVALID_CUSTOMER_AUTHORIZATION -> {
            val intent = createSplashScreenIntent(this, isHardUpdate = true)
            startSplashScreen(intent)
        }
        else -> {
        }
    }

    fun startSplashScreen(intent: Intent) {
        // CLEAR_TASK together with NEW_TASK empties the task, so the splash screen becomes its
        // only activity; finish() also closes this one.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    fun createSplashScreenIntent(context: Context, isHardUpdate: Boolean = false, isKillSwitch: Boolean = false, message: String? = null) = createIntent(context, "de.sellato.myposterapp.feature.splashscreen.SplashScreenActivity", SplashScreenArgs(isHardUpdate, isKillSwitch, message))

    private fun createStateRetainerFragment() {
        // The retainer is added only when none is found by tag, so a recreated activity whose
        // fragment was restored does not get a second one. commitAllowingStateLoss lets the add
        // proceed even if state was already saved.
        stateRetainer ?: supportFragmentManager.beginTransaction().add(StateRetainerFragment(), TAG_STATE_RETAINER_FRAGMENT).commitAllowingStateLoss()
    }

    val stateRetainer
        get() = (supportFragmentManager.findFragmentByTag(TAG_STATE_RETAINER_FRAGMENT) as? StateRetainerFragment)

    companion object {
        private const val KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID"
        private const val TAG_STATE_RETAINER_FRAGMENT = "TAG_STATE_RETAINER_FRAGMENT"
    }
}
