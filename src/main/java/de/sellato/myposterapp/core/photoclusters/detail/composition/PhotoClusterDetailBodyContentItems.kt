/*
 * Fills a LazyListScope with the photo cluster detail body, adding items in a fixed order each
 * time it is invoked. The order is an optional cluster info item, the template change button, a
 * sticky cover images header, then for each day a headline followed by grid rows of images, and
 * finally a trailing spacer. The cover image state and bounds are passed both to the sticky header
 * and to three callback objects shared by every grid row. Items without a day in them use fixed
 * string keys, and per-day items are distinguished by the day index.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookTemplateInfo
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

class PhotoClusterDetailBodyContentItems(
    private val cluster: PhotoCluster?,
    private val dailyImages: List<List<PhotoClusterImage>>,
    private val columns: Int,
    private val itemSpacing: Float,
    private val columnWidth: Int,
    private val onImageClick: (PhotoClusterImage) -> Unit,
    private val imagesCount: Pair<Int, Int>,
    private val onEditButtonClick: () -> Unit,
    private val dirty: Int,
    private val photobookTemplateInfo: PhotobookTemplateInfo,
    private val onChangeTemplateButtonClick: () -> Unit,
    private val coverBoxElevation: Animatable<Float, AnimationVector1D>,
    private val coverImagesBoxBounds: MutableState<Rect>,
    private val coverImages: List<PhotoClusterImage>,
    private val maxCoverImages: Int,
    private val onCoverImageClick: (PhotoClusterImage) -> Unit,
    private val dirty1: Int,
    private val coverImagesBoxState: MutableState<CoverImagesBoxState>,
    private val onSelectCoverImage: (PhotoClusterImage) -> Unit
) : Function1<LazyListScope, Unit> {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(Item: LazyListScope) {
        // With a null cluster the info item is left out, so the list starts with the template
        // change button.
        if(cluster != null) {
            Item.item("KEY_PHOTO_CLUSTER_INFO", "CONTENT_TYPE_PHOTO_CLUSTER_INFO") {
                PhotoClusterInfo(cluster, imagesCount, onEditButtonClick)
            }
        }
        Item.item("KEY_PHOTOBOOK_CHANGE_TEMPLATE_BUTTON", "CONTENT_TYPE_PHOTOBOOK_CHANGE_TEMPLATE_BUTTON") {
            PhotobookChangeTemplateButton(photobookTemplateInfo, onChangeTemplateButtonClick)
        }
        // A sticky header stays pinned at the top of the list once it is reached, while the day
        // headlines and image rows scroll beneath it.
        Item.stickyHeader {
            CoverImagesStickyHeader(coverBoxElevation, coverImagesBoxBounds, coverImages, maxCoverImages, onCoverImageClick, coverImagesBoxState)
        }
        // These three callbacks are built once per invocation, outside the loop, so every row of
        // every day gets the same instances. All of them are tied to the same state holders the
        // sticky header reads.
        val onCoverImageClickCallback = CoverImagesBoxStateSetter(coverImagesBoxState)
        val onBoundsChangedCallback = CoverImagesBoxBoundsSetter(coverImagesBoxBounds, coverImagesBoxState)
        val onImageSelectedCallback = SelectCoverImageHandler(onSelectCoverImage, coverImagesBoxState, coverImagesBoxBounds)
        for((dayIndex, dailyImage) in dailyImages.withIndex()) {
            val headline = dailyImage
            // Lazy list keys must be unique, so each headline is keyed by its day index.
            Item.item("KEY_HEADLINE_$dayIndex", "CONTENT_TYPE_HEADLINE") {
                PhotoClusterImagesHeadline(headline)
            }
            // Each lazy item is one grid row of up to `columns` images.
            val imagesChunked = dailyImage.chunked(columns)
            // For example, 7 images with columns = 3 give chunks of 3, 3 and 1, so 3 row items. An
            // empty day yields 0 rows but still gets its headline. `chunked` throws if columns is
            // not positive.
            val contentItemsCount = imagesChunked.size
            // Key and content type are resolved per row index against imagesChunked. Keys must be
            // unique across the whole list, including rows of other days, or the lazy list rejects
            // them.
            Item.items(contentItemsCount, ImageSelectionGridKey(imagesChunked, ImageSelectionGridKeyFunction), ImageSelectionGridContentType(imagesChunked, ImageSelectionGridTypeFunction)) { index ->
                ImageSelectionGridRow(imagesChunked[index], itemSpacing, columns, onCoverImageClickCallback, onImageSelectedCallback, onBoundsChangedCallback, onImageClick, columnWidth)
            }
        }
        // A fixed-key spacer as wide as one column always closes the list, after the last day.
        Item.item("KEY_ADD_PHOTOS_BUTTON_SPACER", "CONTENT_TYPE_SPACER") {
            Box(Modifier.wrapContentSize().width(columnWidth.dp))
        }
    }
}
