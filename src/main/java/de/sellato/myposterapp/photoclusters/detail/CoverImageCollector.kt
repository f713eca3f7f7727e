/*
 * Takes pairs of cover images and template info and hands images to the view model as covers, one
 * addCoverImage call each.
 */
package de.sellato.myposterapp.photoclusters.detail

import de.sellato.myposterapp.core.common.util.functions.takeAtMost
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.photobook.model.PhotobookTemplateInfo
import kotlinx.coroutines.flow.FlowCollector

internal class CoverImageCollector<T>(
  private val viewModel: PhotoClusterDetailViewModel
) : FlowCollector<Pair<List<PhotoClusterImage>, PhotobookTemplateInfo>> {
  override suspend fun emit(value: Pair<List<PhotoClusterImage>, PhotobookTemplateInfo>) {
    // The list is first cut by takeAtMost, using the template's default cover count.
    value.first
      .takeAtMost(value.second.calculateDefaultCoverImagesCount())
      .forEach { image ->
        viewModel.addCoverImage(image)
      }
  }
}
