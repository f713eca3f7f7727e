/*
 * Supplies a graphics-layer block whose alpha depends only on the loading state captured at
 * construction, so drawing is hidden while layout, size and position stay unchanged.
 */
package de.sellato.myposterapp.feature.card.themes.compose

import androidx.compose.ui.graphics.GraphicsLayerScope

import de.sellato.myposterapp.core.common.util.LoadingState

/**
 * Hides the layer until the applied filters are loaded.
 */
class AppliedFiltersLoadedAlpha(
    private val appliedFiltersLoadingState: LoadingState
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        with(graphicsLayerScope) {
            // Only LOADED gives full opacity; every other LoadingState value yields 0f.
            alpha = if (appliedFiltersLoadingState == LoadingState.LOADED) {
                1f
            } else {
                0f
            }
        }
    }
}
