/*
 * Sums the list size and a given count, so 3 images plus 5 gives 8.
 */
package de.sellato.myposterapp.photoclusters.detail

import de.sellato.myposterapp.core.model.domain.image.Image

internal fun selectedImagesCount(
  selectedImages: List<Image>,
  selectedImagesCount: Int
) = selectedImages.size + selectedImagesCount
