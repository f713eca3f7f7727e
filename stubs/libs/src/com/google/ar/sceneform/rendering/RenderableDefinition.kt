// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): a mesh made of
// vertices and submeshes.
package com.google.ar.sceneform.rendering

/**
 * Unlike Sceneform's Submesh builder, this one has no setName, so a submesh carries no name.
 */
class RenderableDefinition internal constructor(val vertices: List<Vertex>, val submeshes: List<Submesh>) {

    class Submesh internal constructor(val triangleIndices: List<Int>, val material: Material?) {
        class Builder internal constructor() {
            private var triangleIndices: List<Int> = emptyList()
            private var material: Material? = null

            fun setTriangleIndices(triangleIndices: List<Int>): Builder = apply { this.triangleIndices = triangleIndices }
            fun setMaterial(material: Material): Builder = apply { this.material = material }
            fun build() = Submesh(triangleIndices, material)
        }

        companion object {
            @JvmStatic fun builder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var vertices: List<Vertex> = emptyList()
        private var submeshes: List<Submesh> = emptyList()

        fun setVertices(vertices: List<Vertex?>): Builder = apply { this.vertices = vertices.filterNotNull() }
        fun setSubmeshes(submeshes: List<Submesh>): Builder = apply { this.submeshes = submeshes }
        fun build() = RenderableDefinition(vertices, submeshes)
    }

    companion object {
        @JvmStatic fun builder() = Builder()
    }
}
