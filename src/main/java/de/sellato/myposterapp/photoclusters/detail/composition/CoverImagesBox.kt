/*
 * Shows a headline above a 96dp strip that holds either a horizontal row of cover image tiles or,
 * while an image is being dragged, a dashed drop target. `CoverImagesBox` switches between the two
 * by `state`: `DEFAULT` shows `CoverImagesRow`, while `DRAGGING` and `HOVER` show
 * `CoverImagesDragState`. The row shows filled tiles first and then empty placeholder tiles up to
 * `maxCoverImages`, and each filled tile reports clicks through `onImageClick`. The drop target
 * animates its inset when the state becomes `HOVER`.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.modulo
import de.sellato.myposterapp.core.model.domain.imageselection.ImageSelectionImage
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.modifiers.dashedBorder
import de.sellato.myposterapp.core.ui.compose.roundToPx
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors
import de.sellato.myposterapp.core.ui.compose.theme.SellatoShapeTokens
import de.sellato.myposterapp.core.ui.compose.toPx
import de.sellato.myposterapp.core.util.image.file.ImagePlaceholderSet

/**
 * Generic over the image type so that `onImageClick` receives the caller's own `T` instance, not
 * just the `ImageSelectionImage` base type.
 */
@Composable
fun <T : ImageSelectionImage> CoverImagesBox(
    coverImages: List<T>,
    maxCoverImages: Int,
    state: CoverImagesBoxState,
    modifier: Modifier = Modifier,
    onImageClick: (T) -> Unit
) {
    // The caller's modifier is chained after the background, so anything it adds is applied
    // outside the `WhiteDirty` fill.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = SellatoColors.WhiteDirty, shape = RectangleShape)
            .then(modifier)
    ) {
        Text(
            text = LocalTranslations.current.get("geoTagPhotobook.imageSelect.coverHeadline"),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp
                ),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )
        // The fixed 96dp height matches the row: 16dp top padding, plus a 64dp tile, plus 16dp
        // bottom padding. This keeps the strip the same size when it swaps to the drop target.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(96.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Qualified so the unscoped overload is used instead of the ColumnScope one
            androidx.compose.animation.AnimatedVisibility(
                visible = state == CoverImagesBoxState.DEFAULT,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Both `AnimatedVisibility` blocks fade, so during a state change the outgoing and
                // incoming content briefly overlap inside this `Box`.
                CoverImagesRow(
                    coverImages = coverImages,
                    maxCoverImages = maxCoverImages,
                    onImageClick = onImageClick
                )
            }
            // `HOVER` is included alongside `DRAGGING` so the drop target stays visible while the
            // drag moves over it. Only its padding then changes, so it does not fade out and back
            // in.
            androidx.compose.animation.AnimatedVisibility(
                visible = state == CoverImagesBoxState.DRAGGING || state == CoverImagesBoxState.HOVER,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // `fillMaxHeight` and `Center` alignment are passed in here and appended last by
                // `CoverImagesDragState`, after its own padding and border.
                CoverImagesDragState(
                    state = state,
                    modifier = Modifier
                        .fillMaxHeight()
                        .align(Alignment.Center)
                )
            }
        }
    }
}

@Composable
private fun CoverImagesDragState(
    state: CoverImagesBoxState,
    modifier: Modifier
) {
    // The primary colour is taken from the surrounding theme here, not from the dark palette that
    // `CoverImagesRow` installs.
    val color = MaterialTheme.colors.primary
    // A transition on `state` animates the padding smoothly between states, instead of jumping
    // when the state changes.
    val transition = updateTransition(targetState = state, label = "CoverImagesDragState")
    // Damping ratio 0.5 is below 1, so the spring overshoots and the drop target visibly bounces
    // when hover begins or ends.
    val padding by transition.animateDp(
        transitionSpec = { spring(dampingRatio = 0.5f) }
    ) {
        // `HOVER` halves the inset from 16dp to 8dp, so the dashed box grows by 8dp on each side
        // as feedback that a drop would land here.
        when (it) {
            CoverImagesBoxState.DEFAULT,
            CoverImagesBoxState.DRAGGING -> 16.dp
            CoverImagesBoxState.HOVER -> 8.dp
        }
    }
    // `dashedBorder` takes the corner radius in pixels, so the medium corner token is converted
    // here.
    val radius = CornerRadius(SellatoShapeTokens.MediumCornerRadius.toPx())
    // Padding comes before the background and border, so both the 5% tint and the dashed outline
    // are drawn inside the animated inset.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(padding)
            .background(color.copy(alpha = 0.05f), MaterialTheme.shapes.small)
            .dashedBorder(1.dp, radius, color)
            .then(modifier),
        contentAlignment = Alignment.TopStart
    ) {
        // The plus icon is centred and tinted with the same primary colour as the border.
        Image(
            imageVector = Icons.Filled.Add,
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.Center),
            colorFilter = ColorFilter.tint(color)
        )
    }
}

@Composable
private fun <T : ImageSelectionImage> CoverImagesRow(
    coverImages: List<T>,
    maxCoverImages: Int,
    onImageClick: (T) -> Unit
) {
    // The 64dp tile size also drives the image request below. `imageSizePx` is that size in
    // pixels, so the image is loaded at the size it is displayed.
    val imageSize = 64.dp
    val imageSizePx = imageSize.roundToPx()
    // Lists the slot indices that have no image yet. For example, 2 images with a maximum of 5
    // give [2, 3, 4], which is three empty tiles. If there are at least as many images as the
    // maximum, the list is empty. `remember` recomputes it only when either count changes.
    val emptyCoverImageSlots = remember(coverImages.size, maxCoverImages) {
        (coverImages.size until maxCoverImages).toList()
    }
    // Everything inside reads the dark palette, so the `primary` and `onSurface` colours below
    // come from `DarkColors`.
    MaterialTheme(colors = SellatoColors.DarkColors) {
        // Filled tiles are emitted first and empty slots after them, so placeholders always trail
        // the chosen images.
        LazyRow(
            modifier = Modifier.padding(vertical = 16.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Keying by image id keeps each tile's state attached to its image when the list is
            // reordered. The distinct content types limit composition reuse to tiles of the same
            // kind.
            items(
                count = coverImages.size,
                key = { index -> coverImages[index].id },
                contentType = { "CONTENT_TYPE_FILLED_SLOT" }
            ) { position ->
                val image = coverImages[position]
                // The whole tile is clickable, not just the clear icon, and every click passes the
                // tapped image back to the caller.
                Box(
                    modifier = Modifier
                        .size(imageSize)
                        .clickable { onImageClick(image) },
                    contentAlignment = Alignment.TopStart
                ) {
                    // Stable placeholder per image, picked from its hash code
                    val placeholderSet = ImagePlaceholderSet.SET_1
                    // The placeholder index is the image's hash code reduced by the number of
                    // drawables. For example, a hash of 10 with 4 drawables selects index 2. The
                    // crossfade then blends from that placeholder to the loaded photo, and `Crop`
                    // fills the square tile.
                    AsyncImage(
                        model = ImageRequest.Builder(context = LocalContext.current)
                            .data(image.url)
                            .size(imageSizePx, imageSizePx)
                            .placeholder(
                                placeholderSet.drawableResources[
                                    image.hashCode().modulo(placeholderSet.drawableResources.size)
                                ]
                            )
                            .crossfade(true)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                    // The clear icon sits in the top-end corner, tinted with the dark palette's
                    // `onSurface` colour.
                    Image(
                        imageVector = Icons.Filled.Clear,
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.TopEnd),
                        colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface)
                    )
                }
            }
            // Empty slots are keyed by their slot index, taken from `emptyCoverImageSlots`.
            items(
                count = emptyCoverImageSlots.size,
                key = { index -> emptyCoverImageSlots[index] },
                contentType = { "CONTENT_TYPE_EMPTY_SLOT" }
            ) {
                val color = MaterialTheme.colors.primary
                // The radius is computed the same way as for the drop target, so empty tiles share
                // its corner shape.
                val radius = CornerRadius(SellatoShapeTokens.MediumCornerRadius.toPx())
                Box(
                    modifier = Modifier
                        .size(imageSize)
                        .dashedBorder(1.dp, radius, color),
                    contentAlignment = Alignment.TopStart
                ) {
                    // A panorama vector drawable, tinted with the primary colour, marks each tile
                    // as a slot still waiting for an image.
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_panorama_black_24dp),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center),
                        tint = color
                    )
                }
            }
        }
    }
}
