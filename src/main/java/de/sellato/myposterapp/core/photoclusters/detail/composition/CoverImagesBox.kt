/*
 * Renders the cover-image area of an image selection screen: a centred headline above a
 * fixed-height box whose content fades between two views, chosen by a CoverImagesBoxState the
 * caller supplies. In DEFAULT it shows a horizontal row of the given cover images, followed by
 * dashed placeholder slots up to maxCoverImages. In DRAGGING or HOVER it shows a dashed drop
 * target with a plus icon, and its inset springs between 16dp and 8dp. The caller owns both the
 * state and the image list. A tap on a filled slot is handed back through onImageClick, and
 * nothing here changes the list.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.imageselection.ImageSelectionImage
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors
import de.sellato.myposterapp.core.ui.compose.roundToPx
import de.sellato.myposterapp.core.ui.compose.toPx
import de.sellato.myposterapp.core.util.getPlaceholderResId

@Composable
fun <T : ImageSelectionImage> CoverImagesBox(
    coverImages: List<T>,
    maxCoverImages: Int,
    state: CoverImagesBoxState,
    modifier: Modifier = Modifier,
    onImageClick: (T) -> Unit = {},
) {
    // The caller's modifier is chained after fillMaxWidth and the whiteDirty background, so any
    // padding it adds falls inside the tinted area rather than outside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SellatoColors.whiteDirty)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = LocalTranslations.current.get("geoTagPhotobook.imageSelect.coverHeadline"),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 16.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5,
        )
        // 96dp equals the row's 16dp top and bottom padding plus the 64dp slot size, so the image
        // row fits exactly and switching states never resizes the layout.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(96.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // Both AnimatedVisibility children sit in the same Box, so during a state change one
            // fades out while the other fades in and they briefly overlap.
            AnimatedVisibility(
                visible = state == CoverImagesBoxState.DEFAULT,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                CoverImagesRow(
                    coverImages = coverImages,
                    maxCoverImages = maxCoverImages,
                    onImageClick = onImageClick,
                )
            }
            // DRAGGING and HOVER show the same drop target; they differ only in the animated inset
            // computed inside CoverImagesDragState.
            AnimatedVisibility(
                visible = state == CoverImagesBoxState.DRAGGING || state == CoverImagesBoxState.HOVER,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                CoverImagesDragState(
                    state = state,
                    modifier = Modifier
                        .fillMaxHeight()
                        .align(Alignment.Center),
                )
            }
        }
    }
}

@Composable
private fun CoverImagesDragState(
    state: CoverImagesBoxState,
    modifier: Modifier = Modifier,
) {
    // The colour is read here, outside the Canvas, because the draw lambda cannot read
    // MaterialTheme composition locals.
    val outlineColor = MaterialTheme.colors.primary
    val strokeWidth = 1.dp.toPx()
    val dashIntervals = 4.dp.toPx()
    val dashGap = 2.dp.toPx()
    // remember has no keys, so the stroke is built once from the first composition's pixel values
    // and is not rebuilt if those values later change.
    val stroke = remember {
        Stroke(
            width = strokeWidth,
            pathEffect = PathEffect.dashPathEffect(
                intervals = floatArrayOf(
                    dashIntervals,
                    dashGap,
                ),
                phase = 0f,
            ),
        )
    }
    val transition = updateTransition(state, label = "CoverImagesDragState")
    // A spring with dampingRatio 0.5 overshoots and bounces. Going from DRAGGING (16dp) to HOVER
    // (8dp), the target visibly swells toward the edges and wobbles before settling.
    val padding by transition.animateDp(
        label = "CoverImagesDragState",
        transitionSpec = {
            spring(dampingRatio = 0.5f)
        },
    ) {
        when (it) {
            // DEFAULT shares DRAGGING's 16dp, so while the target fades out after a drop its inset
            // relaxes back to the dragging size.
            CoverImagesBoxState.DEFAULT, CoverImagesBoxState.DRAGGING -> 16.dp
            CoverImagesBoxState.HOVER -> 8.dp
        }
    }

    // Padding comes before background, so the 5% primary tint shrinks and grows with the animated
    // inset, and the caller's fillMaxHeight and centring apply after it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(padding)
            .background(color = MaterialTheme.colors.primary.copy(alpha = .05f), shape = MaterialTheme.shapes.medium)
            .then(modifier),
        contentAlignment = Alignment.TopStart,
    ) {
        // The Canvas fills the already padded area and draws the dashed outline with 8dp corners
        // over the tint.
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawRoundRect(
                color = outlineColor,
                cornerRadius = CornerRadius(
                    x = 8.dp.toPx(),
                    y = 8.dp.toPx(),
                ),
                style = stroke,
            )
        }
        Image(
            imageVector = Icons.Filled.Add,
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.Center),
            colorFilter = ColorFilter.tint(outlineColor),
        )
    }
}

@Composable
private fun <T : ImageSelectionImage> CoverImagesRow(
    coverImages: List<T>,
    maxCoverImages: Int,
    onImageClick: (T) -> Unit = {},
) {
    // 64dp is shared by filled and empty slots. For example, 2 images with a maximum of 5 gives
    // free slots [2, 3, 4]; with 5 or more images the range is empty, so no placeholders appear.
    val imageSize = 64.dp
    // The pixel size is passed to the image request so the decoded bitmap matches the slot rather
    // than the source image's full resolution.
    val imageSizePx = imageSize.roundToPx()
    // Indices of the slots that are still free up to the maximum number of cover images
    val emptyCoverImageSlots = remember(coverImages.size, maxCoverImages) {
        (coverImages.size until maxCoverImages).toList()
    }

    // Everything inside resolves primary and onSurface from DarkColors, even though the
    // surrounding column is painted whiteDirty.
    MaterialTheme(colors = SellatoColors.DarkColors) {
        val colorPrimary = MaterialTheme.colors.primary
        val strokeWidth = 1.dp.toPx()
        val dashIntervals = 4.dp.toPx()
        val dashGap = 2.dp.toPx()
        // Keyless remember again: the dashed stroke is fixed at the first composition.
        val stroke = remember {
            Stroke(
                width = strokeWidth,
                pathEffect = PathEffect.dashPathEffect(
                    intervals = floatArrayOf(
                        dashIntervals,
                        dashGap,
                    ),
                    phase = 0f,
                ),
            )
        }

        LazyRow(
            modifier = Modifier.padding(vertical = 16.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Distinct contentType values keep the lazy row from reusing a filled slot's
            // composition for an empty one or the reverse.
            items(
                coverImages,
                key = { it.id },
                contentType = { "CONTENT_TYPE_FILLED_SLOT" },
            ) { image ->
                Box(
                    modifier = Modifier
                        .size(imageSize)
                        .clickable { onImageClick(image) },
                ) {
                    // RGB_565 uses half the memory per pixel of ARGB_8888 but has no alpha.
                    // Scale.FILL together with ContentScale.Crop fills the square and crops any
                    // overflow. The placeholder shows until the crossfade to the loaded image.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(image.url)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .size(imageSizePx, imageSizePx)
                            .scale(Scale.FILL)
                            .placeholder(image.getPlaceholderResId())
                            .crossfade(true)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                    // The clear icon has no click handler of its own. A tap on it reaches the
                    // enclosing Box's clickable, which calls onImageClick with the whole image.
                    Image(
                        imageVector = Icons.Filled.Clear,
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.TopEnd),
                        colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface),
                    )
                }
            }
            // Empty slots are keyed by their integer index, so their keys stay stable as images
            // are added in front of them.
            items(
                emptyCoverImageSlots,
                key = { it },
                contentType = { "CONTENT_TYPE_EMPTY_SLOT" },
            ) {
                // Empty slots have no click handling and only mark remaining capacity with a
                // dashed outline and a centred panorama icon.
                Box(modifier = Modifier.size(imageSize)) {
                    Canvas(modifier = Modifier.fillMaxSize()) {
                        // This is drawn as a plain rectangle with square corners, unlike the
                        // rounded outline of the drag target.
                        drawRect(
                            color = colorPrimary,
                            style = stroke,
                        )
                    }
                    // The icon reads MaterialTheme.colors.primary inside the dark theme, the same
                    // colour the Canvas captured earlier as colorPrimary.
                    Icon(
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_panorama_black_24dp),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center),
                        tint = MaterialTheme.colors.primary,
                    )
                }
            }
        }
    }
}
