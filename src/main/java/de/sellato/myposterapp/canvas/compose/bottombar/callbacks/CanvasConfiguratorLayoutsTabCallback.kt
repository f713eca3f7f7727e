/*
 * Joins a required layout-click handler and an optional reset handler into the layouts-tab
 * interface; each method only invokes its lambda.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.callbacks

import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore
import de.sellato.myposterapp.canvas.configurator.onResetLayoutButtonClick
import de.sellato.myposterapp.canvas.model.CanvasLayout

interface CanvasConfiguratorLayoutsTabCallback {
    fun onResetLayoutClick()
    fun onLayoutClick(layout: CanvasLayout)
}

/**
 * The reset default calls the store's onResetLayoutButtonClick extension and is skipped when store
 * is null; layout clicks have no default.
 */
fun CanvasConfiguratorLayoutsTabCallback(
    store: CanvasConfiguratorStore<*, *, *, *>?,
    onLayoutClick: (CanvasLayout) -> Unit,
    onResetLayoutClick: () -> Unit = { store?.onResetLayoutButtonClick() }
): CanvasConfiguratorLayoutsTabCallback = object : CanvasConfiguratorLayoutsTabCallback {
    override fun onResetLayoutClick() = onResetLayoutClick.invoke()

    override fun onLayoutClick(layout: CanvasLayout) = onLayoutClick.invoke(layout)
}
