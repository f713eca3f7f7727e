/*
 * Watches the refinement type and the price refinement, and runs the latest-page action on each
 * changed pair of the two.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun PhotobookConfiguratorStore.observePriceUpdates() {
    combine(
        RefinementTypeFlow(state).distinctUntilChanged(),
        PriceRefinementFlow(state).distinctUntilChanged(),
        { first, second -> first to second }
    ).collectLatest(LatestPageAction(this))
}
