package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasDetailBottomSheetMode

/**
 * Picking a different tab switches the sheet straight to that tab.
 */
fun CanvasConfiguratorState.onBottomBarTabClick(
    tab: CanvasDetailBottomSheetMode
): CanvasConfiguratorState {
    val canvas = coreState

    // Clicking the tab that is already open closes the bottom sheet
    val newCanvas = canvas.copy(
        detailBottomSheetMode = if (tab != canvas.detailBottomSheetMode) tab else null
    )

    return this.set(coreState = newCanvas).self
}
