/*
 * Implements the library's tiled decoder. init opens the image once to build a BitmapRegionDecoder
 * and report the full size, decodeRegion cuts tiles from it, and recycle releases it. The decoder
 * field is shared state, and decodeRegion, isReady and recycle synchronize on this instance, so a
 * tile decode and a recycle never overlap.
 */
package de.sellato.myposterapp.core.ui.view.scaleimageview.decoder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder
import de.sellato.myposterapp.core.model.domain.image.ImageEffect
import de.sellato.myposterapp.core.util.image.effect.ImageEffectRenderer
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.InputStream

/**
 * Decodes tiles of the image, loading remote images with the app's OkHttpClient and local ones
 * through the content resolver, and applies the image effect to every tile.
 */
class CoilRegionDecoder(
    context: Context,
    private val okHttpClient: OkHttpClient,
    private val imageEffect: ImageEffect,
) : ImageRegionDecoder {
    private val imageEffectRenderer = ImageEffectRenderer(context)

    /**
     * Null before init and after recycle.
     */
    private var decoder: BitmapRegionDecoder? = null

    override fun init(context: Context, uri: Uri): Point {
        // use closes the stream once the region decoder has been built.
        openStream(context, uri).use { stream ->
            @Suppress("DEPRECATION")
            val regionDecoder = BitmapRegionDecoder.newInstance(stream, false)
                ?: throw IllegalStateException("Could not open $uri")
            decoder = regionDecoder
            return Point(regionDecoder.width, regionDecoder.height)
        }
    }

    @Synchronized
    override fun decodeRegion(sRect: Rect, sampleSize: Int): Bitmap {
        // A call before init or after recycle fails here instead of using a released decoder.
        val regionDecoder = decoder?.takeUnless { it.isRecycled }
            ?: throw IllegalStateException("Cannot decode region after decoder has been recycled")
        val options = BitmapFactory.Options().apply {
            // Example: sampleSize 4 turns a 1024 by 1024 source rect into a 256 by 256 bitmap.
            inSampleSize = sampleSize
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }
        val bitmap = regionDecoder.decodeRegion(sRect, options)
            ?: throw RuntimeException("Region decoder returned null bitmap - image format may not be supported")
        // The effect is applied to each tile separately.
        return imageEffectRenderer.render(bitmap, imageEffect)
    }

    @Synchronized
    override fun isReady(): Boolean = decoder?.isRecycled == false

    @Synchronized
    override fun recycle() {
        decoder?.recycle()
        // Clearing the reference makes isReady false and makes later decodeRegion calls throw.
        decoder = null
    }

    private fun openStream(context: Context, uri: Uri): InputStream =
        when (uri.scheme) {
            "http", "https" -> {
                val response = okHttpClient.newCall(Request.Builder().url(uri.toString()).build()).execute()
                if (!response.isSuccessful) {
                    // An unsuccessful response is closed before throwing. A successful one stays
                    // open, because its stream is returned.
                    response.close()
                    throw IllegalStateException("Could not load $uri: ${response.code}")
                }
                response.body!!.byteStream()
            }
            else -> context.contentResolver.openInputStream(uri)
                ?: throw IllegalStateException("Could not open $uri")
        }
}
