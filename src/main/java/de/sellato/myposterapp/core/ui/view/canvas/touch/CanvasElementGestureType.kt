/*
 * The kinds of gesture on a canvas element: drag, multi-touch, or scaling from one of eight
 * handles, with the corners and edge midpoints chosen by Type.
 */
package de.sellato.myposterapp.core.ui.view.canvas.touch

sealed class CanvasElementGestureType {
    object Drag : CanvasElementGestureType()
    object MultiTouch : CanvasElementGestureType()
    data class Scale(val type: Type) : CanvasElementGestureType() {
        enum class Type {
            TopLeft,
            TopCenter,
            TopRight,
            MiddleLeft,
            MiddleRight,
            BottomLeft,
            BottomCenter,
            BottomRight;
        }
    }
}
