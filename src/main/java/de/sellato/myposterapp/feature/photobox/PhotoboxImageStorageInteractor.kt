/*
 * Checks that every photo's image is persisted in ImageStorage. A product with no photos passes.
 */
package de.sellato.myposterapp.feature.photobox

import de.sellato.myposterapp.core.data.image.ImageStorage
import de.sellato.myposterapp.order.model.PhotoboxProduct

class PhotoboxImageStorageInteractor(
    val imageStorage: ImageStorage
) {
    suspend fun areAllImagesSaved(product: PhotoboxProduct): Boolean =
        product.photos.all { imageStorage.isImagePersisted(it.image) }
}
