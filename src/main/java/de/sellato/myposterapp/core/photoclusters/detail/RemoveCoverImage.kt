/*
 * Removes an image from the photobook cover of the view model's cluster through the database
 * client.
 */
package de.sellato.myposterapp.core.photoclusters.detail

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

internal suspend fun PhotoClusterDetailViewModel.removeCoverImage(image: PhotoClusterImage) {
  databaseClient.photoCluster.removePhotobookCoverImage(clusterId, image)
}
