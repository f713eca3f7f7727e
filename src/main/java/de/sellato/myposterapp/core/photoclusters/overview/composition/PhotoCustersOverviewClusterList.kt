/*
 * Shows photo clusters in a lazy column, putting a manual create-cluster entry after each full run
 * of five clusters, and always after the clusters when they fill only one group. One footer row
 * follows them, chosen from the caller's loading and pagination flags: a spinner, a load-more
 * button or a results-complete message. Taps send the tapped cluster, or nothing for button rows,
 * up through the callbacks, so the caller owns all data and paging state. The three private
 * footers share one layout: a full-width box with 24dp vertical padding and centred content.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.photoclusters.PhotoClusterPhotobooksRepository
import de.sellato.myposterapp.core.ui.compose.LocalBottomNavigationInset
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.core.ui.compose.components.SellatoCircularProgressIndicatorMedium
import de.sellato.myposterapp.core.ui.compose.components.SellatoSecondaryButton

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PhotoCustersOverviewClusterList(
    clusterItems: List<PhotoClusterPhotobooksRepository.Item>,
    isLoading: Boolean,
    areMoreImagesAvailable: Boolean,
    listState: LazyListState = rememberLazyListState(),
    onClusterClick: (PhotoCluster) -> Unit = {},
    onEditClusterClick: (PhotoCluster) -> Unit = {},
    onLoadAdditionalClustersClick: () -> Unit = {},
    onCreateClusterManuallyButtonClick: () -> Unit = {},
) {
    // The inset is observed as state, so a change recomposes the list, and it becomes bottom
    // content padding so the last row can scroll clear of the bottom navigation.
    val bottomInset by LocalBottomNavigationInset.current.collectAsState()

    // insert create custom cluster intermittently
    val clusterChunks = remember(clusterItems) { clusterItems.chunked(5) }

    LazyColumn(
        state = listState,
        contentPadding = PaddingValues(bottom = bottomInset.toDp()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        modifier = Modifier.fillMaxSize()
    ) {
        // The index only labels the create-cluster entry. Cluster ids serve as keys across all
        // chunks, so the same id appearing twice in the list would give duplicate keys, which
        // LazyColumn rejects.
        clusterChunks.forEachIndexed { index, chunk ->
            items(
                items = chunk,
                key = { it.cluster.id },
                contentType = { "CONTENT_TYPE_PHOTO_CLUSTER" }
            ) { item ->
                PhotoClustersOverviewClusterItem(
                    cluster = item.cluster,
                    photobookConfiguration = item.photobookConfiguration,
                    modifier = Modifier.animateItemPlacement(),
                    onClick = { onClusterClick(item.cluster) },
                    onEditClick = { onEditClusterClick(item.cluster) }
                )
            }

            // With 12 items, the entry follows chunks 0 and 1 but not the last chunk of 2. With 3
            // items there is only one chunk, so the entry still follows it. With 10 items it
            // follows both chunks, including at the very end.
            if (chunk.size == 5 || clusterChunks.size == 1) {
                // Adding the chunk index keeps this key distinct from the other create-cluster
                // entries.
                item(
                    key = "KEY_CREATE_CLUSTER_MANUALLY_BASE$index",
                    contentType = "CONTENT_TYPE_CREATE_CLUSTER_MANUALLY"
                ) {
                    PhotoClustersOverviewCreateClusterManuallyItem(
                        modifier = Modifier.animateItemPlacement(),
                        onClick = onCreateClusterManuallyButtonClick
                    )
                }
            }
        }

        // Loading is checked first, so a spinner replaces the load-more button even when more
        // results exist. Exactly one footer row is always emitted.
        if (isLoading) {
            item(key = "KEY_LOADING_PROGRESS_INDICATOR", contentType = "CONTENT_TYPE_PROGRESS_INDICATOR") {
                PhotoClustersOverviewLoadingProgressIndicator()
            }
        } else if (areMoreImagesAvailable) {
            item(key = "KEY_LOAD_MORE_CLUSTERS_BUTTON", contentType = "CONTENT_TYPE_MORE_CLUSTERS_BUTTON") {
                PhotoClustersOverviewLoadMoreClustersButton(
                    modifier = Modifier.animateItemPlacement(),
                    onClick = onLoadAdditionalClustersClick
                )
            }
        } else {
            item(key = "KEY_RESULTS_COMPLETE", contentType = "CONTENT_TYPE_RESULTS_COMPLETE") {
                PhotoClustersOverviewResultsComplete()
            }
        }
    }
}

/**
 * Centres a secondary button labelled by a translation lookup. It shares its padded full-width box
 * with the other footers.
 */
@Composable
private fun PhotoClustersOverviewLoadMoreClustersButton(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    val translations = LocalTranslations.current
    val loadMoreText = translations["geoTagPhotobook.results.loadingButton"]

    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp)
    ) {
        SellatoSecondaryButton(
            text = loadMoreText,
            modifier = Modifier.align(Alignment.Center),
            onClick = onClick
        )
    }
}

/**
 * Shown in place of the load-more button while the caller reports loading.
 */
@Composable
private fun PhotoClustersOverviewLoadingProgressIndicator(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp)
    ) {
        SellatoCircularProgressIndicatorMedium(
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

/**
 * Shown only when nothing is loading and the caller reports no further results, with the message
 * taken from the translations.
 */
@Composable
private fun PhotoClustersOverviewResultsComplete(modifier: Modifier = Modifier) {
    val translations = LocalTranslations.current
    val text = translations["geoTagPhotobook.results.complete"]

    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp)
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.body2,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
