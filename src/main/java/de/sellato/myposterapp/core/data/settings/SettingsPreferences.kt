/*
 * Extension functions that read typed settings from a DataStore Preferences snapshot and write a
 * few of them into MutablePreferences. Most reads fall back to a fixed default when the key is
 * absent. Three reads return null instead, and each writer delegates to a matching transform
 * function.
 */
package de.sellato.myposterapp.core.data.settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import java.util.Locale

/**
 * Both locale reads fall back to the string form of the current default locale, such as de_DE, so
 * a missing key never yields an empty string.
 */
internal fun Preferences.getAppLocaleString(): String =
    this[SettingsDataStoreKeys.LocaleString] ?: Locale.getDefault().toString()

internal fun Preferences.getDeviceLocaleString(): String =
    this[SettingsDataStoreKeys.DeviceLocaleString] ?: Locale.getDefault().toString()

internal fun Preferences.getHasPendingShowOrderCompleteScreen(): Boolean =
    this[SettingsDataStoreKeys.HasPendingShowOrderCompleteScreen] ?: false

internal fun Preferences.getLastVersionPromptedForGooglePlayInAppReview(): Int =
    this[SettingsDataStoreKeys.AppVersionPromptedForInAppReview] ?: 0

internal fun Preferences.isAppRated(): Boolean = this[SettingsDataStoreKeys.IsAppRated] ?: false

internal fun Preferences.isArTutorialFinished(): Boolean =
    this[SettingsDataStoreKeys.IsArTutorialFinished] ?: false

/**
 * Left nullable so callers can tell an unset key from a stored false; the tracking and transaction
 * size logging reads below work the same way.
 */
internal fun Preferences.isCrashTestButtonEnabled(): Boolean? =
    this[SettingsDataStoreKeys.IsCrashTestButtonEnabled]

/**
 * The key name is built per configuration: configurationId "x" reads KEY_NIGHT_MODE_ENABLEDx, so
 * each configuration keeps its own flag. An unset flag uses the storage's default.
 */
internal fun Preferences.isNightModeEnabled(
    configurationId: String,
    settingsStorage: SettingsStorageImpl
): Boolean = this[booleanPreferencesKey("KEY_NIGHT_MODE_ENABLED$configurationId")]
    ?: settingsStorage.isNightModeEnabledDefault

internal fun Preferences.isTestModeEnabled(): Boolean =
    this[SettingsDataStoreKeys.IsTestModeEnabled] ?: false

internal fun Preferences.isTrackingEnabled(): Boolean? = this[SettingsDataStoreKeys.IsTrackingEnabled]

internal fun Preferences.isTransactionSizeLoggingEnabled(): Boolean? =
    this[SettingsDataStoreKeys.IsTransactionSizeLoggingEnabled]

/**
 * Each writer passes its receiver to the matching transform, so the change lands in the same
 * MutablePreferences being edited.
 */
internal fun MutablePreferences.setConfiguratorStarted() = setConfiguratorStartedTransform(this)

internal fun MutablePreferences.setDeviceLocaleString(localeString: String) =
    setDeviceLocaleStringTransform(this, localeString)

internal fun MutablePreferences.setLastVersionPromptedForGooglePlayInAppReview() =
    setLastVersionPromptedForGooglePlayInAppReviewTransform(this)
