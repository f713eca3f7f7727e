// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): the gesture recognizers
// of an AR fragment.
package com.google.ar.sceneform.ux

class TransformationSystem {
    val dragRecognizer = DragGestureRecognizer()
    val pinchRecognizer = PinchGestureRecognizer()
}
