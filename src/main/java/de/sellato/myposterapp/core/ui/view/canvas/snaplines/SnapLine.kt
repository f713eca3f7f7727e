/*
 * A snap guide at one position on a given axis.
 */
package de.sellato.myposterapp.core.ui.view.canvas.snaplines

data class SnapLine(val position: Float, val orientation: Orientation) {
    enum class Orientation {
        Horizontal,
        Vertical
    }
}
