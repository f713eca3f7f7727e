/*
 * Resets status entries stuck as uploading back to persisted, then repairs images with missing
 * data on the IO dispatcher.
 */
package de.sellato.myposterapp.core.data.image

import kotlinx.coroutines.withContext

internal suspend fun ImagePoolImpl.fixImagePoolState() {
    databaseClient.imageStatus.setUploadingToPersisted()

    withContext(ioDispatcher) {
        fixImagesWithMissingData()
    }
}
