/*
 * Declares the app-wide "settings" Preferences DataStore on Context and the typed keys read and
 * written in it. The string inside each key is the name stored on disk. Renaming it makes the
 * saved value unreachable, while the Kotlin property name can change freely. Each key fixes the
 * type of its value, so one name must not be reused with a different type.
 */
package de.sellato.myposterapp.core.data.settings

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * As a top-level delegate it yields one store per process for the file "settings". Creating a
 * second DataStore for the same file would conflict with it.
 */
val Context.settingsDataStore by preferencesDataStore(name = "settings")

object SettingsDataStoreKeys {
    // The only int key. Its name says it holds an app version.
    val AppVersionPromptedForInAppReview = intPreferencesKey("KEY_APP_VERSION_PROMPTED_FOR_IN_APP_REVIEW")
    val BackendUrl = stringPreferencesKey("KEY_BACKEND_URL")
    // The same name, KEY_DEVICE_LOCALE, appears among the keys that the initial-data store
    // migrates.
    val DeviceLocaleString = stringPreferencesKey("KEY_DEVICE_LOCALE")
    val HasPendingShowOrderCompleteScreen = booleanPreferencesKey("KEY_HAS_PENDING_SHOW_ORDER_COMPLETE_SCREEN")
    val ImageBackendUrl = stringPreferencesKey("KEY_IMAGE_BACKEND_URL")
    val IsAppRated = booleanPreferencesKey("KEY_APP_RATED")
    val IsArTutorialFinished = booleanPreferencesKey("KEY_AR_TUTORIAL_FINISHED")
    val IsConfiguratorStarted = booleanPreferencesKey("KEY_CONFIGURATOR_STARTED")
    val IsCrashTestButtonEnabled = booleanPreferencesKey("KEY_CRASH_TEST_BUTTON_ENABLED")
    val IsOnboardingCompleted = booleanPreferencesKey("KEY_ONBOARDING_COMPLETED")
    val IsOnboardingStarted = booleanPreferencesKey("KEY_ONBOARDING_STARTED")
    val IsTestModeEnabled = booleanPreferencesKey("KEY_TEST_MODE_ENABLED")
    val IsTrackingEnabled = booleanPreferencesKey("KEY_TRACKING_ENABLED")
    val IsTransactionSizeLoggingEnabled = booleanPreferencesKey("KEY_TRANSACTION_SIZE_LOGGING_ENABLED")
    val LocaleString = stringPreferencesKey("KEY_LOCALE")
    val PhotoClustersBackendUrl = stringPreferencesKey("KEY_PHOTO_CLUSTERS_BACKEND_URL")
}
