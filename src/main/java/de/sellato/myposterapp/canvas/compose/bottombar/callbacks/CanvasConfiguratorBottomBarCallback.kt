/*
 * Gathers the toolbar callback, the four tab callbacks and a tab-click handler behind one
 * interface, so the bottom bar receives a single object. The factory builds each default from the
 * given store and hands the pieces to CanvasConfiguratorBottomBarCallbackImpl, which only holds
 * them.
 */
package de.sellato.myposterapp.canvas.compose.bottombar.callbacks

import de.sellato.myposterapp.canvas.configurator.CanvasConfiguratorStore
import de.sellato.myposterapp.canvas.model.CanvasDetailBottomSheetMode

/**
 * The layouts and cliparts factories have no store default for layout clicks or cliparts filters,
 * so the bottom-bar factory passes store::onSelectLayout and store::onClipartsFilterSelected
 * itself; overriding one argument keeps the store-backed rest.
 */
interface CanvasConfiguratorBottomBarCallback {
    /**
     * With the factory's default, the chosen sheet mode goes to onBottomBarTabClick of the store
     * bound at construction.
     */
    fun onTabClick(tab: CanvasDetailBottomSheetMode)

    val toolbarCallback: CanvasConfiguratorToolbarCallback
    val layoutsTabCallback: CanvasConfiguratorLayoutsTabCallback
    val imagePoolTabCallback: CanvasConfiguratorImagePoolTabCallback
    val clipartsTabCallback: CanvasConfiguratorClipartsTabCallback
    val backgroundsTabCallback: CanvasConfiguratorBackgroundsTabCallback
}

/**
 * Every tab callback defaults to forwarding to the store.
 */
fun CanvasConfiguratorBottomBarCallback(
    store: CanvasConfiguratorStore<*, *, *, *>,
    toolbarCallback: CanvasConfiguratorToolbarCallback = CanvasConfiguratorToolbarCallback(store),
    layoutsTabCallback: CanvasConfiguratorLayoutsTabCallback = CanvasConfiguratorLayoutsTabCallback(store, onLayoutClick = store::onSelectLayout),
    imagePoolTabCallback: CanvasConfiguratorImagePoolTabCallback = CanvasConfiguratorImagePoolTabCallback(store),
    clipartsTabCallback: CanvasConfiguratorClipartsTabCallback = CanvasConfiguratorClipartsTabCallback(store, onSelectClipartsFilter = store::onClipartsFilterSelected),
    backgroundsTabCallback: CanvasConfiguratorBackgroundsTabCallback = CanvasConfiguratorBackgroundsTabCallback(
        onSelectBackgroundsFilter = store::onBackgroundsFilterSelected,
        onBackgroundClick = store::onBackgroundSelected
    ),
    onTabClick: (CanvasDetailBottomSheetMode) -> Unit = store::onBottomBarTabClick
): CanvasConfiguratorBottomBarCallback = CanvasConfiguratorBottomBarCallbackImpl(
    toolbarCallback,
    layoutsTabCallback,
    imagePoolTabCallback,
    clipartsTabCallback,
    backgroundsTabCallback,
    onTabClick
)
