/*
 * Builds fixed sample data and renders PhotoClusterDetailContent with it, so the detail screen can
 * be shown without live data. A cluster with no assets is paired with a portrait template whose
 * assetCounts holds only 3. The content then gets no color schemes, no asset bounds and cover box
 * dimensions of 10 and 20.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookOrientation
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookTemplateInfo
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import java.util.Date

/**
 * Every Date() here captures the moment of composition, so the created, updated and uploaded
 * timestamps change on each run.
 */
internal val PhotoClusterDetailPreview: @Composable () -> Unit = {
    val photoCluster = PhotoCluster(
        id = null,
        hash = 1L,
        name = "Test-Cluster",
        assetUris = emptyList(),
        createdAt = Date(),
        updatedAt = Date(),
        uploadedAt = Date(),
        coverBackgroundIndex = false,
        includesAssetSkeletons = false,
        needsGenerationSync = false,
    )
    val photobookTemplateInfo = PhotobookTemplateInfo(
        id = 1,
        motivId = "1",
        name = "Collage-Look",
        format = PhotobookOrientation.DIN_PORTRAIT,
        imageDimensions = emptyMap(),
        mimeType = "test",
        assetCounts = listOf(3),
        keywordIds = emptyList()
    )
    PhotoClusterDetailContent(
        photoCluster = photoCluster,
        photobookTemplateInfo = photobookTemplateInfo,
        selectedColorSchemeIds = emptyList(),
        selectedBackgroundType = 3,
        assetBounds = emptyList(),
        coverImagesBoxDimensions = Pair(10, 20),
        includesAssetSkeletons = false,
    )
}
