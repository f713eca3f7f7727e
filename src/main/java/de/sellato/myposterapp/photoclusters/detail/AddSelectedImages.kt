/*
 * Rewrites the flags of a cluster's images from a list of picked images, then stores them under
 * the view model's current cluster.
 */
package de.sellato.myposterapp.photoclusters.detail

import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import kotlinx.coroutines.flow.first

internal suspend fun PhotoClusterDetailViewModel.addSelectedImages(
  selectedImages: List<Image>,
  images: List<PhotoClusterImage>
) {
  val selectedImageIDs = selectedImages.map { it.id }.toSet()
  // Picked images become both selected and displayed. Every other image loses both flags.
  val photoClusterImages = images.map { photoClusterImage ->
    photoClusterImage.copy(
      isSelected = selectedImageIDs.contains(photoClusterImage.id),
      isDisplayed = selectedImageIDs.contains(photoClusterImage.id)
    )
  }

  photoCluster.first()?.let { photoCluster ->
    databaseClient.photoClusterImage.update(photoClusterImages, photoCluster)
  }
}
