/*
 * Bundles the tab bar's immutable state: the available tabs, the chosen tab and one nested state
 * object for each tab kind.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.state

import de.sellato.myposterapp.canvas.model.CanvasDetailBottomSheetMode

data class CanvasConfiguratorTabbarStateImpl(
    val tabs: List<CanvasDetailBottomSheetMode>,
    val selectedTab: CanvasDetailBottomSheetMode?,
    val layoutsTabState: CanvasConfiguratorLayoutsTabStateImpl,
    val imagePoolTabState: CanvasConfiguratorImagePoolTabStateImpl,
    val clipartsTabState: CanvasConfiguratorClipartsTabStateImpl,
    val backgroundsTabState: CanvasConfiguratorBackgroundsTabStateImpl
)
