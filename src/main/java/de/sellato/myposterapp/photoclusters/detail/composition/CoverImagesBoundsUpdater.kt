/*
 * Callback for onGloballyPositioned that copies a layout's bounds, relative to its parent, into a
 * MutableState after each positioning pass.
 */
package de.sellato.myposterapp.photoclusters.detail.composition

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent

class CoverImagesBoundsUpdater constructor(
    private val bounds: MutableState<Rect>,
) : Function1<LayoutCoordinates, Unit> {
    override operator fun invoke(coordinates: LayoutCoordinates) {
        bounds.value = coordinates.boundsInParent()
    }
}
