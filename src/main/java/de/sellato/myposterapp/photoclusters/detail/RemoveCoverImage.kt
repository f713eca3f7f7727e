/*
 * Removes an image from the current cluster's photobook cover through the database client.
 */
package de.sellato.myposterapp.photoclusters.detail

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

internal suspend fun PhotoClusterDetailViewModel.removeCoverImage(image: PhotoClusterImage) {
  databaseClient.photoCluster.removePhotobookCoverImage(clusterId, image)
}
