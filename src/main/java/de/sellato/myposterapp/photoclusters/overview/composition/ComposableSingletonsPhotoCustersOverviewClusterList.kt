/*
 * Holds reusable lambdas for the cluster list: two lazy-list items, a loading indicator and a
 * results-complete note, plus a translated loading-button label. The item lambdas take
 * LazyItemScope, so they only work inside a lazy list's item content.
 */
package de.sellato.myposterapp.photoclusters.overview.composition

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.core.ui.compose.LocalTranslations

object ComposableSingletonsPhotoCustersOverviewClusterList {

    /**
     * animateItemPlacement animates this item when its position in the list changes. The opt-in is
     * required because that API is marked experimental.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @JvmField
    val loadingProgressItem: @Composable LazyItemScope.() -> Unit = {
            PhotoClustersOverviewLoadingProgressIndicator(
                Modifier.animateItemPlacement()
            )
        }

    @OptIn(ExperimentalFoundationApi::class)
    @JvmField
    val resultsCompleteItem: @Composable LazyItemScope.() -> Unit = {
            PhotoClustersOverviewResultsComplete(
                Modifier.animateItemPlacement()
            )
        }

    /**
     * The label is looked up in LocalTranslations each time it composes, so it follows the current
     * translation table.
     */
    @JvmField
    val loadingButtonText: @Composable RowScope.() -> Unit = {
            Text(LocalTranslations.current.get("geoTagPhotobook.results.loadingButton"))
        }
}
