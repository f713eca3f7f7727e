/*
 * Adapts each Preferences snapshot into an (oldest, newest) pair of loaded image dates, mapping an
 * absent key to null, and forwards that pair to the wrapped downstream collector. It is the same
 * pair that the repository's getLoadedImageDates builds.
 */
package de.sellato.myposterapp.core.data.photoclusters

import androidx.datastore.preferences.core.Preferences

import java.util.Date

import kotlinx.coroutines.flow.FlowCollector

class LoadedImageDatesCollector(
    private val collector: FlowCollector<Pair<Date?, Date?>>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val oldest = value[KEY_OLDEST_LOADED_IMAGE_DATE]?.let(::Date)
        val newest = value[KEY_NEWEST_LOADED_IMAGE_DATE]?.let(::Date)
        collector.emit(oldest to newest)
    }
}
