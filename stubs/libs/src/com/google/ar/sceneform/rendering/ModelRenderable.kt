// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): a model built from a
// definition or a model file, with one material; nothing is drawn here.
package com.google.ar.sceneform.rendering

import android.content.Context
import android.net.Uri
import java.util.concurrent.CompletableFuture

class ModelRenderable internal constructor(val definition: RenderableDefinition?) : Renderable() {

    private val materials = definition?.submeshes?.map { it.material ?: Material() }?.toMutableList() ?: mutableListOf(Material())

    val material: Material get() = materials[0]

    fun setMaterial(submeshIndex: Int, material: Material) { materials[submeshIndex] = material }

    class Builder internal constructor() {
        private var definition: RenderableDefinition? = null

        fun setSource(definition: RenderableDefinition): Builder = apply { this.definition = definition }
        fun setSource(context: Context, sourceUri: Uri): Builder = this
        fun build(): CompletableFuture<ModelRenderable> = CompletableFuture.completedFuture(ModelRenderable(definition))
    }

    companion object {
        @JvmStatic fun builder() = Builder()
    }
}
