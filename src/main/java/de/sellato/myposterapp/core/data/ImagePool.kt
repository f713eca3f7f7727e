/*
 * Declares a pool of images that can be added, removed and cleared, with collage bitmaps turned
 * into images off the main thread. Persistence status is reported through LiveData for a given
 * image list, and a set of high-priority upload ids can be checked and their uploads restarted.
 */
package de.sellato.myposterapp.core.data

import android.graphics.Bitmap

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData

import de.sellato.myposterapp.core.type.domain.Image

import kotlinx.coroutines.Deferred

interface ImagePool {
    fun addImages(images: List<Image>)
    fun clear()
    fun refreshUploadedImages()

    /**
     * Must be called from a worker thread; the Deferred yields the created Image, or null.
     */
    @WorkerThread
    fun addCollageImageAsync(id: String, image: Bitmap): Deferred<Image?>

    fun removeImage(image: Image)
    fun getImagesPersistanceStatusLiveData(images: List<Image>): LiveData<ImagesPersistanceStatus>
    fun setHighPrioImageUploadIds(ids: Set<String>)
    suspend fun areAllHighPrioImagesUploaded(): Boolean
    fun restartHighPrioUploadsNow()
}
