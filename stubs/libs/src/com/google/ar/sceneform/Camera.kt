// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): the scene camera.
// Nothing is rendered, so rays are cast from the camera position straight forward.
package com.google.ar.sceneform

import com.google.ar.sceneform.collision.Ray
import com.google.ar.sceneform.math.Vector3

class Camera : Node() {
    fun screenPointToRay(x: Float, y: Float) = Ray(worldPosition, forward)

    fun worldToScreenPoint(point: Vector3) = Vector3(point.x, point.y, 0f)
}
