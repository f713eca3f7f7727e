/*
 * Base for activities that lock orientation, keep a stable id across recreation and restart the
 * app when locale or API events call for it. onCreate compares the locale used for the initial
 * data with the stored values and restarts if they differ, then stores the current device locale.
 * Between onResume and onPause the activity listens to API client events. Those lifecycle
 * overrides are final, so subclasses cannot drop the registration.
 */
package de.sellato.myposterapp.core.screen

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.model.api.AppApiEvent
import de.sellato.myposterapp.core.screen.util.getContentView
import de.sellato.myposterapp.core.screen.util.toggleScreenOrientationLock
import de.sellato.myposterapp.core.screen.util.AppRestarter
import de.sellato.myposterapp.core.ui.compose.toggleOverlayProgressBar
import de.sellato.myposterapp.core.util.AndroidUtils
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
open class BaseActivity : Hilt_BaseActivity() {
    @Inject
    lateinit var initialDataManager: InitialDataManager

    @Inject
    lateinit var settingsStorage: SettingsStorage

    @Inject
    lateinit var appRestarterLazy: Lazy<AppRestarter>

    @Inject
    lateinit var appStateLazy: Lazy<AppState>

    @Inject
    lateinit var appApiClient: AppApiClient

    lateinit var id: String

    /**
     * Passed to toggleScreenOrientationLock in onCreate; subclasses override it to change the
     * lock.
     */
    open val isScreenLocked: Boolean
        get() = true

    /**
     * Only these two events restart the app; all others are ignored (MainActivity shows the kill
     * switch's update screen). The restart runs in lifecycleScope, so it is cancelled if the
     * activity is destroyed first.
     */
    private fun onApiEvent(event: AppApiEvent, message: String?) {
        if (event == AppApiEvent.INVALID_CUSTOMER_AUTHORIZATION ||
            event == AppApiEvent.HARD_UPDATE
        ) {
            lifecycleScope.launch {
                appRestarterLazy.get().restart()
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toggleScreenOrientationLock(isScreenLocked)
        // Restored from saved state so a recreated activity keeps its id; only a fresh start draws
        // a new UUID.
        id = savedInstanceState?.getString(KEY_ACTIVITY_ID) ?: UUID.randomUUID().toString()
        val currentDeviceLocaleString = AndroidUtils.getLocaleString()

        if (initialDataManager.hasFreshInitialData) {
            val loadedLocaleString = initialDataManager.initialData.localeString
            val currentAppLocaleString = initialDataManager.initialDataRequestLocaleString
            val oldAppLocaleString = settingsStorage.getAppLocaleString()
            // A null stored value means no app locale was saved yet, and that never counts as a
            // change.
            val hasAppLocaleChanged =
                oldAppLocaleString != null && oldAppLocaleString != currentAppLocaleString
            val oldDeviceLocaleString = settingsStorage.getDeviceLocaleString()
            val hasDeviceLocaleChanged =
                oldDeviceLocaleString != null &&
                oldDeviceLocaleString.isNotEmpty() &&
                currentDeviceLocaleString != oldDeviceLocaleString

            // Example: with no stored app locale, a stored device locale of "de_DE", the device
            // now on "en_US" and a non-empty loaded locale, the app restarts. A first run with
            // nothing stored does not restart. The overlay is shown before the restart is
            // launched.
            if (loadedLocaleString.isNotEmpty() &&
                (hasAppLocaleChanged || (oldAppLocaleString == null && hasDeviceLocaleChanged))
            ) {
                getContentView(this).toggleOverlayProgressBar(true)
                lifecycleScope.launch {
                    appRestarterLazy.get().restart()
                }
            }
        }

        // Written after the comparison above has read the old value, so the next launch compares
        // against this one. It runs on every create, even when a restart was just started.
        lifecycleScope.launch {
            settingsStorage.setDeviceLocaleString(currentDeviceLocaleString)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_ACTIVITY_ID, id)
    }

    final override fun onResume() {
        super.onResume()
        // Bound references to the same method on the same instance compare equal, so the removal
        // in onPause matches this registration.
        appApiClient.addApiEventHandler(::onApiEvent)
    }

    final override fun onPause() {
        super.onPause()
        appApiClient.removeApiEventHandler(::onApiEvent)
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            val upIntent: Intent? = parentActivityIntent
            if (upIntent != null) {
                upIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(upIntent)
                finish()
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
}

/**
 * Bundle key under which onSaveInstanceState stores the activity id.
 */
private const val KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID"
