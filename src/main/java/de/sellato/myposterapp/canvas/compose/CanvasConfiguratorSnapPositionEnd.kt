package de.sellato.myposterapp.canvas.compose

import androidx.compose.foundation.gestures.snapping.SnapPositionInLayout

object CanvasConfiguratorSnapPositionEnd : SnapPositionInLayout {
    override fun position(layoutSize: Int, itemSize: Int, beforeContentPadding: Int, afterContentPadding: Int): Int {
        // Aligns the item's end with the layout's end, e.g. 1000 - 200 - 16 = 784.
        return layoutSize - itemSize - afterContentPadding
    }
}
