package de.sellato.myposterapp.core.ui.compose.util

import androidx.compose.foundation.gestures.snapping.SnapPositionInLayout

object SnapPositionStartToStart : SnapPositionInLayout {
    /**
     * Always 0, so every item snaps with its start at the layout's start.
     */
    override fun position(
        layoutSize: Int,
        itemSize: Int,
        itemIndex: Int,
        itemCount: Int
    ) = 0
}
