/*
 * Lets Coil apply an ImageEffect by passing each bitmap to ImageEffectRenderer. The cache key
 * names only the effect, so cached results are kept apart per effect.
 */
package de.sellato.myposterapp.core.util.image.effect

import android.content.Context
import android.graphics.Bitmap

import coil.size.Size
import coil.transform.Transformation

import de.sellato.myposterapp.core.model.domain.image.ImageEffect

class ImageEffectTransformation(
    context: Context,
    val imageEffect: ImageEffect,
) : Transformation {
    override val cacheKey: String = "ImageEffectTransformation(imageEffect=$imageEffect)"
    val renderer = ImageEffectRenderer(context)

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        return renderer.render(input, imageEffect)
    }
}
