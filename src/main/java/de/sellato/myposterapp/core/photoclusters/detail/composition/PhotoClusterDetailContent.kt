/*
 * Builds the photo cluster detail screen in Compose. PhotoClusterDetailContent wraps a Scaffold
 * with an app bar and a centered add-images button around PhotoClusterDetailBodyContent, and
 * forwards the long-click callback as the cover-image selection callback. The body picks a grid
 * column count from the window size class, keeps remembered state for the cover images box's
 * bounds and state, and passes all of it, with the data and callbacks, to
 * photoClusterDetailBodyItems to fill a LazyColumn. A flag derived from those bounds restarts an
 * elevation animation between 0 and 4 dp each time it changes.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FabPosition
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookTemplateInfo
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.core.ui.compose.LocalDateFormatUtil
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.LocalWindowSizeClass
import de.sellato.myposterapp.core.ui.compose.components.SellatoAppBar
import de.sellato.myposterapp.core.ui.compose.components.SellatoSecondaryButton
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.core.ui.compose.toPx
import de.sellato.myposterapp.core.util.WindowSizeClass
import java.text.DateFormat

@Composable
fun PhotoClusterDetailBodyContent(
  modifier: Modifier = Modifier,
  cluster: PhotoCluster?,
  photobookTemplateInfo: PhotobookTemplateInfo?,
  coverImages: List<PhotoClusterImage>,
  maxCoverImages: Int,
  dailyImages: List<List<PhotoClusterImage>>,
  imagesCount: Pair<Int, Int>,
  onEditButtonClick: () -> Unit,
  onChangeTemplateButtonClick: () -> Unit,
  onImageClick: (PhotoClusterImage) -> Unit,
  onSelectCoverImage: (PhotoClusterImage) -> Unit,
  onCoverImageClick: (PhotoClusterImage) -> Unit,
) {
  // BoxWithConstraints supplies constraints.maxWidth in pixels, which is the basis for the
  // per-column width below.
  BoxWithConstraints(modifier = modifier) {
    val spacing = 2.dp
    // Number of image columns depends on the window size class.
    val columns =
      when (LocalWindowSizeClass.current) {
        // The when is exhaustive over the four size classes, and the column count grows by 3 with
        // each step up.
        WindowSizeClass.S -> 3
        WindowSizeClass.M -> 6
        WindowSizeClass.L -> 9
        WindowSizeClass.XL -> 12
      }
    // Integer pixel division with the remainder dropped, and spacing is not subtracted here: a
    // maxWidth of 1080 with 3 columns gives 360 each, and 1000 with 6 columns gives 166.
    val columnWidth = constraints.maxWidth / columns

    // Remembered across recompositions and handed to the body items together with
    // coverImagesBoxState, starting as an empty rectangle at the origin.
    val coverImagesBoxSize = remember { mutableStateOf(Rect(0f, 0f, 0f, 0f)) }
    val coverImagesBoxState = remember { mutableStateOf(CoverImagesBoxState.DEFAULT) }
    // derivedStateOf only notifies readers when the Boolean result flips, not on every bounds
    // change, so the LaunchedEffect keyed on it restarts only on a real flip.
    val isCoverImagesBoxFixed by remember {
      derivedStateOf {
        photoClusterDetailIsCoverImagesBoxFixed(coverImagesBoxSize.value)
      }
    }
    // Both targets are converted from dp using the current density, and the Animatable starts at
    // the retracted value.
    val pxRetracted = 0.dp.toPx()
    val pxExtended = 4.dp.toPx()
    val coverImagesElevation = remember {
      Animatable(pxRetracted)
    }

    // Keying on the flag cancels any running animation coroutine and launches a new one, so the
    // elevation always heads toward the state matching the latest flag value.
    LaunchedEffect(isCoverImagesBoxFixed) {
      photoClusterDetailAnimateCoverImages(
        coverImagesElevation,
        pxExtended,
        pxRetracted,
        isCoverImagesBoxFixed,
      )
    }

    // The same 2 dp spacing is also passed to the item builder, so the vertical gaps between rows
    // can line up with the spacing used inside them.
    LazyColumn(verticalArrangement = Arrangement.spacedBy(spacing)) {
      photoClusterDetailBodyItems(
        cluster,
        dailyImages,
        columns,
        spacing,
        columnWidth,
        coverImages,
        maxCoverImages,
        imagesCount,
        onEditButtonClick,
        photobookTemplateInfo,
        onChangeTemplateButtonClick,
        coverImagesElevation,
        onImageClick,
        coverImagesBoxSize,
        coverImagesBoxState,
        onSelectCoverImage,
        onCoverImageClick,
      )
    }
  }
}

@Composable
fun PhotoClusterDetailContent(
  cluster: PhotoCluster?,
  photobookTemplateInfo: PhotobookTemplateInfo?,
  coverImages: List<PhotoClusterImage>,
  maxCoverImages: Int,
  dailyImages: List<List<PhotoClusterImage>>,
  imagesCount: Pair<Int, Int>,
  isLoadingTemplate: Boolean,
  onNavigateUp: () -> Unit = {},
  onForwardButtonClick: () -> Unit = {},
  onEditButtonClick: () -> Unit = {},
  onChangeTemplateButtonClick: () -> Unit = {},
  onAddImagesButtonClick: () -> Unit = {},
  onImageClick: (PhotoClusterImage) -> Unit = {},
  onImageLongClick: (PhotoClusterImage) -> Unit = {},
  onCoverImageClick: (PhotoClusterImage) -> Unit = {},
) {
  // The Box lets the loading overlay below draw on top of the whole scaffold instead of taking a
  // place in the layout.
  Box(modifier = Modifier.fillMaxSize()) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
      // The innerPadding from the Scaffold is applied to the body so the list starts below the top
      // bar.
      Scaffold(
        topBar = {
          SellatoAppBar(
            title = LocalTranslations.current.get("geoTagPhotobook.imageSelect.title"),
            onNavigateUp = onNavigateUp,
            onForwardButtonClick = onForwardButtonClick,
          )
        },
        floatingActionButton = {
          SellatoSecondaryButton(
            text = "Bilder hinzufügen",
            modifier =
              Modifier.padding(
                bottom = WindowInsets.systemBars.getBottom(LocalDensity.current).toDp()
              ),
            onClick = onAddImagesButtonClick,
          )
        },
        floatingActionButtonPosition = FabPosition.Center,
      ) { innerPadding ->
        PhotoClusterDetailBodyContent(
          modifier = Modifier.padding(innerPadding),
          cluster = cluster,
          photobookTemplateInfo = photobookTemplateInfo,
          coverImages = coverImages,
          maxCoverImages = maxCoverImages,
          dailyImages = dailyImages,
          imagesCount = imagesCount,
          onEditButtonClick = onEditButtonClick,
          onChangeTemplateButtonClick = onChangeTemplateButtonClick,
          onImageClick = onImageClick,
          onSelectCoverImage = onImageLongClick,
          onCoverImageClick = onCoverImageClick,
        )
      }
    }
    AnimatedVisibility(
      visible = isLoadingTemplate,
      enter = fadeIn(),
      exit = fadeOut(),
    ) {}
  }
}

@Composable
private fun DayImagesHeadline(list: List<PhotoClusterImage>) {
  // The format is remembered without keys, so it is built once per composition entry and is not
  // rebuilt if the provided utility changes later.
  val dateFormatUtil = LocalDateFormatUtil.current
  val dateFormat = remember { dateFormatUtil.getDateFormat(DateFormat.LONG) }
  // The headline date comes from the first image's timestamp, and list.first() throws
  // NoSuchElementException on an empty list, so each day group passed here must hold at least one
  // image.
  val date = dateFormat.format(list.first().timestamp)
  Text(
    text = date,
    modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 4.dp),
    style = MaterialTheme.typography.body2,
  )
}

/**
 * The opt-in is needed because the Material Surface overload that takes onClick is marked
 * experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun PhotobookChangeTemplateButton(
  info: PhotobookTemplateInfo,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // Surface handles the click and clips to the theme's small shape, while the visible content
  // comes from PhotobookChangeTemplateButtonContent using the template info.
  Surface(
    onClick = onClick,
    modifier = modifier,
    shape = MaterialTheme.shapes.small,
  ) {
    PhotobookChangeTemplateButtonContent(info)
  }
}
