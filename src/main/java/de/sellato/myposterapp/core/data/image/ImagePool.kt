/*
 * Declares the contract for an image pool: adding images from Image objects, URIs or a collage
 * bitmap, observing their persistence status as a flow, deleting images, and restarting or
 * checking high-priority uploads. Only the URI overload and the collage call hand back the
 * resulting Image values.
 */
package de.sellato.myposterapp.core.data.image

import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.flow.Flow

import de.sellato.myposterapp.core.model.domain.image.Image

interface ImagePool {
    fun addImages(images: List<Image>)
    suspend fun addImages(uris: List<Uri>): List<Image>
    suspend fun addImagesAsync(images: List<Image>)

    suspend fun addCollageImageAsync(bitmap: Bitmap, collageId: String): Image

    fun getImagesPersistenceStatusFlow(images: List<Image>): Flow<ImagesPersistenceStatus>

    fun deleteImage(image: Image)

    fun restartHighPrioUploadsNow()

    suspend fun areAllHighPrioImagesUploaded(): Boolean

    fun fixMissingImages()
}
