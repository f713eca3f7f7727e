/*
 * Keeps app settings in a Preferences DataStore, passing each key's read or write to a helper
 * called on the current Preferences snapshot or on the mutable preferences inside edit. Getters
 * that are not suspend block the calling thread with runBlocking until the first snapshot arrives,
 * while suspend getters and all writers run in the caller's coroutine. On construction, a one-off
 * job in the process scope fills in the tracking flag from the launch count. Under UI tests, the
 * locale getters ignore the system and app locales.
 */
package de.sellato.myposterapp.core.data.settings

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import de.sellato.myposterapp.core.common.util.functions.BindBoolAction
import de.sellato.myposterapp.core.common.util.functions.isUiTestEnvironment
import de.sellato.myposterapp.core.data.appstate.AppState
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class SettingsStorageImpl(
    context: Context,
    internal val settingsDataStore: DataStore<Preferences>,
    private val appState: AppState,
    processCoroutineScope: CoroutineScope
) : SettingsStorage {

    /**
     * Computed by BindBoolAction from the context on first access and cached after that; the
     * context itself is not kept in a field.
     */
    internal val isNightModeEnabledDefault by lazy(BindBoolAction(context))

    init {
        processCoroutineScope.launch {
            // Any stored value, true or false, ends the job, so an existing choice is never
            // overwritten.
            if (settingsDataStore.data.first().isTrackingEnabled() != null) return@launch

            // No stored tracking value: enable tracking for installations that were launched before
            if (appState.getLaunchNum() > 0) {
                persistTrackingEnabled(true)
            }
        }
    }

    override fun getAppLocaleString(): String {
        return if (isUiTestEnvironment()) {
            runBlocking { settingsDataStore.data.first().getAppLocaleString() }
        } else {
            // An app-specific locale set through AppCompatDelegate wins; when none is set, index 0
            // yields null and the stored string is read instead.
            AppCompatDelegate.getApplicationLocales()[0]?.toString()
                ?: runBlocking { settingsDataStore.data.first().getAppLocaleString() }
        }
    }

    override fun getDeviceLocaleString(): String {
        return if (isUiTestEnvironment()) {
            // UI tests use a fixed locale
            Locale.GERMANY.toString()
        } else {
            runBlocking { settingsDataStore.data.first().getDeviceLocaleString() }
        }
    }

    override fun getHasPendingShowOrderCompleteScreen(): Boolean {
        // Blocks the calling thread until DataStore emits its first snapshot.
        return runBlocking { settingsDataStore.data.first().getHasPendingShowOrderCompleteScreen() }
    }

    override fun getLastVersionPromptedForGooglePlayInAppReview(): Int {
        return runBlocking {
            settingsDataStore.data.first().getLastVersionPromptedForGooglePlayInAppReview()
        }
    }

    override fun isAppRated(): Boolean {
        return runBlocking { settingsDataStore.data.first().isAppRated() }
    }

    override fun isArTutorialFinished(): Boolean {
        return runBlocking { settingsDataStore.data.first().isArTutorialFinished() }
    }

    override suspend fun isCrashTestButtonEnabled(): Boolean {
        // A missing key reads as false.
        return settingsDataStore.data.first().isCrashTestButtonEnabled() ?: false
    }

    override suspend fun isNightModeEnabled(localeString: String): Boolean {
        // The storage itself goes along with the locale, so the helper can read this instance's
        // members.
        return settingsDataStore.data.first().isNightModeEnabled(localeString, this)
    }

    override fun isTestModeEnabled(): Boolean {
        return runBlocking { settingsDataStore.data.first().isTestModeEnabled() }
    }

    override fun isTrackingEnabled(): Boolean? {
        // Null means no tracking decision has been stored yet.
        return runBlocking { settingsDataStore.data.first().isTrackingEnabled() }
    }

    override suspend fun isTransactionSizeLoggingEnabled(): Boolean {
        return settingsDataStore.data.first().isTransactionSizeLoggingEnabled() ?: false
    }

    override suspend fun persistCrashTestButtonEnabled(enabled: Boolean) {
        // edit applies the lambda as one atomic update and suspends until the change is written.
        settingsDataStore.edit { it.persistCrashTestButtonEnabled(enabled) }
    }

    override suspend fun persistHasPendingShowOrderCompleteScreen(enabled: Boolean) {
        settingsDataStore.edit { it.persistHasPendingShowOrderCompleteScreen(enabled) }
    }

    override suspend fun persistNightModeEnabled(localeString: String, enabled: Boolean) {
        settingsDataStore.edit { it.persistNightModeEnabled(localeString, enabled) }
    }

    override suspend fun persistTestModeEnabled(enabled: Boolean) {
        settingsDataStore.edit { it.persistTestModeEnabled(enabled) }
    }

    override suspend fun persistTrackingEnabled(enabled: Boolean) {
        settingsDataStore.edit { it.persistTrackingEnabled(enabled) }
    }

    override suspend fun persistTransactionSizeLoggingEnabled(enabled: Boolean) {
        settingsDataStore.edit { it.persistTransactionSizeLoggingEnabled(enabled) }
    }

    override suspend fun setAppRated() {
        settingsDataStore.edit { it.setAppRated() }
    }

    override suspend fun setArTutorialFinished() {
        settingsDataStore.edit { it.setArTutorialFinished() }
    }

    override suspend fun setConfiguratorStarted() {
        settingsDataStore.edit { it.setConfiguratorStarted() }
    }

    override suspend fun setDeviceLocaleString(localeString: String) {
        settingsDataStore.edit { it.setDeviceLocaleString(localeString) }
    }

    /**
     * The caller passes no version; the helper decides which value is stored.
     */
    override suspend fun setLastVersionPromptedForGooglePlayInAppReview() {
        settingsDataStore.edit { it.setLastVersionPromptedForGooglePlayInAppReview() }
    }
}
