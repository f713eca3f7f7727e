/*
 * Sends analytics events and the user id to Firebase Analytics, and the user id and consent state
 * to Datadog. Both are gated by the stored tracking setting. init applies that setting through
 * setEnabled, then follows the app id flow on the supplied scope, so each new id reaches both
 * SDKs. User properties are always saved as strings in the TrackingTools store, and are sent to
 * Firebase only while tracking is enabled. In test environments, events also collect in an
 * observable in-memory log.
 */
package de.sellato.myposterapp.core.data.tracking

import android.content.Context
import android.os.Build
import androidx.datastore.preferences.core.stringPreferencesKey as stringKey
import androidx.core.os.bundleOf
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.FragmentActivity
import com.datadog.android.Datadog
import com.datadog.android.privacy.TrackingConsent
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import de.sellato.myposterapp.core.common.util.functions.isTestEnvironment
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

class TrackingToolsImpl(
    private val context: Context,
    private val appState: AppState,
    private val settingsStorage: SettingsStorage,
    private val coroutineScope: CoroutineScope
) : TrackingTools {
    /**
     * Only grows in test environments; each event replaces the list with a new one, so collectors
     * of eventLog see every change.
     */
    private val _eventLog = MutableStateFlow<List<TrackingTools.LogEvent>>(emptyList())
    override val eventLog = _eventLog.asStateFlow()

    override fun event(name: String, params: Map<String, Any?>?) {
        if (isTestEnvironment()) {
            // In test environments every event is kept in an in-memory log, newest first
            _eventLog.value = listOf(TrackingTools.LogEvent(name, Date(), params)) + _eventLog.value
        }

        // firebase analytics
        Firebase.analytics.logEvent(name, params?.mapNotNull { (key, value) ->
            val isSupportedNumberType = value is Int || value is Double || value is Float
            // Firebase gets only these types; anything else, such as a Long, is dropped. Example:
            // {"a" to 1L, "b" to "x"} yields a bundle holding only "b".
            val isSupportedType = value == null || value is String || value is Boolean || isSupportedNumberType || value is Array<*>

            if (!isSupportedType) {
                Timber.d("Parameter \"$key\" of Firebase Analytics event \"$name\" is of invalid type \"${value.javaClass}\".")
                return@mapNotNull null
            }

            Pair<String, Any?>(key, value)
        }?.let { bundleOf(*it.toTypedArray()) })
    }

    override fun init(activity: FragmentActivity) {
        // A null setting counts as disabled.
        setEnabled(settingsStorage.isTrackingEnabled() == true)

        // The collector lives as long as coroutineScope, and every call to init launches another
        // one.
        coroutineScope.launch {
            appState.appIdFlow.collect { appId ->
                Firebase.analytics.setUserId(appId)
                Datadog.setUserInfo(appId)
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        val isActuallyEnabled = enabled && !BLOCKED_MODELS.contains(Build.MODEL)
        Firebase.analytics.setAnalyticsCollectionEnabled(isActuallyEnabled)

        // Consent follows the requested flag even on blocked models, while collection and Datadog
        // consent follow isActuallyEnabled.
        val consentStatus = if (enabled) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        Firebase.analytics.setConsent(
            mapOf(
                FirebaseAnalytics.ConsentType.AD_STORAGE to consentStatus,
                FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to consentStatus,
                FirebaseAnalytics.ConsentType.AD_USER_DATA to consentStatus,
                FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to consentStatus
            )
        )

        Datadog.setTrackingConsent(if (isActuallyEnabled) TrackingConsent.GRANTED else TrackingConsent.NOT_GRANTED)
    }

    override suspend fun getUserProperty(key: String): String? {
        // Takes the first snapshot of the store; returns null for a key never set. Example:
        // "locale" reads "USER_PROPERTY_locale".
        return context.dataStore.data.map { it[stringKey("USER_PROPERTY_$key")] }.first()
    }

    override fun setUserProperty(value: Any?, key: String) {
        // A null value becomes the string "null" and is stored and sent as such.
        val valueStr = value.toString()

        // The write is asynchronous, so an immediate getUserProperty may still return the old
        // value.
        coroutineScope.launch {
            context.dataStore.edit {
                it[stringKey("USER_PROPERTY_$key")] = valueStr
            }
        }

        if (settingsStorage.isTrackingEnabled() == true) {
            Firebase.analytics.setUserProperty(key, valueStr)
        }
    }

    override fun userFlow(screenName: String, option: String?) {
        // Example: ("cart", "coupon") sends option "cart,coupon"; ("cart", null) sends "cart".
        event("user_flow", mapOf("option" to (option?.let { "$screenName,$it" } ?: screenName)))
    }

    companion object {
        /**
         * Device models for which collection and Datadog consent stay off even when tracking is
         * enabled.
         */
        private val BLOCKED_MODELS = arrayOf(
            "Calypso AppCrawler"
        )
    }
}
