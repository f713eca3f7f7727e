// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served by the registry).
// setDefaultsAsync(R.xml...) reads the <defaultsMap> resource; fetch gets the project's values from the
// backend stand-in (GET <backend_base_url>remote-config, the app's backend URL resource, answering
// {"entries": {key: value}} as the Remote Config server does), activate makes the fetched values active,
// and getBoolean/getLong/getString read the active value, else the default, with the SDK's conversions
// (missing keys give false, 0 and "").
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {

    private val defaults = java.util.concurrent.ConcurrentHashMap<String, String>()
    private val active = java.util.concurrent.ConcurrentHashMap<String, String>()
    @Volatile private var fetched: Map<String, String>? = null

    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser = FirebaseApp.getInstance().applicationContext.resources.getXml(resourceId)
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        while (parser.eventType != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text else if (tag == "value") value = parser.text
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry" && key != null && value != null) defaults[key] = value
                    if (parser.name == "entry") { key = null; value = null }
                    tag = null
                }
            }
            parser.next()
        }
        parser.close()
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    /** Fetches the values from the backend in the background; they apply once activated. A failed call fails the task. */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> = Tasks.call(executor) {
        val context = FirebaseApp.getInstance().applicationContext
        val baseUrl = context.getString(context.resources.getIdentifier("backend_base_url", "string", context.packageName))
        val connection = URL(baseUrl + "remote-config").openConnection() as HttpURLConnection
        try {
            if (connection.responseCode != 200) throw java.io.IOException("fetch failed: HTTP ${connection.responseCode}")
            val entries = JSONObject(connection.inputStream.reader().readText()).getJSONObject("entries")
            fetched = entries.keys().asSequence().associateWith { entries.getString(it) }
        } finally {
            connection.disconnect()
        }
        null
    }

    /** Makes the last fetched values active; true if there were fetched values not yet active. */
    fun activate(): Task<Boolean> {
        val values = fetched ?: return Tasks.forResult(false)
        fetched = null
        active.clear()
        active.putAll(values)
        return Tasks.forResult(true)
    }

    fun fetchAndActivate(): Task<Boolean> = fetch(0).onSuccessTask(executor) { activate() }

    private fun value(key: String) = active[key] ?: defaults[key]

    fun getString(key: String): String = value(key) ?: ""

    fun getBoolean(key: String): Boolean = value(key)?.lowercase() in TRUE_VALUES

    fun getLong(key: String): Long = value(key)?.trim()?.toLongOrNull() ?: 0L

    companion object {
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")
        private val executor = Executors.newCachedThreadPool { Thread(it, "remote-config").apply { isDaemon = true } }
        private val sharedInstance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = sharedInstance
    }
}
