/*
 * Waits a short time, then starts loading a product tile's detail image into Coil's shared image
 * loader before the detail screen opens. The image URL builder and the network helper come from
 * composition locals, and the request is keyed by the tile id.
 */
package de.sellato.myposterapp.feature.productinfo.category.composition

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import coil.Coil
import coil.request.ImageRequest
import de.sellato.myposterapp.core.common.util.ConnectionStatus
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.ui.compose.LocalImagePaths
import de.sellato.myposterapp.core.ui.compose.LocalNetUtils
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**
 * If the composable leaves composition within this delay, the LaunchedEffect is cancelled and no
 * request is sent.
 */
val PRELOAD_DELAY = 2.seconds

// Preloads the first detail image of the tile after a delay, only on unmetered connections
@Composable
fun PreloadDetailScreenImagePlaceholder(productTile: ProductTile) {
  val context = LocalContext.current
  val imagePaths = LocalImagePaths.current
  // This is null when the tile has no context, no image paths or an empty path list, and then
  // nothing is loaded.
  val firstDetailImagePath = productTile.context?.imagePaths?.firstOrNull()
  val connectionStatus = LocalNetUtils.current.getConnectionStatus()
  if (firstDetailImagePath != null && connectionStatus == ConnectionStatus.UNMETERED) {
    // Keyed on Unit, so the effect runs once per entry into composition and does not restart when
    // productTile changes.
    LaunchedEffect(Unit) {
      delay(PRELOAD_DELAY)
      val imageLoader = Coil.imageLoader(context)
      // enqueue returns without waiting, and the memory cache key is the tile id rather than the
      // URL.
      imageLoader.enqueue(
        ImageRequest.Builder(context)
          .data(imagePaths.productDetail(firstDetailImagePath))
          .bitmapConfig(Bitmap.Config.RGB_565)
          .memoryCacheKey(productTile.id)
          .build()
      )
    }
  }
}
