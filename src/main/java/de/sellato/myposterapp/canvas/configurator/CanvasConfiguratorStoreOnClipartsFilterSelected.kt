package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasAssetFilter
import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

fun CanvasConfiguratorState.onClipartsFilterSelected(
    filter: CanvasAssetFilter,
    store: CanvasConfiguratorStore<
        CanvasConfiguratorState<Any, Any, Any>,
        CanvasConfiguration<Any, Any>,
        CanvasPage<Any>,
        Store.Event
    >
): CanvasConfiguratorState {
    val canvas = coreState

    val configuration = configuration

    // A missing configuration or missing store data counts as no cliparts.
    val clipartsOnCanvas = configuration?.assets?.cliparts ?: listOf()
    val allCliparts = store.data?.cliparts ?: listOf()

    // The filter is stored together with its result, so the two always match.
    val updateCanvas = canvas.copy(
        selectedCliparts = canvasFilterClipartsByCategory(filter, clipartsOnCanvas, allCliparts),
        selectedClipartCategory = filter
    )

    return this.set(coreState = updateCanvas).self
}
