/*
 * Shared composable content for the photo cluster overview empty state: a full-size background
 * image, the label of a manual-start button, and a call-to-action label placed in a row. The image
 * lambda receives BoxWithConstraintsScope and, when the caller gave no flag for that scope,
 * records whether it changed before deciding to skip. It builds a Coil request whose data comes
 * from LocalImagePaths and the box's maximum width. Both labels read their text from
 * LocalTranslations by key. An init block creates one more lambda, which calls
 * PhotoClustersEmptyState, and does not store it.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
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
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.compose.roundToPx

object `ComposableSingletons$PhotoClustersOverviewEmptyStateKt` {
  @JvmField
  val lambda_1: ComposableLambdaImpl = composableLambdaInstance(
      -2055351234, false,
      { scope: BoxWithConstraintsScope, composer: Composer, changed: Int ->
        var dirty = changed
        // When the caller passes no flag for scope, the lambda asks the composer whether scope
        // differs from last time and ORs in one of two flags, so the skip test below also reflects
        // the scope.
        if ((changed and 0xe) == 0) {
          dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((dirty and 0x5b) == 18 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // The box's maximum width, converted with roundToPx, is passed to productsOverview along
          // with the empty-state asset path. The request crossfades, uses fill scaling, and sets a
          // placeholder but no error drawable.
          val request = ImageRequest.Builder(LocalContext.current)
                  .data(LocalImagePaths.current.productsOverview(scope.maxWidth.roundToPx(),
                  "sources/products-screen/geotag-empty.jpg")).placeholder(R.string.getPlaceholderResId())
                  .crossfade(true).scale(Scale.FILL).build()
          // Crop scaling fills the whole box and clips whatever overflows, instead of leaving
          // empty bands around the image.
          AsyncImage(
              model = request,
              contentDescription = null,
              modifier = Modifier.fillMaxSize(),
              contentScale = ContentScale.Crop
          )
        }
      }
    )

  @JvmField
  val lambda_2: ComposableLambdaImpl = composableLambdaInstance(
      1382586148, false,
      { composer: Composer,
        changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          Text(
              text = LocalTranslations.current.get("geoTagPhotobook.introScreen.startManuellButton")
          )
        }
      }
    )

  @JvmField
  val lambda_3: ComposableLambdaImpl =
      composableLambdaInstance(-1071028105, false,
      { scope: RowScope,
        composer: Composer, changed: Int ->
           if ((changed and 0x51) == 16 && composer.skipping) {
              composer.skipToGroupEnd()
           } else {
              Text(
                  text = LocalTranslations.current.get("geoTagPhotobook.results.emptyStateCTA")
              )
           }
      }
    )

  // Preview lambda: registered, but not kept in a field
  init {
    composableLambdaInstance(
        -25541934, false,
        { composer: Composer,
          changed: Int ->
          if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
          } else {
            PhotoClustersEmptyState()
          }
        }
      )
  }
}
