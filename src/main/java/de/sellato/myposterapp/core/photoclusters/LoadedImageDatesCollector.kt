/*
 * Turns each preferences snapshot into an (oldest, newest) pair of Dates built from stored
 * epoch-millisecond longs; a missing key yields null in that slot.
 */
package de.sellato.myposterapp.core.photoclusters

import androidx.datastore.preferences.core.Preferences

import java.util.Date

import kotlinx.coroutines.flow.FlowCollector

class LoadedImageDatesCollector(private val downstream: FlowCollector<Pair<Date?, Date?>>) :
    FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) = downstream.emit(
        value[PhotoClustersRepositoryImpl.KEY_OLDEST_LOADED_IMAGE_DATE]?.let(::Date) to
            value[PhotoClustersRepositoryImpl.KEY_NEWEST_LOADED_IMAGE_DATE]?.let(::Date)

    )

}
