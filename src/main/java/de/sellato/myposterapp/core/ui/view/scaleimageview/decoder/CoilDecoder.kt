/*
 * Implements the library's whole-image decoder as one blocking Coil request. The URI is loaded at
 * the base variant size, run through the effect transformation and then the mirror transformation,
 * and returned as a bitmap.
 */
package de.sellato.myposterapp.core.ui.view.scaleimageview.decoder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import coil.executeBlocking
import coil.imageLoader
import coil.request.ImageRequest
import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.model.domain.image.ImageEffect
import de.sellato.myposterapp.core.util.image.MirrorTransformation
import de.sellato.myposterapp.core.util.image.effect.ImageEffectTransformation

/**
 * Decodes the whole image through Coil at its base variant size, with the image effect applied
 * and the rotations and mirroring drawn into the bitmap.
 */
class CoilDecoder(
    private val baseVariantSize: Size,
    private val imageEffect: ImageEffect,
    private val rotations: Int,
    private val mirrorH: Boolean,
) : ImageDecoder {
    override fun decode(context: Context, uri: Uri): Bitmap {
        // coerceAtLeast(1) keeps a zero or negative base size from becoming the request size.
        // allowHardware(false) asks Coil for a software bitmap.
        val request = ImageRequest.Builder(context)
            .data(uri)
            .size(baseVariantSize.width.coerceAtLeast(1), baseVariantSize.height.coerceAtLeast(1))
            .allowHardware(false)
            .transformations(
                ImageEffectTransformation(context, imageEffect),
                MirrorTransformation(rotations, mirrorH),
            )
            .build()
        // executeBlocking holds the calling thread until the request finishes, so this must not
        // run on the main thread.
        val drawable = context.imageLoader.executeBlocking(request).drawable
        // A failed request and a non-bitmap drawable both end in an IllegalStateException.
        return (drawable as? BitmapDrawable)?.bitmap ?: throw IllegalStateException("Could not decode $uri")
    }
}
