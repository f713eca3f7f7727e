/*
 * Handles image persistence status updates. It ignores them until persistence has finished, then
 * reports the failed upload ids to the photobook store. It raises at most one core error event,
 * and a storage error takes precedence over download errors.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore
import de.sellato.myposterapp.core.data.image.ImagesPersistenceStatus

import kotlinx.coroutines.flow.FlowCollector

internal class PersistedImagesCollector(
    private val store: PhotobookConfiguratorStore,
) : FlowCollector<ImagesPersistenceStatus> {
    override suspend fun emit(status: ImagesPersistenceStatus) {
        // Unfinished statuses produce nothing, so the store only learns the result once.
        if (!status.finished) {
            return
        }

        // This is dispatched on every finished status, even when the failed upload list is empty.
        store.dispatch(PhotobookConfiguratorStore.Action.ImagesPersisted(status.errorImageUploadIds))

        if (status.storageError) {
            store.coreEventHandler.emit(CanvasConfiguratorStore.CoreEvent.PersistImagesStorageError)
        } else if (status.downloadErrorCount > 0) {
            store.coreEventHandler.emit(CanvasConfiguratorStore.CoreEvent.PersistImagesDownloadError(status.downloadErrorCount))
        }
    }
}
