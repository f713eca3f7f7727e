/*
 * Holds the five sub-callbacks as plain properties and turns a tab click into a call of the stored
 * lambda, so the bottom bar sees only the interface while the behaviour stays with whoever built
 * the lambdas.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.callbacks

import de.sellato.myposterapp.canvas.model.CanvasDetailBottomSheetMode

class CanvasConfiguratorBottomBarCallbackImpl(
    override val toolbarCallback: CanvasConfiguratorToolbarCallback,
    override val layoutsTabCallback: CanvasConfiguratorLayoutsTabCallback,
    override val imagePoolTabCallback: CanvasConfiguratorImagePoolTabCallback,
    override val clipartsTabCallback: CanvasConfiguratorClipartsTabCallback,
    override val backgroundsTabCallback: CanvasConfiguratorBackgroundsTabCallback,
    private val onTabClickCallback: (CanvasDetailBottomSheetMode) -> Unit
) : CanvasConfiguratorBottomBarCallback {
    override fun onTabClick(tab: CanvasDetailBottomSheetMode) = onTabClickCallback.invoke(tab)
}
