// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): a rotation with the
// SDK's math (axis-angle, Euler angles in degrees, products, rotating vectors).
package com.google.ar.sceneform.math

import kotlin.math.cos
import kotlin.math.sin

class Quaternion() {
    @JvmField var x = 0f
    @JvmField var y = 0f
    @JvmField var z = 0f
    @JvmField var w = 1f

    constructor(x: Float, y: Float, z: Float, w: Float) : this() { this.x = x; this.y = y; this.z = z; this.w = w }

    constructor(axis: Vector3, angle: Float) : this() { set(axisAngle(axis, angle)) }

    fun set(q: Quaternion) { x = q.x; y = q.y; z = q.z; w = q.w }

    fun inverted() = Quaternion(-x, -y, -z, w)

    companion object {
        @JvmStatic fun identity() = Quaternion()

        @JvmStatic fun axisAngle(axis: Vector3, degrees: Float): Quaternion {
            val n = axis.normalized()
            val half = Math.toRadians(degrees.toDouble()).toFloat() / 2
            val s = sin(half)
            return Quaternion(n.x * s, n.y * s, n.z * s, cos(half))
        }

        /** Rotation by Z, then X, then Y (degrees), as the SDK applies Euler angles. */
        @JvmStatic fun eulerAngles(eulerAngles: Vector3): Quaternion = multiply(
            multiply(axisAngle(Vector3.up(), eulerAngles.y), axisAngle(Vector3.right(), eulerAngles.x)),
            axisAngle(Vector3.back(), eulerAngles.z)
        )

        @JvmStatic fun multiply(lhs: Quaternion, rhs: Quaternion) = Quaternion(
            lhs.w * rhs.x + lhs.x * rhs.w + lhs.y * rhs.z - lhs.z * rhs.y,
            lhs.w * rhs.y - lhs.x * rhs.z + lhs.y * rhs.w + lhs.z * rhs.x,
            lhs.w * rhs.z + lhs.x * rhs.y - lhs.y * rhs.x + lhs.z * rhs.w,
            lhs.w * rhs.w - lhs.x * rhs.x - lhs.y * rhs.y - lhs.z * rhs.z
        )

        @JvmStatic fun rotateVector(q: Quaternion, src: Vector3): Vector3 {
            val p = multiply(multiply(q, Quaternion(src.x, src.y, src.z, 0f)), q.inverted())
            return Vector3(p.x, p.y, p.z)
        }
    }
}
