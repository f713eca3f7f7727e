/*
 * Lists the load states of the clusters overview and maps each to the display state the screen
 * renders; two load states share one display.
 */
package de.sellato.myposterapp.photoclusters.overview

enum class PhotoClustersOverviewScreenState {
    INITIAL_EMPTY,
    INITIAL_LOADING,
    LOADING,
    EMPTY,
    CLUSTERS;

    fun toDisplayState(): PhotoClustersOverviewDisplayState {
        return when (this) {
            INITIAL_EMPTY -> PhotoClustersOverviewDisplayState.INITIAL
            INITIAL_LOADING -> PhotoClustersOverviewDisplayState.INITIAL_LOADING
            // LOADING has no display of its own and renders as CLUSTERS, unlike INITIAL_LOADING.
            LOADING -> PhotoClustersOverviewDisplayState.CLUSTERS
            EMPTY -> PhotoClustersOverviewDisplayState.EMPTY
            CLUSTERS -> PhotoClustersOverviewDisplayState.CLUSTERS
        }
    }
}
