/*
 * Wraps one day's cluster images as a lazy-list item that shows only that day's headline through
 * DayImagesHeadline.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

private class PhotoClusterImagesItem(
  private val dayImages: List<PhotoClusterImage>,
) {

  @Composable
  fun LazyItemScope.Item() {
    DayImagesHeadline(
      dayImages = dayImages,
    )
  }
}
