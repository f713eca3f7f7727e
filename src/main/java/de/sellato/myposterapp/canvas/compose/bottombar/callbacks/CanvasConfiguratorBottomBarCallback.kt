package de.sellato.myposterapp.canvas.compose.bottombar.callbacks

import de.sellato.myposterapp.canvas.model.CanvasDetailBottomSheetMode

/**
 * Bundles the tab-click handler with one callback per tab, so the bottom bar needs only this
 * object.
 */
interface CanvasConfiguratorBottomBarCallback {
    fun onTabClick(tab: CanvasDetailBottomSheetMode)

    val toolbarCallback: CanvasConfiguratorToolbarCallback
    val layoutsTabCallback: CanvasConfiguratorLayoutsTabCallback
    val imagePoolTabCallback: CanvasConfiguratorImagePoolTabCallback
    val clipartsTabCallback: CanvasConfiguratorClipartsTabCallback
    val backgroundsTabCallback: CanvasConfiguratorBackgroundsTabCallback
}
