/*
 * Fills a lazy list with the cluster detail rows in a fixed order: an info item when a cluster is
 * present, the template button, a sticky cover-box header, a headline and an image grid for each
 * day, and a closing spacer. The header and every grid receive the same coverImagesBoxBounds and
 * coverImagesBoxState. The grids' drag callbacks read those bounds and write that state, so a drag
 * from any grid is judged against the one cover box.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Dp

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.photobook.model.PhotobookTemplateInfo

/**
 * Holds the screen's data, callbacks and shared states, so the list content can be passed wherever
 * a LazyListScope builder is expected.
 */
internal class PhotoClusterDetailBodyItems(
      val cluster: PhotoCluster?,
      val dailyImages: List<List<PhotoClusterImage>>,
      val dailyImageColumns: Int,
      val imageSpacing: Dp,
      val columnWidth: Int,
      val onImageClick: (PhotoClusterImage) -> Unit,
      val selectedImagesCount: Int,
      val onEditButtonClick: () -> Unit,
      val info: PhotobookTemplateInfo?,
      val onChangeTemplateButtonClick: () -> Unit,
      val coverBoxElevation: Animatable<Float, AnimationVector1D>,
      val coverImagesBoxBounds: MutableState<Rect>,
      val coverImages: List<PhotoClusterImage>,
      val maxCoverImages: Int,
      val onCoverImageClick: (PhotoClusterImage) -> Unit,
      val coverImagesBoxState: MutableState<CoverImagesBoxState>,
      val onSelectCoverImage: (PhotoClusterImage) -> Unit,
) : Function1<LazyListScope, Unit> {
    @OptIn(ExperimentalFoundationApi::class)
    override operator fun invoke(scope: LazyListScope) {
        // Without a cluster the info item is left out, and the list starts with the template
        // button.
        if (cluster != null) {
            val photoCluster = cluster
            scope.item(key = "KEY_PHOTO_CLUSTER_INFO", contentType = "CONTENT_TYPE_PHOTO_CLUSTER_INFO") {
                photoClusterInfoItem(
                      cluster = photoCluster,
                      selectedImagesCount = selectedImagesCount,
                      onEditButtonClick = onEditButtonClick,
                )(this)
            }
        }
        scope.item(key = "KEY_PHOTOBOOK_CHANGE_TEMPLATE_BUTTON", contentType = "CONTENT_TYPE_PHOTOBOOK_CHANGE_TEMPLATE_BUTTON") {
            photobookChangeTemplateItem(
                  photobookTemplateInfo = info,
                  onChangeTemplateButtonClick = onChangeTemplateButtonClick,
            )(this)
        }
        // A sticky header stays pinned at the top while the day grids scroll beneath it.
        scope.stickyHeader {
            coverBoxStickyHeader(
                  coverBoxElevation = coverBoxElevation,
                  coverImagesBoxBounds = coverImagesBoxBounds,
                  coverImages = coverImages,
                  maxCoverImages = maxCoverImages,
                  onCoverImageClick = onCoverImageClick,
                  coverImagesBoxState = coverImagesBoxState,
            )(this)
        }
        // Drag callbacks shared by all image grids
        val onDragStart = CoverImagesBoxDraggingAction(coverImagesBoxState)
        val onDrag = CoverImagesBoxStateUpdater(coverImagesBoxBounds, coverImagesBoxState)
        // onDragEnd resets the state before it tests the bounds, so a drop anywhere ends the HOVER
        // or DRAGGING display.
        val onDragEnd = CoverImagesBoxDropHandler(onSelectCoverImage, coverImagesBoxState, coverImagesBoxBounds)
        // An empty dailyImages produces no headlines or grids, which leaves the sticky header
        // directly above the spacer.
        for ((dayIndex, images) in dailyImages.withIndex()) {
            // Item keys must be unique in the list, so each headline is keyed by the position of
            // its day.
            scope.item(key = "KEY_HEADLINE_$dayIndex", contentType = "CONTENT_TYPE_HEADLINE") {
                DayImagesHeadline(
                      dayImages = images,
                )
            }
            // Splits one day into rows of dailyImageColumns images. For 7 images and 3 columns the
            // rows hold 3, 3 and 1. chunked throws if the column count is not positive.
            val elements = images.chunked(dailyImageColumns)
            scope.photoClusterImageSelectionGrid(
                  rows = elements,
                  columns = dailyImageColumns,
                  itemSpacing = imageSpacing,
                  columnWidth = columnWidth,
                  onImageClick = onImageClick,
                  onImageDragStart = onDragStart,
                  onImageDragPositionChange = onDrag,
                  onImageDrop = onDragEnd,
            )
        }
        // The spacer is added last, so it always follows the final day's grid.
        scope.item(key = "KEY_ADD_PHOTOS_BUTTON_SPACER", contentType = "CONTENT_TYPE_SPACER") {
            bottomInsetSpacerItem(
                  columnWidth = columnWidth,
            )(this)
        }
    }
}
