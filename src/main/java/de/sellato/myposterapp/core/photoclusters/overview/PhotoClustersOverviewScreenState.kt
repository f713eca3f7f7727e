/*
 * Lists the overview screen's data states and maps each one onto the display state the UI renders.
 */
package de.sellato.myposterapp.core.photoclusters.overview

enum class PhotoClustersOverviewScreenState {
    INITIAL_EMPTY,
    INITIAL_LOADING,
    LOADING,
    EMPTY,
    CLUSTERS;

    fun toDisplayState() = when (this) {
        INITIAL_EMPTY -> PhotoClustersOverviewDisplayState.INITIAL
        INITIAL_LOADING -> PhotoClustersOverviewDisplayState.INITIAL_LOADING
        EMPTY -> PhotoClustersOverviewDisplayState.EMPTY
        // LOADING shares the CLUSTERS display state, while INITIAL_LOADING keeps a display state
        // of its own.
        LOADING, CLUSTERS -> PhotoClustersOverviewDisplayState.CLUSTERS
    }
}
