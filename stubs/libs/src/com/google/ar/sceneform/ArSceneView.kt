// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): the AR view as a plain
// FrameLayout holding the scene and the ARCore session; it draws no camera image.
package com.google.ar.sceneform

import android.content.Context
import android.widget.FrameLayout
import com.google.ar.core.Frame
import com.google.ar.core.Session

class ArSceneView(context: Context) : FrameLayout(context) {
    val scene = Scene()
    var session: Session? = null
        internal set

    /** No camera frames are drawn here, so there is never a current frame. */
    val arFrame: Frame? get() = null
}
