/*
 * Redux-style store for photo clusters, where reduce sends each action to the matching top-level
 * reducer function and returns the new state. Actions must arrive as LoadClusters, then
 * ClustersLoaded, then PhotobooksLoaded. Configurations are matched to clusters already in the
 * state, so a PhotobooksLoaded that comes before ClustersLoaded changes nothing, and
 * ClustersLoaded then resets all configurations to null.
 */
package de.sellato.myposterapp.core.photoclusters

import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.type.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.util.uiarchitecture.BaseStore

class PhotoClustersStore : BaseStore<PhotoClustersState, PhotoClustersStore.Action, PhotoClustersStore.Event>() {
    sealed class Action : BaseStore.Action {
        object LoadClusters : Action()
        class ClustersLoaded(val clusters: List<PhotoCluster>, val requestId: String) : Action()
        class PhotobooksLoaded(val configurations: List<PhotobookConfiguration>) : Action()
    }

    sealed class Event : BaseStore.Event {
        object LoadingError : Event()
    }

    /**
     * This is a getter, so each read builds a new state with no clusters, no request id and
     * INITIAL loading.
     */
    override val initialState: PhotoClustersState
        get() = PhotoClustersState(
            clusters = emptyList(),
            requestId = null,
            loadingState = PhotoClustersState.LoadingState.INITIAL
        )

    override fun reduce(state: PhotoClustersState, action: Action): PhotoClustersState = when (action) {
        Action.LoadClusters -> loadClustersReducer(state)
        is Action.ClustersLoaded -> clustersLoadedReducer(state, action)
        is Action.PhotobooksLoaded -> photobooksLoadedReducer(state, action)
    }
}
