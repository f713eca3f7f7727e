/*
 * Connects the photo clusters overview view model to PhotoClustersOverviewContent and makes both
 * cluster loading and manual cluster creation wait for storage permissions. A saved flag records
 * that the manual-create button started a permission request. When the grant arrives, the
 * permission callback then continues that creation instead of loading clusters. Cluster items,
 * screen state and processing progress are collected as Compose state. Scroll-to-top events from
 * the view model scroll the shared list state back to its first item.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import de.sellato.myposterapp.core.common.config.STORAGE_PERMISSIONS
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.photoclusters.overview.PhotoClustersOverviewViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn

val PERMISSIONS = STORAGE_PERMISSIONS.toList()

@Composable
internal fun PhotoClustersOverviewScreen(
    viewModel: PhotoClustersOverviewViewModel,
    onNavigateUp: () -> Unit,
    onClusterClick: (PhotoCluster) -> Unit,
    onEditClusterClick: (PhotoCluster) -> Unit,
    onCreateClusterManuallyButtonClick: () -> Unit
) {
    // rememberSaveable keeps this flag across activity recreation while the system permission
    // dialog is open, so the callback can still tell which button asked.
    var wasCreateClusterManuallyButtonClicked by rememberSaveable { mutableStateOf(false) }
    val storagePermissionState = rememberMultiplePermissionsState(permissions = PERMISSIONS) { result ->
        val allPermissionGranted = result.isEmpty() || result.all { it.value }
        if (allPermissionGranted) {
            if (wasCreateClusterManuallyButtonClicked) {
                // Continue the manual cluster creation that triggered the permission request
                wasCreateClusterManuallyButtonClicked = false
                onCreateClusterManuallyButtonClick()
            } else {
                viewModel.loadInitialClusters()
            }
            // Runs after every full grant, whether manual creation continued or clusters were
            // loaded.
            viewModel.appInfosUpdater.update()
        } else {
            // On denial the flag is cleared, so a later grant through the permission text loads
            // clusters instead of opening manual creation.
            wasCreateClusterManuallyButtonClicked = false
        }
    }

    val items by viewModel.photoClusterItems.collectAsState()
    val screenState by viewModel.screenState.collectAsState()
    val areAllImagesProcessed by viewModel.photoClustersRepository.areAllImagesProcessed
        .collectAsState(initial = true)
    val listState: LazyListState = rememberLazyListState()
    // The Unit key starts this collector once while the screen stays in composition, and
    // collectLatest cancels an unfinished scroll when a newer event arrives.
    LaunchedEffect(key1 = Unit) {
        viewModel.scrollToTop.events.collectLatest {
            listState.scrollToItem(0)
        }
    }

    // Load-more raises maxNumberOfPhotobooks by five before launching loadMoreClusters in the view
    // model scope, then logs a tracking event.
    PhotoClustersOverviewContent(
        photoClusters = items,
        screenState = screenState,
        areAllImagesProcessed = areAllImagesProcessed,
        listState = listState,
        onNavigateUp = onNavigateUp,
        onGiveMePermissionText = {
            if (storagePermissionState.allPermissionsGranted) {
                viewModel.loadInitialClusters()
            } else {
                storagePermissionState.launchMultiplePermissionRequest()
            }
        },
        onCreateClusterManuallyButtonClick = {
            if (storagePermissionState.allPermissionsGranted) {
                onCreateClusterManuallyButtonClick()
            } else {
                wasCreateClusterManuallyButtonClicked = true
                storagePermissionState.launchMultiplePermissionRequest()
            }
        },
        onClusterClick = onClusterClick,
        onEditClusterClick = onEditClusterClick,
        onLoadMoreClick = {
            viewModel.photoClusterPhotobooksRepository.maxNumberOfPhotobooks += 5
            viewModel.viewModelScope.launch { viewModel.loadMoreClusters() }
            viewModel.tracking.getTools().event(null, "geotag_loadMore")
        }
    )
}
