/*
 * Draws one square photo tile for a selection grid. The photo is loaded asynchronously at the
 * requested pixel size, with a placeholder drawable shown while it loads. A check badge is
 * overlaid when the tile is selected, and a stacked-images icon when the image has linked images.
 * The caller owns the selection state; this tile only draws it.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.modulo
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.core.ui.compose.LocalImageStorage
import de.sellato.myposterapp.core.ui.compose.du
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors
import de.sellato.myposterapp.core.util.image.file.ImagePlaceholderSet

@Composable
fun ImageSelectionItem(
    image: PhotoClusterImage,
    imageSize: Int,
    isSelected: Boolean,
    modifier: Modifier = Modifier
) {
    // This is built outside the dark MaterialTheme below, so the border takes the caller's primary
    // color, while the badge takes the dark palette's primary.
    val borderModifier = if (isSelected)
        Modifier.border(
            2.dp,
            MaterialTheme.colors.primary,
            RectangleShape
        )
    else
        Modifier

    MaterialTheme(
        colors = SellatoColors.DarkColors
    ) {
        // The caller's modifier is chained after the border, so any padding it adds shrinks the
        // content inside the border instead of moving the border.
        Box(
            modifier = Modifier.fillMaxSize()
                .then(borderModifier)
                .then(modifier)
        ) {
            val placeholderSet = ImagePlaceholderSet.SET_1
            // The placeholder index comes from the image's hash, so equal images pick the same
            // drawable. For example, with four drawables a hash of 10 selects index 2.
            val placeholderResIndex = image.hashCode()
            val placeholderRes = placeholderSet.drawableResources[placeholderResIndex.modulo(placeholderSet.drawableResources.size)]

            val imageStorage = LocalImageStorage.current
            // The request decodes at imageSize by imageSize, and ContentScale.Crop then fills the
            // tile without letterboxing.
            val imageRequest = ImageRequest.Builder(LocalContext.current)
                .data(imageStorage.getImageUrl(image.toModelImage(1)))
                .size(imageSize, imageSize)
                .placeholder(placeholderRes)
                .crossfade(true)
                .build()

            AsyncImage(
                model = imageRequest,
                modifier = Modifier.fillMaxSize(),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )

            if (isSelected) {
                // The outer 8.dp padding insets the badge from the corner. The circle background
                // is painted next, and the inner padding leaves space between the circle's edge
                // and the icon.
                Image(
                    imageVector = Icons.Filled.Done,
                    modifier = Modifier.align(Alignment.BottomEnd)
                        .padding(8.dp)
                        .background(MaterialTheme.colors.primary, CircleShape)
                        .padding(0.5.du),
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.onPrimary),
                    contentDescription = null
                )
            }

            // The icon shows for an image that holds linked images and for one that points to a
            // primary image.
            if (image.additionalImages.isNotEmpty() || image.additionalImagePrimaryId != null) {
                Image(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_additional_images_black_18dp),
                    modifier = Modifier.align(Alignment.TopEnd)
                        .padding(8.dp),
                    colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface),
                    contentDescription = null
                )
            }
        }
    }
}
