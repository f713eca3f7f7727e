// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): a two-finger pinch.
package com.google.ar.sceneform.ux

class PinchGesture(private val gapPixels: Float, private val pixelsPerInch: Float) : BaseGesture<PinchGesture>() {
    fun gapInches(): Float = gapPixels / pixelsPerInch
}
