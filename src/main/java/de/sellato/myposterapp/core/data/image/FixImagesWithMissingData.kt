/*
 * Brings database image records, stored files and the current order back in line: missing order
 * images are added, unpersisted ones are persisted, then uploaded images are refreshed.
 */
package de.sellato.myposterapp.core.data.image

import timber.log.Timber

suspend fun ImagePoolImpl.fixImagesWithMissingData() {
    // Runs before every query below, so the lists read statuses after this change.
    databaseClient.imageStatus.setUploadErrorToPersisted()
    val images = databaseClient.image.getAllAtLeastPersisted()
    val imagesThatAreUploading = databaseClient.image.getAllWithStatus(1)
    val imagesThatAreMarkedAsPersistedButIsNot = databaseClient.image.getAllAtLeastPersisted().filter { !imageStorage.isImagePersisted(it) }
    // An order image is re-added if its file is not persisted or no at-least-persisted record has
    // its id.
    val imagesInOrderWithoutCorrespondingDataInImagePool = orderManager.order.images.filter { !imageStorage.isImagePersisted(it) || images.none { inImagePool -> inImagePool.id == it.id } }

    if (imagesInOrderWithoutCorrespondingDataInImagePool.isNotEmpty()) {
        addImages(imagesInOrderWithoutCorrespondingDataInImagePool)
        Timber.i("Order contains images not in ImagePool.")
    }

    // An image found by both queries appears twice in this list.
    val toPersist = imagesThatAreUploading + imagesThatAreMarkedAsPersistedButIsNot
    if (toPersist.isNotEmpty()) {
        persistImages(toPersist)
        Timber.i("ImagePool contains images that were not persisted.")
    }

    refreshUploadedImages()
}
