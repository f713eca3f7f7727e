/*
 * Holds a rotation and whether it snapped, as written by canvasSnapRotation.
 */
package de.sellato.myposterapp.core.ui.view.canvas.touch

class CanvasSnapRotationResult {
    var rotation = 0.0
    var snapped = true
}
