// Stand-in for Sceneform (com.google.ar.sceneform, not served by the registry): a texture holding its
// bitmap and sampler; nothing is drawn here.
package com.google.ar.sceneform.rendering

import android.graphics.Bitmap
import java.util.concurrent.CompletableFuture

class Texture internal constructor(val bitmap: Bitmap?, val usage: Usage, val sampler: Sampler?) {

    enum class Usage { COLOR, NORMAL, DATA }

    class Builder internal constructor() {
        private var bitmap: Bitmap? = null
        private var usage = Usage.COLOR
        private var sampler: Sampler? = null

        fun setSource(bitmap: Bitmap): Builder = apply { this.bitmap = bitmap }
        fun setUsage(usage: Usage): Builder = apply { this.usage = usage }
        fun setSampler(sampler: Sampler): Builder = apply { this.sampler = sampler }
        /**
         * Sceneform loads the texture and completes the future later, but here the future is
         * already complete when build returns.
         */
        fun build(): CompletableFuture<Texture> = CompletableFuture.completedFuture(Texture(bitmap, usage, sampler))
    }

    class Sampler internal constructor(val magFilter: MagFilter, val wrapMode: WrapMode) {
        enum class MagFilter { NEAREST, LINEAR }
        enum class WrapMode { CLAMP_TO_EDGE, REPEAT, MIRRORED_REPEAT }

        class Builder internal constructor() {
            private var magFilter = MagFilter.LINEAR
            private var wrapMode = WrapMode.CLAMP_TO_EDGE

            fun setMagFilter(magFilter: MagFilter): Builder = apply { this.magFilter = magFilter }
            fun setWrapMode(wrapMode: WrapMode): Builder = apply { this.wrapMode = wrapMode }
            fun build() = Sampler(magFilter, wrapMode)
        }

        companion object {
            @JvmStatic fun builder() = Builder()
        }
    }

    companion object {
        @JvmStatic fun builder() = Builder()
    }
}
