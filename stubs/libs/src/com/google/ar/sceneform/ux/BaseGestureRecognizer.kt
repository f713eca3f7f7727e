// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): tells listeners when
// a gesture starts; no touches reach it without a rendered scene.
package com.google.ar.sceneform.ux

open class BaseGestureRecognizer<T : BaseGesture<T>> {
    private val startedListeners = mutableListOf<OnGestureStartedListener<T>>()

    fun addOnGestureStartedListener(listener: OnGestureStartedListener<T>) { startedListeners += listener }

    fun removeOnGestureStartedListener(listener: OnGestureStartedListener<T>) { startedListeners -= listener }

    fun interface OnGestureStartedListener<T : BaseGesture<T>> {
        fun onGestureStarted(gesture: T)
    }
}

class DragGestureRecognizer : BaseGestureRecognizer<DragGesture>()

class PinchGestureRecognizer : BaseGestureRecognizer<PinchGesture>()
