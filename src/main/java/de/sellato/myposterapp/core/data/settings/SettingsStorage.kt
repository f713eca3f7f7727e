/*
 * Declares the settings store the app reads and writes. It has plain getters for locale strings,
 * flags and the last version prompted for review, and suspending persist and set calls for every
 * change.
 */
package de.sellato.myposterapp.core.data.settings

interface SettingsStorage {
    fun getAppLocaleString(): String
    fun getDeviceLocaleString(): String
    fun getHasPendingShowOrderCompleteScreen(): Boolean
    fun getLastVersionPromptedForGooglePlayInAppReview(): Int
    fun isAppRated(): Boolean
    fun isArTutorialFinished(): Boolean
    /**
     * This read and the transaction size logging read suspend and return a non-null Boolean, while
     * the matching Preferences readers are nullable.
     */
    suspend fun isCrashTestButtonEnabled(): Boolean
    suspend fun isNightModeEnabled(localeString: String): Boolean
    fun isTestModeEnabled(): Boolean
    /**
     * The only read typed nullable, so callers must handle an absent value.
     */
    fun isTrackingEnabled(): Boolean?
    suspend fun isTransactionSizeLoggingEnabled(): Boolean
    suspend fun persistCrashTestButtonEnabled(enabled: Boolean)
    suspend fun persistHasPendingShowOrderCompleteScreen(enabled: Boolean)
    suspend fun persistNightModeEnabled(localeString: String, enabled: Boolean)
    suspend fun persistTestModeEnabled(enabled: Boolean)
    suspend fun persistTrackingEnabled(enabled: Boolean)
    suspend fun persistTransactionSizeLoggingEnabled(enabled: Boolean)
    suspend fun setAppRated()
    suspend fun setArTutorialFinished()
    suspend fun setConfiguratorStarted()
    suspend fun setDeviceLocaleString(localeString: String)
    suspend fun setLastVersionPromptedForGooglePlayInAppReview()
}
