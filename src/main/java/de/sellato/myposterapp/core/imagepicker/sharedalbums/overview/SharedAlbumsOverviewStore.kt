/*
 * Keeps the state of the shared albums overview screen and derives each new state from the current
 * one and an action. The starting album list comes from navigation arguments in the
 * SavedStateHandle, with loading set to INITIAL. Load and create requests switch loading to
 * LOADING. A successful load replaces the list, a created album is appended, and an error only
 * ends loading while keeping the list. A DetailResult updates or drops one album by id.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.overview

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumDetail
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumInfo
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

class SharedAlbumsOverviewStore(savedStateHandle: SavedStateHandle) :
    Store<SharedAlbumsOverviewState, SharedAlbumsOverviewStore.Action, SharedAlbumsOverviewStore.Event>(
        savedStateHandle
    ) {
    /**
     * Actions come in request, success and error groups, plus DetailResult for the outcome of an
     * album's detail view.
     */
    sealed class Action : Store.Action {
        object LoadAlbums : Action()
        object LoadAlbumsError : Action()
        class AlbumsLoaded(val albums: List<SharedAlbumInfo>) : Action()

        object CreateAlbum : Action()
        object CreateAlbumError : Action()
        class AlbumCreated(val album: SharedAlbumDetail) : Action()

        class DetailResult(val albumId: Long, val albumInfo: SharedAlbumInfo?) : Action()
    }

    sealed class Event : Store.Event {
        object LoadAlbumsError : Event()
        object CreateAlbumError : Event()
        class AlbumCreated(val album: SharedAlbumDetail) : Event()
    }

    /**
     * Read once, at construction, so initialState always starts from the album list passed in at
     * navigation time.
     */
    val albums: List<SharedAlbumInfo> =
        SharedAlbumsOverviewFragmentArgs.fromSavedStateHandle(savedStateHandle).data.albums

    override val initialState: SharedAlbumsOverviewState get() =
        SharedAlbumsOverviewState(albums, SharedAlbumsOverviewState.Loading.INITIAL)

    /**
     * Both error actions set SUCCESS rather than a separate state, so the screen stops loading and
     * keeps the albums it already had.
     */
    override fun reduce(
        state: SharedAlbumsOverviewState,
        action: Action
    ): SharedAlbumsOverviewState =
        when (action) {
            is Action.LoadAlbums -> state.copy(loadingState = SharedAlbumsOverviewState.Loading.LOADING)
            is Action.AlbumsLoaded -> SharedAlbumsOverviewState(
                action.albums,
                SharedAlbumsOverviewState.Loading.SUCCESS
            )

            is Action.LoadAlbumsError -> state.copy(loadingState = SharedAlbumsOverviewState.Loading.SUCCESS)

            is Action.CreateAlbum -> state.copy(loadingState = SharedAlbumsOverviewState.Loading.LOADING)
            is Action.AlbumCreated -> SharedAlbumsOverviewState(
                state.albums + action.album.toInfo(),
                SharedAlbumsOverviewState.Loading.SUCCESS
            )

            is Action.CreateAlbumError -> state.copy(loadingState = SharedAlbumsOverviewState.Loading.SUCCESS)

            is Action.DetailResult -> with(action) {
                val items = state.albums
                // The album's idInt is widened to Long to match albumId, so idInt 7 matches
                // albumId 7L. The first match wins if ids repeat.
                val index = items.indexOfFirst { it.idInt.toLong() == albumId }

                // Unknown album: leave the state unchanged
                if (index == -1) return state

                // Works on a copy so the list held by the previous state is not changed.
                val newAlbums = state.albums.toMutableList()

                // A null info removes the album; otherwise it is replaced in place, keeping order.
                // For example, [A, B, C] with B at index 1 and null gives [A, C].
                if (albumInfo == null) newAlbums.removeAt(index) else newAlbums[index] = albumInfo
                state.copy(albums = newAlbums)
            }
        }
}
