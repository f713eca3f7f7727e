/*
 * Shared lazy-list item content for the photo cluster overview list: one lambda shows the loading
 * progress indicator and the other the results-complete footer. Both receive LazyItemScope and use
 * it to give their item animateItemPlacement, which is why the object opts into
 * ExperimentalFoundationApi.
 */
package de.sellato.myposterapp.core.photoclusters.overview.composition

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

@OptIn(ExperimentalFoundationApi::class)
object `ComposableSingletons$PhotoCustersOverviewClusterListKt` {
  @JvmField
  val lambda_1: ComposableLambdaImpl =
      composableLambdaInstance(247614282, false,
      { scope:
        LazyItemScope,
        composer: Composer,
        changed: Int ->
           var dirty = changed
           // The scope is checked because the body reads it to build the item modifier, so a
           // different item scope has to prevent skipping.
           if ((changed and 0xe) == 0) {
              dirty = dirty or if (composer.changed(scope)) 4 else 2
           }
           // Skip when the inputs are unchanged and the composer allows skipping
           if ((dirty and 0x5b) == 18 && composer.skipping) {
              composer.skipToGroupEnd()
           } else {
              // animateItemPlacement is a LazyItemScope member, so it has to be called inside
              // with(scope); it animates the item when its position in the list changes.
              PhotoClustersOverviewLoadingProgressIndicator(
                  modifier = with(scope) { Modifier.animateItemPlacement() }
              )
           }
      }
    )

  @JvmField
  val lambda_2: ComposableLambdaImpl =
      composableLambdaInstance(480875795, false,
      { scope:
        LazyItemScope,
        composer: Composer,
        changed: Int ->
           var dirty = changed
           if ((changed and 0xe) == 0) {
              dirty = dirty or if (composer.changed(scope)) 4 else 2
           }
           if ((dirty and 0x5b) == 18 && composer.skipping) {
              composer.skipToGroupEnd()
           } else {
              PhotoClustersOverviewResultsComplete(
                  modifier = with(scope) { Modifier.animateItemPlacement() }
              )
           }
      }
    )
}
