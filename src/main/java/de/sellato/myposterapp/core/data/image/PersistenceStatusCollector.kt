/*
 * Summarises each emitted list of image status rows into one ImagesPersistenceStatus and forwards
 * it downstream.
 */
package de.sellato.myposterapp.core.data.image

import de.sellato.myposterapp.core.data.database.entity.RoomImageStatus

import kotlinx.coroutines.flow.FlowCollector

class PersistenceStatusCollector<T>(private val unsafeFlow: FlowCollector<ImagesPersistenceStatus>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // T must be a List of RoomImageStatus; the cast checks only List, not the element type.
        value as List<RoomImageStatus>

        // True for an empty list too.
        val empty = value.none { it.status == 1 }

        val errorOccured = value.any { it.status == 8 }
        val uploadingCount = value.count { it.status == 7 }
        // Example: rows with status 7 (upload a), 8 (a) and 7 (b) give uploadingCount 2 and the
        // set {a, b}.
        val waitingUploads = value.filter { it.status == 7 || it.status == 8 }.map { it.uploadId }.toSet()

        unsafeFlow.emit(
            ImagesPersistenceStatus(
                empty,
                errorOccured,
                uploadingCount,
                waitingUploads
            )
        )
    }
}
