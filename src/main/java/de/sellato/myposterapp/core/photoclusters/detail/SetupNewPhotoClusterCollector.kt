/*
 * Collects cluster emissions and, only for a cluster still marked new, clears that flag and adds
 * the first page images as default cover images, with the count taken from the template info.
 */
package de.sellato.myposterapp.core.photoclusters.detail

import de.sellato.myposterapp.core.common.util.functions.takeAtMost
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take

class SetupNewPhotoClusterCollector(private val model: PhotoClusterDetailViewModel) :
    FlowCollector<PhotoCluster> {
    override suspend fun emit(value: PhotoCluster) {
        if (!value.isNew) return
        // Clearing the flag first means later emissions that reflect it return early instead of
        // adding covers again.
        model.databaseClient.photoCluster.setIsNotNew(model.clusterId)
        model.pageImages
            .combine(model.photobookTemplateInfo.filterNotNull()) { images, templateInfo ->
                images to templateInfo
            }
            .take(1)
            .collect { (images, templateInfo) ->
                val numImages = templateInfo.calculateDefaultCoverImagesCount()
                images.takeAtMost(numImages).forEach { model.addCoverImage(it) }
            }
    }
}
