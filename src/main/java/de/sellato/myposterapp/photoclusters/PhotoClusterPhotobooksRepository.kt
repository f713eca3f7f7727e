/*
 * Contract for a Flow of cluster photobook items, with a mutable photobook limit and a lookup from
 * cluster to position.
 */
package de.sellato.myposterapp.photoclusters

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import kotlinx.coroutines.flow.Flow

interface PhotoClusterPhotobooksRepository {
    val items: Flow<List<PhotoClusterPhotobookItem>>
    var maxNumberOfPhotobooks: Int
    fun clusterToTemplateIdPosition(cluster: PhotoCluster): Int
}
