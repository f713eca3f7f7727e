/*
 * Shows one photo tile for a selection grid: an asynchronously loaded image fills the tile, and a
 * border and check badge appear when the image is selected. A corner icon marks images that have
 * additional images or an additional-image primary id. The item keeps no state of its own, so the
 * caller drives everything through the parameters.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import de.sellato.myposterapp.core.ui.compose.LocalImageStorage
import de.sellato.myposterapp.core.ui.compose.theme.SellatoColors
import android.graphics.Bitmap

@Composable
fun ImageSelectionItem(
  image: PhotoClusterImage,
  imageSize: Int,
  isSelected: Boolean,
  modifier: Modifier = Modifier
) {
  // This reads the theme outside the nested MaterialTheme below, so the border takes the caller's
  // primary color, not the dark palette's. The border is chained before the caller's modifier, so
  // any padding the caller adds sits inside the border.
  val selectionModifier = when {
    isSelected -> Modifier.border(BorderStroke(2.dp, MaterialTheme.colors.primary))
    else -> Modifier
  }
  MaterialTheme(colors = SellatoColors.DarkColors) {
    Box(
      contentAlignment = Alignment.TopStart,
      modifier = Modifier.fillMaxSize()
        .then(selectionModifier)
        .then(modifier)
    ) {
      val context = LocalContext.current
      // The request decodes within an imageSize square (Scale.FIT), and ContentScale.Crop then
      // fills the tile. RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha; a 300 px
      // request costs at most 300×300×2 = 180,000 bytes.
      AsyncImage(
        model = ImageRequest.Builder(context)
          .data(LocalImageStorage.current.getImageUrl(image.toModelImage(1)))
          .bitmapConfig(Bitmap.Config.RGB_565)
          .size(imageSize, imageSize)
          .scale(Scale.FIT)
          .placeholder(image.getPlaceholderResId())
          .crossfade(true)
          .build(),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = Modifier.fillMaxSize()
      )

      // The outer 8dp padding offsets the badge from the corner, and the inner 4dp padding leaves
      // a circle of primary color around the tinted check.
      if (isSelected) {
        Image(
          imageVector = Icons.Filled.Done,
          colorFilter = ColorFilter.tint(MaterialTheme.colors.onPrimary),
          contentDescription = null,
          modifier = Modifier.align(Alignment.BottomEnd)
            .padding(8.dp)
            .background(MaterialTheme.colors.primary, CircleShape)
            .padding(4.dp)
        )
      }

      // Either condition alone is enough to show the icon.
      if (image.additionalImages.isNotEmpty() || image.additionalImagePrimaryId != null) {
        Image(
          vectorResource(R.drawable.ic_additional_images_black_18dp),
          colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface),
          contentDescription = null,
          modifier = Modifier.align(Alignment.TopEnd)
            .padding(8.dp)
        )
      }
    }
  }
}
