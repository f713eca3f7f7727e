/*
 * Renders PhotoClusterInfo with a sample cluster named Test-Cluster and an asset count of 5.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import java.util.Date

/**
 * The count is passed apart from the cluster, whose assetUris list is empty, so the count shown
 * does not come from the cluster's URIs.
 */
internal val PhotoClusterInfoPreview: @Composable () -> Unit = {
    PhotoClusterInfo(
        photoCluster = PhotoCluster(
            id = null,
            hash = 1L,
            name = "Test-Cluster",
            assetUris = emptyList(),
            createdAt = Date(),
            updatedAt = Date(),
            uploadedAt = Date(),
            includesAssetSkeletons = false,
            coverBackgroundIndex = false,
            needsGenerationSync = false
        ),
        photoClusterAssetCount = 5
    )
}
