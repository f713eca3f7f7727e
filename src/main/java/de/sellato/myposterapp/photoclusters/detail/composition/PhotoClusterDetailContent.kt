/*
 * Builds the photo cluster detail screen in Jetpack Compose. The outer screen lays out a Scaffold
 * with an app bar, a forward action and a floating add-images button. It hands the Scaffold's
 * inner padding to a body composable and stacks a fading progress overlay over everything. The
 * body wraps its content in BoxWithConstraints and runs a lambda returned by
 * photoClusterBodyBoxContent on that constraints scope. All data comes in as parameters and every
 * user action leaves through callbacks, so the caller owns selection, cover images and loading
 * state.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.animation.AnimatedVisibility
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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.core.ui.compose.LocalDateFormatUtil
import de.sellato.myposterapp.core.ui.compose.components.SellatoAppBar
import de.sellato.myposterapp.core.ui.compose.components.SellatoSecondaryButton
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.toDp
import de.sellato.myposterapp.photobook.model.PhotobookTemplateInfo
import java.text.DateFormat
import androidx.compose.foundation.background
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.components.CapitalizedText
import de.sellato.myposterapp.core.ui.compose.components.SellatoCircularProgressIndicatorMedium

/**
 * Shows the date of a day group, taken from the first image only. The list must not be empty,
 * because first() throws NoSuchElementException on an empty list.
 */
@Composable
fun DayImagesHeadline(dayImages: List<PhotoClusterImage>) {
    val dateUtil = LocalDateFormatUtil.current
    // remember has no key, so the formatter is built once for this call site and keeps the locale
    // it first saw, even if dateUtil.locale changes later.
    val dateFormat = remember { DateFormat.getDateInstance(DateFormat.LONG, dateUtil.locale) }
    // The LONG style spells out the month name in the locale's own word order, instead of giving a
    // short numeric date.
    val formattedDate: String = dateFormat.format(dayImages.first().timestamp)
    Text(
        formattedDate,
        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 0.5.du),
        style = MaterialTheme.typography.body2
    )
}

@Composable
fun PhotoClusterDetailBodyContent(
    modifier: Modifier,
    cluster: PhotoCluster?,
    info: PhotobookTemplateInfo?,
    coverImages: List<PhotoClusterImage>,
    maxCoverImages: Int,
    dailyImages: List<List<PhotoClusterImage>>,
    selectedImagesCount: Int,
    onEditButtonClick: () -> Unit,
    onChangeTemplateButtonClick: () -> Unit,
    onImageClick: (PhotoClusterImage) -> Unit,
    onSelectCoverImage: (PhotoClusterImage) -> Unit,
    onCoverImageClick: (PhotoClusterImage) -> Unit
) {
    // The helper returns a lambda that is called with this, the BoxWithConstraintsScope, so the
    // body runs with the available width and height in scope.
    BoxWithConstraints(modifier) {
        // The arguments are positional, so their order must match the helper's own signature. The
        // last two are passed as onCoverImageClick and then onSelectCoverImage, which is the
        // reverse of this function's parameter order.
        photoClusterBodyBoxContent(
            selectedImagesCount,
            maxCoverImages,
            cluster,
            info,
            dailyImages,
            coverImages,
            onEditButtonClick,
            onChangeTemplateButtonClick,
            onImageClick,
            onCoverImageClick,
            onSelectCoverImage
        )(this)
    }
}

/**
 * Every callback defaults to a no-op, so previews or callers can supply only the ones they need.
 */
@Composable
fun PhotoClusterDetailContent(
    cluster: PhotoCluster?,
    info: PhotobookTemplateInfo?,
    coverImages: List<PhotoClusterImage>,
    maxCoverImages: Int,
    dailyImages: List<List<PhotoClusterImage>>,
    selectedImagesCount: Int,
    visible: Boolean,
    onHomeButtonClick: () -> Unit = {},
    onForwardButtonClick: () -> Unit = { },
    onEditButtonClick: () -> Unit = { },
    onChangeTemplateButtonClick: () -> Unit = { },
    onAddImagesButtonClick: () -> Unit = { },
    onImageClick: (PhotoClusterImage) -> Unit = { },
    onImageLongClick: (PhotoClusterImage) -> Unit = { },
    onCoverImageClick: (PhotoClusterImage) -> Unit = { },
) {
    // Children of a Box draw in order, so the overlay declared after the Column paints on top of
    // the whole Scaffold.
    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The content lambda gets paddingValues for the top bar and the FAB area, and passing
            // them on keeps the body from sitting under the app bar. Long clicks on images reach
            // the body as cover-image selection, because onImageLongClick is passed as
            // onSelectCoverImage.
            Scaffold(
                topBar = {
                    SellatoAppBar(
                        title = {
                            CapitalizedText(LocalTranslations.current.get("geoTagPhotobook.imageSelect.title"))
                        },
                        actions = {
                            ForwardButtonContent(onForwardButtonClick)(this)
                        },
                        onNavigationButtonClick = onHomeButtonClick
                    )
                },
                floatingActionButton = {
                    // Keeps the button above the system bars
                    SellatoSecondaryButton(
                        modifier = Modifier.padding(bottom = WindowInsets.systemBars.getBottom(
                            LocalDensity.current
                        ).toDp()), onClick = onAddImagesButtonClick
                    ) {
                        // The label comes from the translation table by key, so any text change
                        // belongs in the translations and not here.
                        Text(LocalTranslations.current.get("sharedAlbum.album.addImages"))
                    }
                }
            ) { paddingValues ->
                PhotoClusterDetailBodyContent(modifier = Modifier.padding(paddingValues),
                    cluster = cluster,
                    info = info,
                    coverImages = coverImages,
                    maxCoverImages = maxCoverImages,
                    dailyImages = dailyImages,
                    selectedImagesCount = selectedImagesCount,
                    onEditButtonClick = onEditButtonClick,
                    onChangeTemplateButtonClick = onChangeTemplateButtonClick,
                    onImageClick = onImageClick,
                    onSelectCoverImage = onImageLongClick,
                    onCoverImageClick = onCoverImageClick)
            }
        }
        // When visible becomes true, a full-screen tinted layer fades in with a centered spinner.
        // When it becomes false, the layer fades out and is then removed from composition.
        AnimatedVisibility(
            visible = visible, enter = fadeIn(),
            exit = fadeOut()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = colorResource(R.color.overlay_2_light), shape = RectangleShape),
                content = {
                    SellatoCircularProgressIndicatorMedium(
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            )
        }
    }
}

/**
 * A clickable Surface with the theme's small shape. Its content comes from the lambda returned by
 * PhotobookChangeTemplateButtonContent, which receives info unchanged, even when it is null.
 */
@Composable
internal fun PhotobookChangeTemplateButton(
    info: PhotobookTemplateInfo?,
    onClick: () -> Unit,
    modifier: Modifier
) {
    Surface(
        onClick = onClick, modifier = modifier, shape = MaterialTheme.shapes.small
    ) {
        PhotobookChangeTemplateButtonContent(info)()
    }
}
