/*
 * Applies a clipart filter. The cliparts in coreState are replaced by
 * canvasFilterClipartsByCategory's result over the configuration's cliparts and the store's
 * cliparts. The chosen filter is kept as selectedClipartsFilter.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasAssetFilter
import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>, E : Store.Event> S.onClipartsFilterSelected(
    filter: CanvasAssetFilter,
    store: CanvasConfiguratorStore<S, C, P, E>
): S {
    val canvas = coreState

    val configuration = configuration

    // A missing configuration, assets or store data counts as an empty list.
    val clipartsOnCanvas = configuration?.assets?.cliparts ?: listOf()
    val allCliparts = store.data?.cliparts ?: listOf()

    val updateCanvas = canvas.copy(
        cliparts = canvasFilterClipartsByCategory(filter, clipartsOnCanvas, allCliparts),
        selectedClipartsFilter = filter
    )

    return this.set(coreState = updateCanvas).self
}
