/*
 * Enumerates the four display states of the photo clusters overview.
 */
package de.sellato.myposterapp.core.photoclusters.overview

enum class PhotoClustersOverviewDisplayState {
    INITIAL_LOADING,
    INITIAL,
    EMPTY,
    CLUSTERS
}
