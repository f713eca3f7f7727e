/*
 * Declares the tracking facade. Events and user flows are reported by name with optional
 * parameters, user properties are set and read back, and eventLog exposes a list of LogEvent
 * entries, each holding a name, a timestamp and optional parameters.
 */
package de.sellato.myposterapp.core.data.tracking

import androidx.fragment.app.FragmentActivity
import java.util.Date
import kotlinx.coroutines.flow.StateFlow

interface TrackingTools {
    val eventLog: StateFlow<List<LogEvent>>

    fun event(name: String, params: Map<String, Any?>?)
    fun init(activity: FragmentActivity)
    fun setEnabled(enabled: Boolean)
    suspend fun getUserProperty(key: String): String?
    fun setUserProperty(value: Any?, key: String)
    fun userFlow(screenName: String, option: String?)

    data class LogEvent(val name: String, val timestamp: Date, val params: Map<String, Any?>?)
}
