/*
 * Flips an image's selection while holding the view model's mutex. This keeps the count of
 * selected images and the write from interleaving with another toggle.
 */
package de.sellato.myposterapp.photoclusters.detail

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import kotlinx.coroutines.sync.withLock

internal suspend fun PhotoClusterDetailViewModel.toggleImageSelection(photoClusterImage: PhotoClusterImage) {
  mutex.withLock {
    val cluster = databaseClient.photoCluster.getSuspend(clusterId) ?: return@withLock

    val selectedImageCount = cluster.flattenedImages.count { image ->
      image.isSelected
    }

    // Selecting is only allowed while the selection limit has not been reached
    val isSelected = !photoClusterImage.isSelected &&
      selectedImageCount < maxNumSelectedImages

    // A selected image is always deselected. An unselected one stays unselected at the limit: with
    // a limit of 10 and 10 selected, isSelected is false.
    setImageSelected(photoClusterImage, isSelected = isSelected)
  }
}
