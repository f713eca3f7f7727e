/*
 * Holds the photo cluster loading state, where each cluster is paired with a photobook
 * configuration that stays null until one is loaded for its index.
 */
package de.sellato.myposterapp.core.photoclusters

import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.type.domain.photoclusters.PhotoCluster

data class PhotoClustersState(
    val clusters: List<Pair<PhotoCluster, PhotobookConfiguration?>>,
    val requestId: String?,
    val loadingState: LoadingState
) {
    enum class LoadingState {
        INITIAL,
        LOADING,
        SUCCESS
    }
}
