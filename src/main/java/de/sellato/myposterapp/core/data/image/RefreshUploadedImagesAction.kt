/*
 * Marks the given image ids as uploaded in the database, then rechecks the upload worker.
 */
package de.sellato.myposterapp.core.data.image

class RefreshUploadedImagesAction(private val imagePool: ImagePoolImpl, private val imageIds: List<String>) {
	suspend fun run() {
		imagePool.databaseClient.imageStatus.setUploaded(imageIds)
		imagePool.checkImageUploadWorker()
	}
}
