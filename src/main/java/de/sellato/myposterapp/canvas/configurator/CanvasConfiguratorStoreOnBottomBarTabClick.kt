/*
 * Sets the detail bottom sheet mode from a bottom bar tab click and returns a state with only
 * coreState replaced.
 */
package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.CanvasPage
import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasDetailBottomSheetMode

fun <S : CanvasConfiguratorState<S, C, P>, C : CanvasConfiguration<C, P>, P : CanvasPage<P>> S.onBottomBarTabClick(
    tab: CanvasDetailBottomSheetMode
): S {
    // For example, with tab A open, clicking A gives null and clicking B gives B.
    val canvas = coreState

    // Clicking the tab that is already open closes the bottom sheet
    val newCanvas = canvas.copy(
        detailBottomSheetMode = if (tab != canvas.detailBottomSheetMode) tab else null
    )

    return this.set(coreState = newCanvas).self
}
