/*
 * Gives an element's snap guides, split by axis.
 */
package de.sellato.myposterapp.core.ui.view.canvas.snaplines

interface SnapLineProvider {
    val horizontalSnapLines: List<SnapLine>
    val verticalSnapLines: List<SnapLine>
}
