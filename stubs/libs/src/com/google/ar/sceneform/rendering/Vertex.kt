// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): a mesh vertex.
package com.google.ar.sceneform.rendering

import com.google.ar.sceneform.math.Vector3

/**
 * Unlike Sceneform's Vertex, this one has no color, and its builder offers no setColor.
 */
class Vertex internal constructor(val position: Vector3, val normal: Vector3?, val uvCoordinate: UvCoordinate?) {

    class UvCoordinate(@JvmField val x: Float, @JvmField val y: Float)

    class Builder internal constructor() {
        private var position = Vector3()
        private var normal: Vector3? = null
        private var uvCoordinate: UvCoordinate? = null

        fun setPosition(position: Vector3): Builder = apply { this.position = position }
        fun setNormal(normal: Vector3?): Builder = apply { this.normal = normal }
        fun setUvCoordinate(uvCoordinate: UvCoordinate?): Builder = apply { this.uvCoordinate = uvCoordinate }
        fun build() = Vertex(position, normal, uvCoordinate)
    }

    companion object {
        @JvmStatic fun builder() = Builder()
    }
}
