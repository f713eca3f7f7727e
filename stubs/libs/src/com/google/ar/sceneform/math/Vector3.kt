// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): a 3D vector with
// the SDK's math (fields x, y, z; add, subtract, cross, dot, scaled, normalized).
package com.google.ar.sceneform.math

import kotlin.math.sqrt

class Vector3() {
    @JvmField var x = 0f
    @JvmField var y = 0f
    @JvmField var z = 0f

    constructor(x: Float, y: Float, z: Float) : this() { set(x, y, z) }

    constructor(v: Vector3) : this(v.x, v.y, v.z)

    fun set(v: Vector3) = set(v.x, v.y, v.z)

    fun set(vx: Float, vy: Float, vz: Float) { x = vx; y = vy; z = vz }

    fun length(): Float = sqrt(x * x + y * y + z * z)

    fun scaled(a: Float) = Vector3(x * a, y * a, z * a)

    fun negated() = Vector3(-x, -y, -z)

    /**
     * Only an exact zero length gives the zero vector here; Sceneform also gives zero for a length
     * that is almost zero.
     */
    fun normalized(): Vector3 {
        val length = length()
        return if (length == 0f) Vector3() else scaled(1f / length)
    }

    override fun toString() = "[x=$x, y=$y, z=$z]"

    companion object {
        @JvmStatic fun add(lhs: Vector3, rhs: Vector3) = Vector3(lhs.x + rhs.x, lhs.y + rhs.y, lhs.z + rhs.z)
        @JvmStatic fun subtract(lhs: Vector3, rhs: Vector3) = Vector3(lhs.x - rhs.x, lhs.y - rhs.y, lhs.z - rhs.z)
        @JvmStatic fun dot(lhs: Vector3, rhs: Vector3) = lhs.x * rhs.x + lhs.y * rhs.y + lhs.z * rhs.z
        @JvmStatic fun cross(lhs: Vector3, rhs: Vector3) = Vector3(
            lhs.y * rhs.z - lhs.z * rhs.y, lhs.z * rhs.x - lhs.x * rhs.z, lhs.x * rhs.y - lhs.y * rhs.x
        )
        @JvmStatic fun zero() = Vector3()
        @JvmStatic fun one() = Vector3(1f, 1f, 1f)
        @JvmStatic fun up() = Vector3(0f, 1f, 0f)
        @JvmStatic fun down() = Vector3(0f, -1f, 0f)
        @JvmStatic fun right() = Vector3(1f, 0f, 0f)
        @JvmStatic fun left() = Vector3(-1f, 0f, 0f)
        @JvmStatic fun forward() = Vector3(0f, 0f, -1f)
        @JvmStatic fun back() = Vector3(0f, 0f, 1f)
    }
}
