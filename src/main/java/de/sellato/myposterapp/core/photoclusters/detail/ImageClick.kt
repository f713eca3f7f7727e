/*
 * Toggles one cluster image's selection on click, writing the flipped flag to the database against
 * the current cluster.
 */
package de.sellato.myposterapp.core.photoclusters.detail

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.take

internal suspend fun PhotoClusterDetailViewModel.onImageClick(image: PhotoClusterImage) {
  // take(1) makes this a one-shot read of the current list, so the function returns instead of
  // collecting forever.
  flattenedClusterImages
      .take(1)
      .collect { images ->
        // An unselected image is only toggled while fewer than maxNumSelectedImages are selected
        if (image.isSelected || images.count { it.isSelected } < maxNumSelectedImages) {
          photoCluster
              .filterNotNull()
              .take(1)
              .collect { photoCluster ->
                databaseClient.photoClusterImage.update(
                    image.copy(isSelected = !image.isSelected), photoCluster,
                )
              }
        }
      }
}
