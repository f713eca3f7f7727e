// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): a ray.
package com.google.ar.sceneform.collision

import com.google.ar.sceneform.math.Vector3

class Ray(val origin: Vector3, direction: Vector3) {
    val direction: Vector3 = direction.normalized()

    fun getPoint(distance: Float): Vector3 = Vector3.add(origin, direction.scaled(distance))
}
