package de.sellato.myposterapp.core.photoclusters.detail

import de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterPhotobookTemplate
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookTemplateInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.await

class PhotobookTemplateInfoCollector(
    private val downstream: FlowCollector<PhotobookTemplateInfo>,
    private val model: PhotoClusterDetailViewModel
) : FlowCollector<List<RoomPhotoClusterPhotobookTemplate>> {
    /**
     * Only the first row matching this cluster is used, so duplicate rows for the same cluster are
     * ignored.
     */
    override suspend fun emit(value: List<RoomPhotoClusterPhotobookTemplate>) {
        // Template stored for this cluster, otherwise the one passed in the arguments
        val templateId =
            value.firstOrNull { it.photoClusterId == model.clusterId }?.templateId
                ?: model.argsData.templateId
        // Any failure while loading the photobook data emits nothing; a cancellation is passed on
        val templateInfo = try {
            // The photobook data is fetched again for every emitted list, and an id missing from
            // templateInfos also emits nothing.
            model
                .appApiClient
                .getPhotobook()
                .getPhotobookData()
                .await()
                .templateInfos
                .firstOrNull { it.id == templateId }
        } catch (err: CancellationException) {
            throw err
        } catch (err: Throwable) {
            null
        }
        templateInfo?.let { downstream.emit(it) }
    }
}
