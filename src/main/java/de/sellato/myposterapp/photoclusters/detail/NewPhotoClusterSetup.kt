package de.sellato.myposterapp.photoclusters.detail

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take

class NewPhotoClusterSetup(private val model: PhotoClusterDetailViewModel) {
    suspend operator fun invoke() {
        // Runs only for a cluster still flagged new; a null cluster is skipped.
        val photoCluster = model.photoCluster.first() ?: return
        if (!photoCluster.isNew) return

        // Cleared first, so if collecting below is cancelled, a later call will not retry it.
        model.databaseClient
            .photoCluster
            .setIsNotNew(model.clusterId)

        // Default cover images are set once, from the first pair of page images and template info
        val images = model.photobookTemplateInfo
            .filterNotNull()
        model.pageImages
            .combine(images, DefaultCoverImagesTransform())
            .take(1)
            .collect(DefaultCoverImagesCollector(model))
    }
}
