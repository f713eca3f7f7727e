/*
 * Each function builds a new SharedAlbumsOverviewState for one store action with copy and never
 * changes its input. Start actions set loading to LOADING. Success and error actions both set it
 * back to SUCCESS, so after a failure the existing album list stays as it was.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.overview

fun loadAlbumsReducer(state: SharedAlbumsOverviewState) = state.copy(
    loadingState = SharedAlbumsOverviewState.Loading.LOADING
)

fun albumsLoadedReducer(state: SharedAlbumsOverviewState, action: SharedAlbumsOverviewStore.Action.AlbumsLoaded) = state.copy(
    albums = action.albums,
    loadingState = SharedAlbumsOverviewState.Loading.SUCCESS
)

/**
 * Replaces or removes the album whose id matches. For example, [a, b, c] with b's id and null info
 * gives [a, c]. An unknown id returns the same state object.
 */
fun detailResultReducer(state: SharedAlbumsOverviewState, action: SharedAlbumsOverviewStore.Action.DetailResult): SharedAlbumsOverviewState {
    var newState = state
    val index = state.albums.indexOfFirst { album -> album.id == action.albumId }

    if (index != -1) {
        // A missing album info means the album is gone, so it is dropped from the list
        newState = state.copy(
            albums = state.albums.toMutableList()
                .apply {
                    // When info is present, the let block yields Unit, so removeAt runs only when
                    // albumInfo is null.
                    action.albumInfo?.let { info -> this[index] = info } ?: removeAt(index)
                }
        )
    }

    return newState
}

fun loadAlbumsErrorReducer(state: SharedAlbumsOverviewState) = state.copy(
    loadingState = SharedAlbumsOverviewState.Loading.SUCCESS
)

fun createAlbumReducer(state: SharedAlbumsOverviewState) = state.copy(
    loadingState = SharedAlbumsOverviewState.Loading.LOADING
)

fun albumCreatedReducer(state: SharedAlbumsOverviewState, action: SharedAlbumsOverviewStore.Action.AlbumCreated) = state.copy(
    albums = state.albums + action.album.toInfo(),
    loadingState = SharedAlbumsOverviewState.Loading.SUCCESS
)

fun createAlbumErrorReducer(state: SharedAlbumsOverviewState) = state.copy(
    loadingState = SharedAlbumsOverviewState.Loading.SUCCESS
)
