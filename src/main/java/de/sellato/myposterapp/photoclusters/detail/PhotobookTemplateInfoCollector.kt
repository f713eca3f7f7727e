/*
 * Turns each list of stored cluster-template rows into at most one PhotobookTemplateInfo for the
 * view model's cluster. For each list it picks a template id, fetches photobook data from the app
 * API and emits the matching template info. A failed fetch or an unmatched id emits nothing.
 */
package de.sellato.myposterapp.photoclusters.detail

import de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterPhotobookTemplate
import de.sellato.myposterapp.photobook.model.PhotobookTemplateInfo

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.await

class PhotobookTemplateInfoCollector(
    private val collector: FlowCollector<PhotobookTemplateInfo>,
    private val model: PhotoClusterDetailViewModel
) : FlowCollector<List<RoomPhotoClusterPhotobookTemplate>> {
    override suspend fun emit(value: List<RoomPhotoClusterPhotobookTemplate>) {
        // Only the first row for this cluster counts; later duplicates are ignored.
        val element = value.firstOrNull {
            it.photoClusterId == model.clusterId
        }

        // Fall back to the template passed in the arguments when none is stored for this cluster
        val templateId = element?.templateId ?: model.argsData.templateId
        // The fetch runs once per upstream list. A failure ends this emit silently, but
        // cancellation is rethrown so it still propagates.
        val data = runCatching { model.appApiClient.photobook.getPhotobookData().await() }
            .onFailure { if (it is CancellationException) throw it }
            .getOrNull()
            ?: return

        // A stored id of 7 that is absent from templateInfos emits nothing rather than failing.
        val template = data.templateInfos.firstOrNull { it.id == templateId }
        if (template != null) {
            collector.emit(template)
        }
    }
}
