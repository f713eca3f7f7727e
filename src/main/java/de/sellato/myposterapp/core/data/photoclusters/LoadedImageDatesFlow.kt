/*
 * Cold flow of (oldest, newest) loaded image dates. Each collect collects the upstream Preferences
 * flow through a new LoadedImageDatesCollector, so one pair is emitted per snapshot.
 */
package de.sellato.myposterapp.core.data.photoclusters

import androidx.datastore.preferences.core.Preferences

import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoadedImageDatesFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Pair<Date?, Date?>> {
    override suspend fun collect(collector: FlowCollector<Pair<Date?, Date?>>) {
        upstream.collect(LoadedImageDatesCollector(collector))
    }
}
