/*
 * Holds one immutable snapshot of the layouts tab: the layout list, the selected canvas id (null
 * when none is selected), and paging and reset flags.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.state

import de.sellato.myposterapp.canvas.model.CanvasLayout

data class CanvasConfiguratorLayoutsTabStateImpl(
    val layouts: List<CanvasLayout>,
    val selectedLayoutCanvasId: Long?,
    val isLastPage: Boolean,
    val isLayoutResettable: Boolean,
    val isInitialLayoutSelected: Boolean
)
