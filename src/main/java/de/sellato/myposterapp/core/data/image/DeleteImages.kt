/*
 * Deletes the database rows of the given images: image records by id and status records by upload
 * id.
 */
package de.sellato.myposterapp.core.data.image

import de.sellato.myposterapp.core.model.domain.image.Image

internal suspend fun ImagePoolImpl.deleteImages(images: List<Image>) {
    databaseClient.image.delete(images.map { it.id }.toSet())
    databaseClient.imageStatus.delete(images.map { it.uploadId }.toSet())
}
