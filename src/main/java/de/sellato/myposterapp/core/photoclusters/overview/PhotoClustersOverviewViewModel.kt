/*
 * Exposes photo cluster items and a derived screen state for the clusters overview, and starts
 * cluster loading. The loading flag is stored in the SavedStateHandle. loadInitialClusters sets it
 * around the repository load, and screenState reads it back as a flow. screenState combines that
 * flag with whether all images are processed and with the current items, then maps the three to
 * one state.
 */
package de.sellato.myposterapp.core.photoclusters.overview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.sellato.myposterapp.core.data.appinfos.AppInfosUpdater
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.photoclusters.PhotoClusterPhotobooksRepository
import de.sellato.myposterapp.core.photoclusters.PhotoClustersRepository
import de.sellato.myposterapp.core.screen.uiarchitecture.SingleEventHandler

import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PhotoClustersOverviewViewModel(
    private val photoClustersRepository: PhotoClustersRepository,
    private val photoClusterPhotobooksRepository: PhotoClusterPhotobooksRepository,
    private val appInfosUpdater: AppInfosUpdater,
    private val tracking: Tracking,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    companion object {
        private val KEY_IS_LOADING = "KEY_IS_LOADING"
    }

    val photoClusterItems = photoClusterPhotobooksRepository.items.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
    val screenState =
        combine(
            savedStateHandle.getStateFlow(KEY_IS_LOADING, false),
            photoClustersRepository.areAllImagesProcessed,
            photoClusterPhotobooksRepository.items,
            ::Triple
        )
            .mapLatest { (isLoading, areAllImagesProcessed, items) ->
                when {
                    // Order matters: loading with no items is INITIAL_LOADING and loading with
                    // items is LOADING. When not loading, empty items give EMPTY once all images
                    // are processed, and INITIAL_EMPTY otherwise.
                    isLoading && items.isEmpty() -> PhotoClustersOverviewScreenState.INITIAL_LOADING
                    isLoading -> PhotoClustersOverviewScreenState.LOADING
                    items.isEmpty() && areAllImagesProcessed -> PhotoClustersOverviewScreenState.EMPTY
                    items.isEmpty() -> PhotoClustersOverviewScreenState.INITIAL_EMPTY
                    else -> PhotoClustersOverviewScreenState.CLUSTERS
                }
            }
            .debounce {
                // Holds INITIAL_LOADING back for 200 ms, so a load that finishes sooner replaces
                // it before it is emitted; every other state passes at once.
                if (it == PhotoClustersOverviewScreenState.INITIAL_LOADING) {
                    200.milliseconds
                } else {
                    0.milliseconds
                }
            }
            .stateIn(viewModelScope, SharingStarted.Lazily, null)
    val scrollToTop = SingleEventHandler(viewModelScope)
    private var loadJob: Job? = null

    fun loadInitialClusters() {
        // Returns while a load is running, so repeated calls don't start loads in parallel.
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            savedStateHandle[KEY_IS_LOADING] = true
            photoClustersRepository.loadNewClusters()
            savedStateHandle[KEY_IS_LOADING] = false
        }
    }

    fun loadMoreClusters() {
        viewModelScope.launch {
            // If the clusters flow completes without emitting, nothing is loaded.
            val photoClusters = photoClustersRepository.photoClusters.firstOrNull() ?: return@launch
            // Loads only while the cluster count is below the photobook maximum, e.g. 5 clusters
            // against a maximum of 10 calls loadInitialClusters.
            if (photoClusterPhotobooksRepository.maxNumberOfPhotobooks > photoClusters.size) {
                loadInitialClusters()
            }
        }
    }
}
