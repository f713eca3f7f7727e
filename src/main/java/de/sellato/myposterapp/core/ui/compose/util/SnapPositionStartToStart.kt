/*
 * Snap anchor that always returns offset 0, so snapped items align start to start, whatever their
 * size, padding or index.
 */
package de.sellato.myposterapp.core.ui.compose.util

import androidx.compose.foundation.gestures.snapping.SnapPosition

object SnapPositionStartToStart : SnapPosition {
    override fun position(
        layoutSize: Int,
        itemSize: Int,
        beforeContentPadding: Int,
        afterContentPadding: Int,
        itemIndex: Int,
        itemCount: Int
    ) = 0
}
