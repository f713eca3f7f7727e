/*
 * Supplies three horizontal snap lines at the page view's top, vertical middle and bottom, and
 * three vertical ones at its left edge, horizontal middle and right edge. Both lists are rebuilt
 * on each read, so they follow the view's current size. Before layout, when the size is zero, all
 * six positions are 0.
 */
package de.sellato.myposterapp.core.ui.view.canvas.snaplines

import android.view.View

class DefaultSnapLineProvider(private val pageView: View) : SnapLineProvider {
    override val horizontalSnapLines: List<SnapLine>
        get() {
            val pageHalfWidth = pageView.height / 2f
            val pageFullWidth = pageView.height.toFloat()
            return listOf(
                SnapLine(0f, SnapLine.Orientation.Horizontal),
                SnapLine(pageHalfWidth, SnapLine.Orientation.Horizontal),
                SnapLine(pageFullWidth, SnapLine.Orientation.Horizontal)
            )
        }

    override val verticalSnapLines: List<SnapLine>
        get() {
            val pageHalfHeight = pageView.width / 2f
            val pageFullHeight = pageView.width.toFloat()
            return listOf(
                SnapLine(0f, SnapLine.Orientation.Vertical),
                SnapLine(pageHalfHeight, SnapLine.Orientation.Vertical),
                SnapLine(pageFullHeight, SnapLine.Orientation.Vertical)
            )
        }
}
