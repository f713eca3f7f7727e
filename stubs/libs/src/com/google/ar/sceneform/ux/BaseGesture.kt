// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): a touch gesture with
// its event listener.
package com.google.ar.sceneform.ux

abstract class BaseGesture<T : BaseGesture<T>> {
    protected var eventListener: OnGestureEventListener<T>? = null

    fun setGestureEventListener(listener: OnGestureEventListener<T>?) { eventListener = listener }

    interface OnGestureEventListener<T : BaseGesture<T>> {
        fun onUpdated(gesture: T)
        fun onFinished(gesture: T)
    }
}
