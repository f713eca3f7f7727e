/*
 * Holds shared composable lambdas for the photo cluster overview item: a primary-tinted edit icon,
 * and a 40 dp chevron icon centred in a Box. Each is kept in a JVM field, so the same instance is
 * reused on every composition. Each lambda first checks the incoming changed flags and the
 * composer's skipping state, and when both allow it, jumps to the group end instead of emitting
 * its icon. Two more lambdas are created in init: one builds a sample PhotoCluster for
 * PhotoClustersOverviewClusterItem and one calls PhotoClustersPagesOpenButton. Their instances are
 * dropped, so nothing here invokes them.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import java.util.Date
import java.util.concurrent.TimeUnit

object `ComposableSingletons$PhotoClustersOverviewClusterItemKt` {
  /**
   * Edit icon with a null content description, which Compose treats as decorative, so
   * accessibility services read no label for it; its tint follows the theme's primary colour.
   */
  @JvmField
  val lambda_1: ComposableLambdaImpl = composableLambdaInstance(
      209608372, false,
      { composer: Composer,
        changed: Int ->
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          Icon(
              imageVector = Icons.Filled.Edit,
              contentDescription = null,
              modifier = Modifier,
              tint = MaterialTheme.colors.primary
          )
        }
      }
    )

  @JvmField
  val lambda_2: ComposableLambdaImpl = composableLambdaInstance(
      1619068045, false,
      { composer: Composer,
        changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // The Box gives the icon a BoxScope, and that scope is what allows
          // align(Alignment.Center) in the modifier chain after the fixed 40 dp size.
          Box {
            Icon(
                imageVector = Icons.Filled.ChevronRight,
                contentDescription = null,
                modifier = Modifier.size(40.dp).align(Alignment.Center),
                tint = MaterialTheme.colors.primary
            )
          }
        }
      }
    )

  // Preview lambdas: registered, but not kept in a field
  init {
    composableLambdaInstance(
        -441543214, false,
        { composer: Composer,
          changed: Int ->
          if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
          } else {
            // The third Date is set 15 days past now: with currentTimeMillis at 1,000,000 it
            // becomes 1,000,000 + 1,296,000,000 = 1,297,000,000 ms.
            val nowClusterPreview = PhotoCluster(
                null,
                1L,
                "Lorem ipsum",
                emptyList(),
                Date(),
                Date(),
                Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(15L)),
                false,
                false,
                true
            )
            PhotoClustersOverviewClusterItem(
              nowClusterPreview,
              null
            )
          }
        }
      )

    composableLambdaInstance(
        1409366275, false,
        { composer: Composer,
          changed: Int ->
          if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
          } else {
            PhotoClustersPagesOpenButton()
          }
        }
      )
  }
}
