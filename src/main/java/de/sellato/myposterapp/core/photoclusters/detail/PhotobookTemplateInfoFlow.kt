/*
 * Turns a stream of stored cluster-template lists into a stream of photobook template infos. Each
 * upstream list goes to a PhotobookTemplateInfoCollector, which resolves the matching template and
 * passes it on.
 */
package de.sellato.myposterapp.core.photoclusters.detail

import de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterPhotobookTemplate
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookTemplateInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PhotobookTemplateInfoFlow constructor(
    private val source: Flow<List<RoomPhotoClusterPhotobookTemplate>>,
    private val model: PhotoClusterDetailViewModel
) : Flow<PhotobookTemplateInfo> {
    override suspend fun collect(collector: FlowCollector<PhotobookTemplateInfo>) {
        // Each call to collect subscribes to source again, so every collector gets its own
        // upstream run.
        source.collect(PhotobookTemplateInfoCollector(collector, model))
    }
}
