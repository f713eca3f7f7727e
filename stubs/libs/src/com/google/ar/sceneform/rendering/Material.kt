// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): a material keeping
// its parameters; nothing is drawn here.
package com.google.ar.sceneform.rendering

import android.content.Context
import java.util.concurrent.CompletableFuture

class Material internal constructor() {
    val parameters = mutableMapOf<String, Any>()

    fun setFloat(name: String, x: Float) { parameters[name] = x }
    fun setFloat3(name: String, x: Float, y: Float, z: Float) { parameters[name] = floatArrayOf(x, y, z) }
    fun setFloat4(name: String, x: Float, y: Float, z: Float, w: Float) { parameters[name] = floatArrayOf(x, y, z, w) }
    fun setTexture(name: String, texture: Texture) { parameters[name] = texture }

    class Builder internal constructor() {
        /**
         * Ignores the resource Sceneform would load; build() gives an empty material, already
         * completed.
         */
        fun setSource(context: Context, resourceId: Int): Builder = this
        fun build(): CompletableFuture<Material> = CompletableFuture.completedFuture(Material())
    }

    companion object {
        @JvmStatic fun builder() = Builder()
    }
}
