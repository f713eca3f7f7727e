/*
 * Declares the contract for keeping images on local storage. The writes are suspending and declare
 * ImageStorageException, while lookups of URLs, thumbnail files and the directory are plain
 * synchronous calls.
 */
package de.sellato.myposterapp.core.data.image

import android.graphics.Bitmap
import android.net.Uri

import de.sellato.myposterapp.core.model.domain.image.Image

import java.io.File
import java.io.InputStream

interface ImageStorage {
    /**
     * The Uri variant returns a nullable Image, but the Bitmap variant declares a non-null one, so
     * callers must handle null only here.
     */
    @Throws(ImageStorageException::class)
    suspend fun persistImage(uri: Uri, filename: String): Image?

    @Throws(ImageStorageException::class)
    suspend fun persistImage(bitmap: Bitmap, filename: String): Image

    fun getImageUrl(image: Image): String

    @Throws(ImageStorageException::class)
    suspend fun persistImage(image: Image)

    suspend fun persistThumbnail(bitmap: Bitmap, filename: String)

    fun getThumbnail(filename: String): File

    suspend fun getImageDataStream(image: Image): InputStream

    fun saveToGallery(filename: String): Unit?

    suspend fun convertImageToJpeg(image: Image)

    suspend fun isImagePersisted(image: Image): Boolean

    val sellatoDirectory: File

    fun clear()
}
