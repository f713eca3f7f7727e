/*
 * Keeps used images whose IDs are absent from ids, in their original order.
 */
package de.sellato.myposterapp.photoclusters.detail

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

internal fun pageImages(
  ids: List<String>,
  images: List<PhotoClusterImage>
) = images.filter {
  it.isUsed() && !ids.contains(it.id)
}
