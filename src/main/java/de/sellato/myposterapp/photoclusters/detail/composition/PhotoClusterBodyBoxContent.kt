/*
 * Lays out the photo cluster detail screen as one lazy column and drives the cover box elevation.
 * The grid column count comes from the window width class and orientation. The cover box writes
 * its bounds into coverImagesBoxBounds, and a derived flag on their top edge keys an effect that
 * animates a shared Animatable. Both the bounds state and the Animatable go to
 * PhotoClusterDetailBodyItems with the other data and callbacks, which are passed unchanged.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.dp
import androidx.window.core.layout.WindowWidthSizeClass

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.toPx
import de.sellato.myposterapp.core.ui.compose.theme.tokens.SellatoElevationTokens
import de.sellato.myposterapp.core.ui.compose.util.isLandscapeOrientation
import de.sellato.myposterapp.photobook.model.PhotobookTemplateInfo

/**
 * constraints.maxWidth is in pixels, so columnWidth is an integer pixel width.
 */
fun photoClusterBodyBoxContent(
    selectedImagesCount: Int,
    maxCoverImages: Int,
    cluster: PhotoCluster?,
    photobookTemplateInfo: PhotobookTemplateInfo?,
    dailyImages: List<List<PhotoClusterImage>>,
    coverImages: List<PhotoClusterImage>,
    onEditButtonClick: () -> Unit,
    onChangeTemplateButtonClick: () -> Unit,
    onImageClick: (PhotoClusterImage) -> Unit,
    onCoverImageClick: (PhotoClusterImage) -> Unit,
    onSelectCoverImage: (PhotoClusterImage) -> Unit,
): @Composable BoxWithConstraintsScope.() -> Unit = {
    val spacing = 2.dp
    val maxWidth = constraints.maxWidth
    // Number of grid columns depends on the window width class and orientation.
    val COLUMNS = when (LocalWindowSizeClass.current.windowWidthSizeClass) {
        // With compact widths and maxWidth 1080 px, columnWidth is 1080 / 3 = 360 px; integer
        // division drops any remainder.
        WindowWidthSizeClass.COMPACT -> {
            3
        }
        WindowWidthSizeClass.MEDIUM -> {
            6
        }
        else -> {
            // Every other width class, including expanded, uses 12 columns in landscape and 9
            // otherwise.
            if (isLandscapeOrientation()) {
                12
            } else {
                9
            }
        }
    }
    val columnWidth = maxWidth / COLUMNS
    val coverImagesBoxBounds = remember { mutableStateOf(Rect.Zero) }
    val coverImagesBoxState = remember {
        // The box state starts at DEFAULT and is passed on as the MutableState itself, so content
        // reads its current value.
        mutableStateOf(CoverImagesBoxState.DEFAULT)
    }
    val coverBoxElevation by remember {
        // Readers recompose only when this flag flips, not on every bounds update.
        derivedStateOf { coverImagesBoxBounds.value.top == 0f }
    }
    val coverBoxElevationValue = 0.dp.toPx()
    val coverBoxElevationTarget = SellatoElevationTokens.Medium.toPx()
    val coverBoxElevationAnimatable = remember {
        // Starts at 0 dp in pixels, so the first frame shows no elevation before the effect runs.
        Animatable(
            initialValue = coverBoxElevationValue
        )
    }
    LaunchedEffect(coverBoxElevation) {
        // Keyed on the flag, so each flip cancels a running animation and starts a new one from
        // the current value.
        coverBoxElevationAnimatable.animateTo(
            targetValue = if (coverBoxElevation) {
                // A top edge of exactly 0f animates down to no elevation.
                coverBoxElevationValue
            } else {
                // Any other top edge animates up to the Medium token, in pixels.
                coverBoxElevationTarget
            }
        )
    }
    LazyColumn(
        content = PhotoClusterDetailBodyItems(
            dailyImageColumns = COLUMNS,
            imageSpacing = spacing,
            cluster = cluster,
            dailyImages = dailyImages,
            selectedImagesCount = selectedImagesCount,
            maxCoverImages = maxCoverImages,
            columnWidth = columnWidth,
            onImageClick = onImageClick,
            onEditButtonClick = onEditButtonClick,
            info = photobookTemplateInfo,
            onChangeTemplateButtonClick = onChangeTemplateButtonClick,
            coverBoxElevation = coverBoxElevationAnimatable,
            coverImagesBoxBounds = coverImagesBoxBounds,
            coverImages = coverImages,
            coverImagesBoxState = coverImagesBoxState,
            onCoverImageClick = onCoverImageClick,
            onSelectCoverImage = onSelectCoverImage,
        ),
        verticalArrangement = Arrangement.spacedBy(
            space = spacing
        )
    )
}
