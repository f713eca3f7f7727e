// Stand-in for Datadog's Timber integration (com.datadoghq:dd-sdk-android-timber, not served by the
// registry): a Timber tree that hands each log to the served Datadog Logger, with the Timber tag as
// the "timber.tag" attribute.
package com.datadog.android.timber

import com.datadog.android.log.Logger
import timber.log.Timber

class DatadogTree(private val logger: Logger) : Timber.Tree() {

    init {
        logger.addTag("android:timber")
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val attributes = mutableMapOf<String, Any?>()
        if (tag != null) attributes["timber.tag"] = tag
        logger.log(priority, message, t, attributes)
    }
}
