/*
 * Builds a lazy-list item that shows PhotoClusterInfo for a non-null cluster.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster

/**
 * The selected count is passed as imageCount, and the edit callback is passed as the click
 * handler.
 */
fun photoClusterInfoItem(
    cluster: PhotoCluster,
    selectedImagesCount: Int,
    onEditButtonClick: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    PhotoClusterInfo(
        cluster = cluster,
        imageCount = selectedImagesCount,
        onClick = onEditButtonClick,
    )
}
