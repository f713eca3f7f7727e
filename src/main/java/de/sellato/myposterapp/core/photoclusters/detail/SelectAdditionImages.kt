/*
 * Applies picked images to the given cluster images: each is marked displayed and selected only if
 * its id was picked, and all are saved.
 */
package de.sellato.myposterapp.core.photoclusters.detail

import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take

internal suspend fun PhotoClusterDetailViewModel.selectAdditionImages(
  selectedImages: List<Image>,
  images: List<PhotoClusterImage>,
) {
  images
      .map { image ->
        val isSelected = selectedImages.map { it.id }.contains(image.id)
        // Unpicked images are cleared rather than left unchanged, so deselecting them in the
        // picker hides them.
        image.copy(isDisplayed = isSelected, isSelected = isSelected)
      }
      .let { additionImages ->
        photoCluster.filterNotNull().take(1).collect { photoCluster ->
          additionImages.forEach { databaseClient.photoClusterImage.update(it, photoCluster) }
        }
      }
}
