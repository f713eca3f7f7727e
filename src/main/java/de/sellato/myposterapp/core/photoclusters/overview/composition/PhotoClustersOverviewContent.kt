/*
 * Builds the photo clusters overview screen: a scaffold with an app bar for navigating up, and a
 * body chosen by the screen state. The nullable screen state is mapped to a display state, and the
 * body crossfades between the initial, initial-loading, empty and cluster-list views. The click
 * callbacks are only passed through to those child views.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.photoclusters.PhotoClusterPhotobooksRepository
import de.sellato.myposterapp.core.photoclusters.overview.PhotoClustersOverviewDisplayState
import de.sellato.myposterapp.core.photoclusters.overview.PhotoClustersOverviewScreenState
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.SellatoAppBar

/**
 * The list state defaults to a remembered one, so the scroll position survives recomposition
 * unless the caller hoists it, and every callback defaults to a no-op.
 */
@Composable
fun PhotoClustersOverviewContent(
  clusters: List<PhotoClusterPhotobooksRepository.Item>,
  state: PhotoClustersOverviewScreenState?,
  areMoreImagesAvailable: Boolean,
  listState: LazyListState = rememberLazyListState(),
  onNavigateUp: () -> Unit = {},
  onStartButtonClick: () -> Unit = {},
  onCreateClusterManuallyButtonClick: () -> Unit = {},
  onClusterClick: (cluster: PhotoCluster) -> Unit = {},
  onEditClusterClick: (cluster: PhotoCluster) -> Unit = {},
  onLoadAdditionalClustersClick: () -> Unit = {},
) {
  Scaffold(
    topBar = {
      SellatoAppBar(
        title = LocalTranslations.current.get("productsScreen.geoTagPhotobook"),
        onNavigationClick = onNavigateUp,
      )
    }
  ) {
    // A null screen state gives a null display state through the safe call, which reaches the else
    // branch so the body draws nothing.
    val displayState: PhotoClustersOverviewDisplayState? = state?.toDisplayState()
    // The scaffold's inner padding keeps the body clear of the top bar, and the fade runs only
    // when the display state value changes.
    Crossfade(modifier = Modifier.padding(it), targetState = displayState) {
      // Inside the crossfade, it is the display state being drawn, not the padding values.
      when (it) {
        PhotoClustersOverviewDisplayState.INITIAL -> PhotoClustersInitialState(
          onStartButtonClick = onStartButtonClick,
          onCreateClusterManuallyButtonClick = onCreateClusterManuallyButtonClick,
        )
        PhotoClustersOverviewDisplayState.INITIAL_LOADING -> PhotoClustersInitialLoadingState()
        // Retrying here starts the same flow as the initial start button.
        PhotoClustersOverviewDisplayState.EMPTY -> PhotoClustersEmptyState(
          onCreateClusterManuallyButtonClick = onCreateClusterManuallyButtonClick,
          onRetryButtonClicked = onStartButtonClick,
        )
        // The loading flag reads the raw screen state, so the list stays visible while more
        // clusters load instead of switching views.
        PhotoClustersOverviewDisplayState.CLUSTERS -> PhotoCustersOverviewClusterList(
          clusters = clusters,
          areClustersLoading = state == PhotoClustersOverviewScreenState.LOADING,
          areMoreImagesAvailable = areMoreImagesAvailable,
          listState = listState,
          onClusterClick = onClusterClick,
          onEditClusterClick = onEditClusterClick,
          onLoadMoreClustersClick = onLoadAdditionalClustersClick,
          onOpenEmptyClusterClick = onCreateClusterManuallyButtonClick,
        )
        else -> Unit
      }
    }
  }
}
