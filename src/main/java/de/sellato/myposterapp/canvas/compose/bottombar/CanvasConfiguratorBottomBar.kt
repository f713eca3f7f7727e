/*
 * Builds the canvas configurator's bottom area as a column: a divider, a surface whose content
 * changes with the selected tab, and the tab bar beneath it. The tab bar state's selected tab
 * decides which panel is shown, and each panel gets its own part of the state and of the callback.
 * When no tab is selected, the toolbar is shown instead. Tab clicks leave through the callback's
 * onTabClick, and the same selected tab value drives both the animated content and the tab bar.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import de.sellato.myposterapp.canvas.compose.bottombar.callbacks.CanvasConfiguratorBottomBarCallback
import de.sellato.myposterapp.canvas.compose.bottombar.imagepool.CanvasConfiguratorImagePoolTab
import de.sellato.myposterapp.canvas.compose.bottombar.state.CanvasConfiguratorBottomBarStateImpl
import de.sellato.myposterapp.canvas.model.CanvasDetailBottomSheetMode

@Composable
fun CanvasConfiguratorBottomBar(
    modifier: Modifier,
    state: CanvasConfiguratorBottomBarStateImpl,
    callback: CanvasConfiguratorBottomBarCallback,
) = Column(modifier) {
    Divider()

    Surface(
        color = MaterialTheme.colors.surface,
    ) {
        // These four list states are remembered outside AnimatedContent, so each tab keeps its
        // scroll position when the user switches away and back. If they were created inside a
        // branch, they would be disposed when that tab leaves composition, and the list would
        // start at the top again.
        val layoutsTabListState = rememberLazyListState()
        val imagePoolTabListState = rememberLazyListState()
        val clipartsTabListState = rememberLazyListState()
        val backgroundsTabListState = rememberLazyListState()

        // A change of selectedTab starts the content transition. animateContentSize smooths the
        // height change between panels of different size, such as the toolbar and a tab's list.
        AnimatedContent(
            targetState = state.tabbarState.selectedTab,
            modifier = Modifier.animateContentSize(),
            label = "CanvasConfiguratorBottomBar",
        ) {
            when (it) {
                CanvasDetailBottomSheetMode.Layouts -> CanvasConfiguratorLayoutsTab(
                    state = state.tabbarState.layoutsTabState,
                    callback = callback.layoutsTabCallback,
                    listState = layoutsTabListState,
                )
                CanvasDetailBottomSheetMode.ImagePool -> CanvasConfiguratorImagePoolTab(
                    state = state.tabbarState.imagePoolTabState,
                    callback = callback.imagePoolTabCallback,
                    listState = imagePoolTabListState,
                )
                CanvasDetailBottomSheetMode.Cliparts -> CanvasConfiguratorClipartsTab(
                    state = state.tabbarState.clipartsTabState,
                    callback = callback.clipartsTabCallback,
                    listState = clipartsTabListState,
                )
                CanvasDetailBottomSheetMode.Backgrounds -> CanvasConfiguratorBackgroundsTab(
                    state = state.tabbarState.backgroundsTabState,
                    callback = callback.backgroundsTabCallback,
                    listState = backgroundsTabListState,
                )
                CanvasDetailBottomSheetMode.Borders -> {}
                // No tab selected: show the toolbar instead
                null -> CanvasConfiguratorToolbar(
                    modifier = Modifier.fillMaxWidth(),
                    state = state.toolbarState,
                    callback = callback.toolbarCallback,
                )
            }
        }
    }

    // Inside this block, tabs and selectedTab resolve against the tab bar state, while color is
    // read explicitly from the outer state.
    with(state.tabbarState) {
        CanvasConfiguratorTabBar(
            modifier = Modifier.fillMaxWidth(),
            tabs = tabs,
            color = state.color,
            selectedTab = selectedTab,
            onTabClick = callback::onTabClick,
        )
    }
}
