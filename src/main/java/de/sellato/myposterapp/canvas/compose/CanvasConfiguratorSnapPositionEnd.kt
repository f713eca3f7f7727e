/*
 * Places each snapped item so its end lines up with the layout's end, just inside the trailing
 * content padding.
 */
package de.sellato.myposterapp.canvas.compose

import androidx.compose.foundation.gestures.snapping.SnapPosition

object CanvasConfiguratorSnapPositionEnd : SnapPosition {
    override fun position(layoutSize: Int, itemSize: Int, beforeContentPadding: Int, afterContentPadding: Int, itemIndex: Int, itemCount: Int): Int {
        // Layout 400, item 100 and after-padding 16 give offset 284.
        return layoutSize - itemSize - afterContentPadding
    }
}
