/*
 * Shows the detail view of a photo cluster by reading six view-model state flows as Compose state,
 * deriving the selection count and per-day image groups, and handing everything to
 * PhotoClusterDetailContent. Each flow change triggers recomposition. Navigation and button clicks
 * go to the caller, while cover-image edits go straight to the view model.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.core.photoclusters.detail.PhotoClusterDetailViewModel
import java.util.Calendar

@Composable
fun PhotoClusterDetailScreen(
    viewModel: PhotoClusterDetailViewModel,
    onNavigateUp: () -> Unit = {},
    onForwardButtonClick: () -> Unit = {},
    onEditButtonClick: () -> Unit = {},
    onChangeTemplateButtonClick: () -> Unit = {},
    onAddImagesButtonClick: () -> Unit = {},
    onImageClick: (PhotoClusterImage) -> Unit = {},
) {
    val photoCluster by viewModel.photoCluster.collectAsState()
    val coverImages by viewModel.coverImages.collectAsState()
    val pageImages by viewModel.pageImages.collectAsState()
    val photobookTemplateInfo by viewModel.photobookTemplateInfo.collectAsState()
    val maxCoverImages by viewModel.maxCoverImagesCount.collectAsState()
    val isLoadingTemplate by viewModel.isLoadingTemplate.collectAsState()

    // Recounted on every recomposition, since it is not remembered.
    val selectedCount = pageImages.filter { it.isSelected }.size
    // Pair of selected and total page images, e.g. 3 of 10 selected gives (3, 10).
    val selectedPair = selectedCount to pageImages.size
    // Groups the page images by calendar day, each day sorted by time, days in chronological order
    val dailyImages = remember(pageImages) {
        // One Calendar in the default time zone is reused and overwritten for each image, so
        // grouping must finish in a single pass. The key joins day-of-year and year as text, e.g.
        // day 5 of 2023 gives "52023".
        val calendar = Calendar.getInstance()
        // Each group holds at least one image, so calling first() during the day sort cannot fail.
        pageImages
            .groupBy { calendar.time = it.timestamp; "" + calendar.get(Calendar.DAY_OF_YEAR) + calendar.get(Calendar.YEAR) }
            .values
            .map { it.sortedBy { it.timestamp } }
            .sortedBy { it.first().timestamp }
    }

    // Cover add and remove are passed as view-model method references. All other clicks go to the
    // caller's lambdas.
    PhotoClusterDetailContent(
        photoCluster = photoCluster,
        photobookTemplateInfo = photobookTemplateInfo,
        coverImages = coverImages,
        maxCoverImages = maxCoverImages,
        dailyImages = dailyImages,
        selectedPair = selectedPair,
        isLoadingTemplate = isLoadingTemplate,
        onNavigateUp = onNavigateUp,
        onForwardButtonClick = onForwardButtonClick,
        onEditButtonClick = onEditButtonClick,
        onChangeTemplateButtonClick = onChangeTemplateButtonClick,
        onAddImagesButtonClick = onAddImagesButtonClick,
        onImageClick = onImageClick,
        onAddCoverImage = viewModel::addCoverImage,
        onRemoveCoverImage = viewModel::removeCoverImage,
    )
}
