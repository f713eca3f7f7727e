/*
 * Applies a background filter choice in the photobook configurator. Before delegating to the
 * shared canvas reducer, it narrows the template's backgrounds and the loaded backgrounds to those
 * that fit the selected page's type and the photobook orientation.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import de.sellato.myposterapp.canvas.configurator.canvasBackgroundCategorySelectedReducer
import de.sellato.myposterapp.canvas.model.CanvasAssetFilter

internal fun PhotobookConfiguratorState.backgroundsFilterSelected(filter: CanvasAssetFilter): PhotobookConfiguratorState {
    val orientation = configuration?.photobook?.orientation
    val selectedPage = selectedPage
    val data = data

    // Without loaded data, an orientation or a selected page, the filter is ignored and the state
    // is returned unchanged.
    if (data == null || orientation == null || selectedPage == null) {
        return this
    }

    return copy(
        coreState = canvasBackgroundCategorySelectedReducer(
            coreState,
            filter,
            filterBackgrounds(
                configuration!!.template.assets.backgrounds,
                selectedPage.type,
                orientation,
            ),
            filterBackgrounds(data.backgrounds, selectedPage.type, orientation),
            data.colors,
        )
    )
}
