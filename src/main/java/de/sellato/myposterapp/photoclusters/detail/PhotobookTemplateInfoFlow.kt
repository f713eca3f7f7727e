package de.sellato.myposterapp.photoclusters.detail

import de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterPhotobookTemplate
import de.sellato.myposterapp.photobook.model.PhotobookTemplateInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PhotobookTemplateInfoFlow(
    private val upstream: Flow<List<RoomPhotoClusterPhotobookTemplate>>,
    private val model: PhotoClusterDetailViewModel
) : Flow<PhotobookTemplateInfo> {
    /**
     * Each collect re-subscribes upstream. Every template list goes to
     * PhotobookTemplateInfoCollector, which emits at most one
     * PhotobookTemplateInfo per list.
     */
    override suspend fun collect(collector: FlowCollector<PhotobookTemplateInfo>) {
        return upstream.collect(
            PhotobookTemplateInfoCollector(
                collector,
                model
            )
        )
    }
}
