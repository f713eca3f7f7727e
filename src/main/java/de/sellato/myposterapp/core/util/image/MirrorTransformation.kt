/*
 * A Coil transformation that rotates a bitmap and optionally mirrors it horizontally through
 * MirrorBitmapRenderer, with vertical mirroring fixed off.
 */
package de.sellato.myposterapp.core.util.image

import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation

class MirrorTransformation(val rotations: Int, val mirrorH: Boolean) : Transformation {
    private val mirrorV = false

    /**
     * The key includes all three parameters, so differently configured instances are cached
     * separately.
     */
    override val cacheKey = "MirrorTransformation(rotations=$rotations, mirrorH=$mirrorH, mirrorV=$mirrorV)"
    private val renderer = MirrorBitmapRenderer()

    override suspend fun transform(input: Bitmap, size: Size): Bitmap =
        renderer.render(input, rotations, mirrorH, mirrorV)
}
