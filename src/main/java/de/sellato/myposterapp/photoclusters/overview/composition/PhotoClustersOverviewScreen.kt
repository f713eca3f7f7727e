/*
 * Binds the overview view model to a stateless content composable. It collects clusters, screen
 * state and the processed-images flag as lifecycle-aware state, so each new value recomposes the
 * content. Navigation callbacks pass straight through, loading more clusters calls back into the
 * view model, and a separate effect scrolls the shared list on scroll-to-top events.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.photoclusters.overview.PhotoClustersOverviewViewModel
import kotlinx.coroutines.flow.collectLatest

@Composable
fun PhotoClustersOverviewScreen(
    viewModel: PhotoClustersOverviewViewModel,
    onHomeButtonClick: () -> Unit,
    onStartButtonClick: () -> Unit,
    onClusterClick: (photoCluster: PhotoCluster) -> Unit,
    onEditClusterClick: (photoCluster: PhotoCluster) -> Unit,
    onCreateClusterManuallyButtonClick: () -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, so updates made off-screen are not
    // drawn.
    val photoClusters by viewModel.items.collectAsStateWithLifecycle()
    val screenState by viewModel.screenState.collectAsStateWithLifecycle()
    val areAllImagesProcessed by viewModel.areAllImagesProcessed.collectAsStateWithLifecycle()
    val listState = rememberLazyListState()

    // Keyed on the remembered list state, so the collector starts once and survives
    // recompositions.
    LaunchedEffect(listState) {
        viewModel.scrollToTop.events.collectLatest {
            // collectLatest cancels a scroll still in progress when another event arrives.
            listState.scrollToItem(index = 0)
        }
    }

    // The processed flag is inverted, so more clusters are offered only while some images remain
    // unprocessed.
    PhotoClustersOverviewContent(
        items = photoClusters,
        state = screenState,
        areMoreImagesAvailable = !areAllImagesProcessed,
        isClusterCreationEnabled = viewModel.isClusterCreationEnabled,
        listState = listState,
        onHomeButtonClick = onHomeButtonClick,
        onStartButtonClick = onStartButtonClick,
        onCreateClusterManuallyButtonClick = onCreateClusterManuallyButtonClick,
        onClusterClick = onClusterClick,
        onEditClusterClick = onEditClusterClick,
        onLoadAdditionalClustersClick = viewModel::loadMoreClusters
    )
}
