/*
 * Holds one reusable lambda that centres the large progress indicator. It needs a BoxScope
 * receiver because align is only available there, so it must be used as a Box's content.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.core.ui.compose.components.SellatoCircularProgressIndicatorLarge

object ComposableSingletonsPhotoClustersOverviewInitialLoadingState {

    @JvmField
    val centeredProgressIndicator: @Composable BoxScope.() -> Unit = {
            SellatoCircularProgressIndicatorLarge(Modifier.align(Alignment.Center))
        }
}
