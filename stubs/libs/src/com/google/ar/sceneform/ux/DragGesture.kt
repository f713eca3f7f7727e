// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): a one-finger drag.
package com.google.ar.sceneform.ux

import com.google.ar.sceneform.math.Vector3

class DragGesture(val position: Vector3) : BaseGesture<DragGesture>()
