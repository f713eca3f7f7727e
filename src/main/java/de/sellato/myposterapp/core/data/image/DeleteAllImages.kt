/*
 * Wipes both image database tables, then clears the image storage.
 */
package de.sellato.myposterapp.core.data.image

internal suspend fun ImagePoolImpl.deleteAllImages() {
    databaseClient.image.deleteAll()
    databaseClient.imageStatus.deleteAll()
    imageStorage.clear()
}
