/*
 * Adapts two plain lambdas to the backgrounds-tab callback interface, so the tab's UI calls typed
 * methods while the caller decides what a filter choice or background click does. Each method only
 * forwards its argument to the matching lambda.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.callbacks

import de.sellato.myposterapp.canvas.model.CanvasAssetFilter
import de.sellato.myposterapp.canvas.model.CanvasBackgroundItem

interface CanvasConfiguratorBackgroundsTabCallback {
    fun onSelectBackgroundsFilter(filter: CanvasAssetFilter)
    fun onBackgroundClick(item: CanvasBackgroundItem)
}

fun CanvasConfiguratorBackgroundsTabCallback(
    onSelectBackgroundsFilter: (CanvasAssetFilter) -> Unit,
    onBackgroundClick: (CanvasBackgroundItem) -> Unit
): CanvasConfiguratorBackgroundsTabCallback = object : CanvasConfiguratorBackgroundsTabCallback {
    override fun onSelectBackgroundsFilter(filter: CanvasAssetFilter) =
        onSelectBackgroundsFilter.invoke(filter)

    override fun onBackgroundClick(item: CanvasBackgroundItem) =
        onBackgroundClick.invoke(item)
}
