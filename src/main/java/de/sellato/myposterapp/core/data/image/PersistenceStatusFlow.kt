/*
 * Wraps a flow of status rows so that a collector receives each list already summarised as
 * ImagesPersistenceStatus.
 */
package de.sellato.myposterapp.core.data.image

import de.sellato.myposterapp.core.data.database.entity.RoomImageStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PersistenceStatusFlow(private val upstream: Flow<List<RoomImageStatus>>) : Flow<ImagesPersistenceStatus> {
    override suspend fun collect(collector: FlowCollector<ImagesPersistenceStatus>) {
        // Each collect call starts its own upstream collection.
        upstream.collect(PersistenceStatusCollector(collector))
    }
}
