/*
 * Wraps a cliparts filter handler and a clipart-click handler into the cliparts-tab interface,
 * each method just forwarding to its lambda.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.callbacks

import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore
import de.sellato.myposterapp.canvas.model.CanvasAssetFilter

interface CanvasConfiguratorClipartsTabCallback {
    fun onSelectClipartsFilter(filter: CanvasAssetFilter)
    fun onClipartClick(clipartId: Long)
}

/**
 * The filter handler has no default and must be given; the click default sends the id to
 * store.onNewClipartSelected and does nothing when store is null.
 */
fun CanvasConfiguratorClipartsTabCallback(
    store: CanvasConfiguratorStore<*, *, *, *>?,
    onSelectClipartsFilter: (CanvasAssetFilter) -> Unit,
    onClipartClick: (Long) -> Unit = { store?.onNewClipartSelected(it) }
): CanvasConfiguratorClipartsTabCallback = object : CanvasConfiguratorClipartsTabCallback {
    override fun onSelectClipartsFilter(filter: CanvasAssetFilter) =
        onSelectClipartsFilter.invoke(filter)

    override fun onClipartClick(clipartId: Long) =
        onClipartClick.invoke(clipartId)
}
