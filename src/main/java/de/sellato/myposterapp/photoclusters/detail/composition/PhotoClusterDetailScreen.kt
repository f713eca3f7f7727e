/*
 * Collects the detail view model's flows as lifecycle-aware state and passes them, together with
 * the caller's callbacks, to PhotoClusterDetailContent. Page images are regrouped into one list
 * per calendar day before display. Long-pressing an image adds it as a cover image, and tapping a
 * cover image removes it; both go straight to the view model.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.photobook.model.PhotobookTemplateInfo
import de.sellato.myposterapp.photoclusters.detail.PhotoClusterDetailViewModel

import java.util.Calendar

@Suppress("LongMethod")
@Composable
fun PhotoClusterDetailScreen(
    viewModel: PhotoClusterDetailViewModel,
    onBackClick: () -> Unit,
    onNextClick: () -> Unit,
    onSaveClick: () -> Unit,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onImageClick: (image: PhotoClusterImage) -> Unit
) {
    val photoCluster: PhotoCluster? by viewModel.photoCluster.collectAsStateWithLifecycle()
    val coverImages: List<PhotoClusterImage> by viewModel.coverImages.collectAsStateWithLifecycle()
    val pageImages: List<PhotoClusterImage> by viewModel.pageImages.collectAsStateWithLifecycle()
    val selectedImagesCount: Int by viewModel.selectedImagesCount.collectAsStateWithLifecycle()
    val photobookTemplateInfo: PhotobookTemplateInfo? by viewModel.photobookTemplateInfo.collectAsStateWithLifecycle()
    val maxCoverImagesCount: Int by viewModel.maxCoverImagesCount.collectAsStateWithLifecycle()
    val isLoadingTemplate: Boolean by viewModel.isLoadingTemplate.collectAsStateWithLifecycle()

    // Because remember is keyed on pageImages, the grouping survives recompositions and is
    // recomputed only when the flow emits a new list.
    val imagesPerDay: List<List<PhotoClusterImage>> = remember(pageImages) {
        createDailyImages(pageImages)
    }

    PhotoClusterDetailContent(
        cluster = photoCluster,
        info = photobookTemplateInfo,
        coverImages = coverImages,
        maxCoverImages = maxCoverImagesCount,
        dailyImages = imagesPerDay,
        selectedImagesCount = selectedImagesCount,
        visible = isLoadingTemplate,
        onHomeButtonClick = onBackClick,
        onForwardButtonClick = onNextClick,
        onEditButtonClick = onSaveClick,
        onChangeTemplateButtonClick = onEditClick,
        onAddImagesButtonClick = onDeleteClick,
        onImageClick = onImageClick,
        onImageLongClick = viewModel::addCoverImage,
        onCoverImageClick = viewModel::removeCoverImage
    )
}

// Groups the images by calendar day, sorts each day by time and orders the days chronologically.
private fun createDailyImages(images: List<PhotoClusterImage>): List<List<PhotoClusterImage>> {
    // One Calendar in the device's default time zone is reused for every image. This works because
    // groupBy runs its lambda sequentially, so each image's fields are read right after its time
    // is set.
    val calendar = Calendar.getInstance()
    // The key joins day-of-year and year, so the same date in different years stays separate; for
    // example, day 5 of 2023 gives "52023". Every group is non-empty and already sorted by the
    // time the days are ordered, so first() is always that day's earliest image.
    return images
        .groupBy { image ->
            calendar.time = image.timestamp
            "" + calendar.get(Calendar.DAY_OF_YEAR) + calendar.get(Calendar.YEAR)
        }
        .values
        .map { it.sortedBy { image -> image.timestamp } }
        .sortedBy { it.first().timestamp }
}
