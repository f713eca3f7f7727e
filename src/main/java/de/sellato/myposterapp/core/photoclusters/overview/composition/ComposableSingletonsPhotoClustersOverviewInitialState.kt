/*
 * Shared composable content for the photo cluster overview initial state: a full-size background
 * image loaded through Coil and kept in a JVM field, so one instance is reused. It builds its
 * request like the empty-state image, from LocalImagePaths and the box's maximum width. It points
 * at a different asset, though, and also sets the placeholder as the error drawable. The init
 * block creates a lambda that calls PhotoClustersInitialState and discards it.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import com.selviren.checkout.sdk.R
import de.sellato.myposterapp.core.ui.compose.LocalImagePaths
import de.sellato.myposterapp.core.ui.compose.roundToPx

object `ComposableSingletons$PhotoClustersOverviewInitialStateKt` {
  @JvmField
  val lambda_1: ComposableLambdaImpl = composableLambdaInstance(
      -1574883796, false,
      { scope: BoxWithConstraintsScope, composer: Composer, changed: Int ->
        var dirty = changed
        // The scope's changed state is queried only if the caller left it unspecified, and the
        // result is merged into dirty before the skip test.
        if ((changed and 0xe) == 0) {
          dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((dirty and 0x5b) == 18 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // The same resource serves as both placeholder and error drawable, so a failed load
          // keeps showing that resource instead of leaving the box empty.
          val request = ImageRequest.Builder(LocalContext.current)
                  .data(LocalImagePaths.current.productsOverview(scope.maxWidth.roundToPx(),
                  "sources/products-screen/geotag.jpg")).placeholder(R.string.getPlaceholderResId())
                  .error(R.string.getPlaceholderResId()).crossfade(true).scale(Scale.FILL)
                  .build()
          AsyncImage(
              model = request,
              contentDescription = null,
              modifier = Modifier.fillMaxSize(),
              contentScale = ContentScale.Crop
          )
        }
      }
    )

  // Preview lambda: registered, but not kept in a field
  init {
    composableLambdaInstance(
        -1458723776,
        false, { composer: Composer,
          changed: Int ->
          if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
          } else {
            PhotoClustersInitialState()
          }
        }
      )
  }
}
