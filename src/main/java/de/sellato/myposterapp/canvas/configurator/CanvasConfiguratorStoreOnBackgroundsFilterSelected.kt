/*
 * Recomputes the canvas UI state when a background filter is chosen by giving
 * canvasBackgroundCategorySelectedReducer the current core state, the filter, the configuration's
 * backgrounds and the store's backgrounds and colors. Only coreState is replaced.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasAssetFilter
import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.core.screen.uiarchitecture.Store

fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>, E : Store.Event> S.onBackgroundsFilterSelected(
    filter: CanvasAssetFilter,
    store: CanvasConfiguratorStore<S, C, P, E>
): S {
    val canvas = coreState

    val configuration = configuration

    // A missing configuration, assets or store data falls back to an empty list, so the reducer
    // never gets null.
    val backgroundsInConfiguration = configuration?.assets?.backgrounds ?: listOf()
    val allBackgrounds = store.data?.backgrounds ?: listOf()
    val colors = store.data?.colors ?: listOf()

    val updateCanvas = canvasBackgroundCategorySelectedReducer(
        canvas,
        filter,
        backgroundsInConfiguration,
        allBackgrounds,
        colors
    )

    return this.set(coreState = updateCanvas).self
}
