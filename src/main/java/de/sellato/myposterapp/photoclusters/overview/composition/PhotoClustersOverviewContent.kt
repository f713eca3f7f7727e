/*
 * Renders the photo clusters overview screen as a scaffold with an app bar and a body that
 * crossfades between views. The nullable screen state is mapped through toDisplayState, and each
 * display state selects one composable that receives the matching callbacks. The start and
 * manual-creation callbacks are wired to both the initial and empty views, and the cluster list
 * also gets the manual-creation callback.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.ui.compose.components.SellatoAppBar
import de.sellato.myposterapp.photoclusters.overview.PhotoClustersOverviewDisplayState
import de.sellato.myposterapp.photoclusters.overview.PhotoClustersOverviewItem
import de.sellato.myposterapp.photoclusters.overview.PhotoClustersOverviewScreenState

/**
 * Holds no data of its own: the caller supplies items and state, and every callback defaults to a
 * no-op. listState defaults to a remembered LazyListState, so scroll position persists across
 * recompositions unless the caller passes its own.
 */
@Composable
public fun PhotoClustersOverviewContent(
    items: List<PhotoClustersOverviewItem>,
    state: PhotoClustersOverviewScreenState?,
    areMoreImagesAvailable: Boolean,
    isClusterCreationEnabled: Boolean,
    listState: LazyListState = rememberLazyListState(),
    onHomeButtonClick: () -> Unit = {},
    onStartButtonClick: () -> Unit = {},
    onCreateClusterManuallyButtonClick: () -> Unit = {},
    onClusterClick: (PhotoCluster) -> Unit = {},
    onEditClusterClick: (PhotoCluster) -> Unit = {},
    onLoadAdditionalClustersClick: () -> Unit = {},
) {
    // Crossfade is keyed on the display state, not the raw screen state, so it animates only when
    // the mapped display state changes. The scaffold padding keeps the body clear of the app bar.
    Scaffold(
        topBar = { SellatoAppBar(title = ComposableSingletonsPhotoClustersOverviewContent.appBarTitle, onNavigationButtonClick = onHomeButtonClick) },
        content = { paddingValues ->
            Crossfade(
                targetState = state?.toDisplayState(),
                label = "PhotoClustersOverviewContent",
                modifier = Modifier.padding(paddingValues),
            ) { displayState ->
                when (displayState) {
                    // No screen state yet: nothing is shown
                    null -> {}
                    // The first button starts clustering and the second creates a cluster
                    // manually.
                    PhotoClustersOverviewDisplayState.INITIAL -> PhotoClustersInitialState(
                        onFirstClick = onStartButtonClick,
                        onSecondClick = onCreateClusterManuallyButtonClick,
                    )

                    // The initial loading view takes no callbacks.
                    PhotoClustersOverviewDisplayState.INITIAL_LOADING -> PhotoClustersInitialLoadingState()
                    // The primary button starts clustering and the secondary button creates a
                    // cluster manually.
                    PhotoClustersOverviewDisplayState.EMPTY -> PhotoClustersEmptyState(
                        onSecondaryButtonClick = onCreateClusterManuallyButtonClick,
                        onPrimaryButtonClick = onStartButtonClick,
                    )

                    // isLoading is checked against the raw screen state, so it is true only when
                    // state is exactly LOADING while the list is shown.
                    PhotoClustersOverviewDisplayState.CLUSTERS -> PhotoCustersOverviewClusterList(
                        clusterItems = items,
                        isLoading = state == PhotoClustersOverviewScreenState.LOADING,
                        hasMoreClusters = areMoreImagesAvailable,
                        canCreateClusterManually = isClusterCreationEnabled,
                        state = listState,
                        onClusterClick = onClusterClick,
                        onEditClusterClick = onEditClusterClick,
                        onLoadAdditionalClustersClick = onLoadAdditionalClustersClick,
                        onCreateClusterManuallyButtonClick = onCreateClusterManuallyButtonClick,
                    )
                }
            }
        },
    )
}
