// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): a plane with the
// SDK's ray intersection.
package com.google.ar.sceneform.collision

import com.google.ar.sceneform.math.Vector3
import kotlin.math.abs

class Plane(val center: Vector3, normal: Vector3) {
    val normal: Vector3 = normal.normalized()

    fun rayIntersection(ray: Ray, result: RayHit): Boolean {
        val denominator = Vector3.dot(normal, ray.direction)
        if (abs(denominator) < 1e-6f) return false
        val distance = Vector3.dot(Vector3.subtract(center, ray.origin), normal) / denominator
        if (distance < 0) return false
        result.distance = distance
        result.point = ray.getPoint(distance)
        return true
    }
}
