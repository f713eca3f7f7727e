/*
 * Wraps a preferences flow so that each collect collects upstream again through
 * LoadedImageDatesCollector, emitting (oldest, newest) date pairs lazily.
 */
package de.sellato.myposterapp.core.photoclusters

import androidx.datastore.preferences.core.Preferences

import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoadedImageDatesFlow(private val upstream: Flow<Preferences>) :
    Flow<Pair<Date?, Date?>> {

    override suspend fun collect(collector: FlowCollector<Pair<Date?, Date?>>) {
        upstream.collect(LoadedImageDatesCollector(collector))
    }
}
