// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): the scene graph root
// with its nodes, camera and per-frame update listeners; no frames are drawn here.
package com.google.ar.sceneform

class Scene : NodeParent() {
    val camera = Camera()
    private val updateListeners = mutableListOf<OnUpdateListener>()

    fun addOnUpdateListener(listener: OnUpdateListener) { updateListeners += listener }

    fun removeOnUpdateListener(listener: OnUpdateListener) { updateListeners -= listener }

    fun interface OnUpdateListener {
        fun onUpdate(frameTime: FrameTime?)
    }
}
