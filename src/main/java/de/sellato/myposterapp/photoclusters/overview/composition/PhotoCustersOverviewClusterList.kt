/*
 * Shows the photo cluster overview as one scrolling list. Cluster rows come in groups of five, a
 * manual-creation entry may follow each group, and a single footer closes the list. The footer is
 * a spinner while loading, a load-more button while more clusters exist, or a completion text. The
 * caller owns the scroll state and all click handlers, and the list only binds each row's clicks
 * to that row's cluster. The three footer composables share a full-width box with 24 dp vertical
 * padding and centred content.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.ui.compose.LocalBottomNavigationInset
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.SellatoCircularProgressIndicatorMedium
import de.sellato.myposterapp.core.ui.compose.components.SellatoSecondaryButton
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.photoclusters.overview.PhotoClustersOverviewItem

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PhotoCustersOverviewClusterList(
    clusterItems: List<PhotoClustersOverviewItem>,
    isLoading: Boolean,
    hasMoreClusters: Boolean,
    canCreateClusterManually: Boolean,
    state: LazyListState,
    onClusterClick: (PhotoCluster) -> Unit,
    onEditClusterClick: (PhotoCluster) -> Unit,
    onLoadAdditionalClustersClick: () -> Unit,
    onCreateClusterManuallyButtonClick: () -> Unit
) {
    // Bottom content padding follows the bottom navigation inset flow, so the last entry can
    // scroll clear of the navigation bar. Collection follows the lifecycle and pauses below the
    // started state.
    val bottomNavigationInset by LocalBottomNavigationInset.current.collectAsStateWithLifecycle()
    // Chunks are rebuilt only when the item list changes. For example, 12 items give chunks of
    // sizes 5, 5 and 2.
    val clusterItemChunks = remember(clusterItems) { clusterItems.chunked(5) }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = state,
        contentPadding = PaddingValues(bottom = bottomNavigationInset.toDp()),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // With 12 items and manual creation allowed, creation entries follow chunks 0 and 1 but
        // not the partial chunk 2. With 3 items there is one chunk, so a single entry follows
        // them.
        for ((chunkIndex, chunk) in clusterItemChunks.withIndex()) {
            // Each item is its own key, so items must be distinct under equality. Stable keys also
            // let animateItemPlacement animate rows that move when the list changes.
            items(
                items = chunk,
                key = { clusterItem -> clusterItem },
                contentType = { "CONTENT_TYPE_CLUSTER" }
            ) { clusterItem ->
                val modifier = Modifier.animateItemPlacement()
                // Remembering on the handler and the item keeps the same lambda instance across
                // recompositions until either one changes. Both callbacks pass the underlying
                // cluster, not the overview item.
                val onClusterItemClick = remember(onClusterClick, clusterItem) {{
                    onClusterClick(clusterItem.photobookItem.cluster)
                }}
                val onClusterItemEditClick = remember(onEditClusterClick, clusterItem) {{
                    onEditClusterClick(clusterItem.photobookItem.cluster)
                }}

                PhotoClustersOverviewClusterItem(
                    item = clusterItem,
                    modifier = modifier,
                    onClick = onClusterItemClick,
                    onEditButtonClick = onClusterItemEditClick
                )
            }

            // Offer manual cluster creation after every full chunk, or once if there is only one chunk
            if ((chunk.size == 5 || clusterItemChunks.size == 1) && canCreateClusterManually) {
                // The chunk index in the key keeps each inserted creation entry unique across
                // chunks.
                item(
                    key = "KEY_CREATE_CLUSTER_MANUALLY_BASE$chunkIndex",
                    contentType = "CONTENT_TYPE_CREATE_CLUSTER_MANUALLY"
                ) {
                    PhotoClustersOverviewCreateClusterManuallyItem(
                        modifier = Modifier.animateItemPlacement(),
                        onCreateClusterManuallyButtonClick = onCreateClusterManuallyButtonClick
                    )
                }
            }
        }

        // Loading takes precedence. While it is true, neither the load-more button nor the
        // completion text appears, whatever hasMoreClusters says.
        if (isLoading) {
            item(
                key = "KEY_LOADING_PROGRESS_INDICATOR",
                contentType = "CONTENT_TYPE_PROGRESS_INDICATOR"
            ) {
                // Unlike the load-more button, this footer and the completion text get no
                // placement animation.
                PhotoClustersOverviewLoadingProgressIndicator(
                    modifier = Modifier
                )
            }
        } else {
            // The load-more button shows while more clusters exist. Otherwise the list ends with the
            // results-complete text.
            if (hasMoreClusters) {
                item(
                    key = "KEY_LOAD_MORE_CLUSTERS_BUTTON",
                    contentType = "CONTENT_TYPE_MORE_CLUSTERS_BUTTON"
                ) {
                    // The button forwards the caller's load handler unchanged. Any new items then
                    // arrive through clusterItems on a later composition.
                    PhotoClustersOverviewLoadMoreClustersButton(
                        modifier = Modifier.animateItemPlacement(),
                        onClick = onLoadAdditionalClustersClick
                    )
                }
            } else {
                item(
                    key = "KEY_RESULTS_COMPLETE",
                    contentType = "CONTENT_TYPE_RESULTS_COMPLETE"
                ) {
                    PhotoClustersOverviewResultsComplete(
                        modifier = Modifier
                    )
                }
            }
        }
    }
}

@Composable
fun PhotoClustersOverviewResultsComplete(modifier: Modifier) =
    Box(modifier.fillMaxWidth().padding(vertical = 24.dp)) {
        // The text is looked up by key from the current translations provider on each composition.
        Text(
            LocalTranslations.current.get("geoTagPhotobook.results.complete"),
            Modifier.align(Alignment.Center), style = MaterialTheme.typography.body2
        )
    }

@Composable
fun PhotoClustersOverviewLoadingProgressIndicator(modifier: Modifier) =
    Box(modifier.fillMaxWidth().padding(vertical = 24.dp)) {
        // The indicator sits centred in the padded full-width box, so the footer keeps the same
        // height as the other footers.
        SellatoCircularProgressIndicatorMedium(Modifier.align(Alignment.Center))
    }

@Composable
fun PhotoClustersOverviewLoadMoreClustersButton(modifier: Modifier, onClick: () -> Unit) =
    Box(modifier.fillMaxWidth().padding(vertical = 24.dp)) {
        // The click handler goes straight to the secondary button, and its label comes from the
        // translations by key.
        SellatoSecondaryButton(Modifier.align(Alignment.Center), onClick) {
            Text(LocalTranslations.current.get("geoTagPhotobook.clusters.loadMore"))
        }
    }
