/*
 * Writes the pool's current highPrioImageUploadIds to the image status table.
 */
package de.sellato.myposterapp.core.data.image

suspend fun ImagePoolImpl.setHighPrioImageUploadIds() {
    databaseClient.imageStatus.setHighPrio(highPrioImageUploadIds)
}
