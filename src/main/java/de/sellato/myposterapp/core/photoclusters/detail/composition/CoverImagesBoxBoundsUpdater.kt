/*
 * Copies a layout's bounds within its parent into shared Rect state on each call, so later readers
 * see the most recent placement.
 */
package de.sellato.myposterapp.core.photoclusters.detail.composition

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent

class CoverImagesBoxBoundsUpdater(private val coverImagesBoxBounds: MutableState<Rect>) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        coverImagesBoxBounds.value = coordinates.boundsInParent()
    }
}
