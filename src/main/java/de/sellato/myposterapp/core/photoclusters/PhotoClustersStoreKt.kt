/*
 * Pure reducers for PhotoClustersStore, each returning a copy of the state that keeps every field
 * it doesn't set.
 */
@file:JvmName("PhotoClustersStoreKt")

package de.sellato.myposterapp.core.photoclusters

internal fun loadClustersReducer(state: PhotoClustersState) = state.copy(loadingState = PhotoClustersState.LoadingState.LOADING)

internal fun clustersLoadedReducer(state: PhotoClustersState, action: PhotoClustersStore.Action.ClustersLoaded) =
    state.copy(
        clusters = action.clusters.map { it to null },
        requestId = action.requestId,
        loadingState = PhotoClustersState.LoadingState.SUCCESS
    )

/**
 * Matches configurations to clusters by position. With 3 clusters and 2 configurations the third
 * cluster gets null, and extra configurations are dropped.
 */
internal fun photobooksLoadedReducer(state: PhotoClustersState, action: PhotoClustersStore.Action.PhotobooksLoaded) =
    state.copy(
        clusters = state.clusters.mapIndexed { index, pair ->
            pair.copy(second = action.configurations.getOrNull(index))
        }
    )
