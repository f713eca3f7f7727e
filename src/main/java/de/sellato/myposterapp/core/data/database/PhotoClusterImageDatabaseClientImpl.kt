/*
 * Bridges domain photo cluster images and the Room DAO taken from AppDatabase. Reads map each
 * stored row to a flat PhotoClusterImage. Writes convert images with modelToRoom, tag them with
 * the cluster's id and upsert them in one batch, while deletes go by image id. The single-image
 * update just wraps the list version.
 */
package de.sellato.myposterapp.core.data.database

import de.sellato.myposterapp.core.data.database.converter.modelToRoom
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import java.util.Date

class PhotoClusterImageDatabaseClientImpl(
  appDatabase: AppDatabase
) : PhotoClusterImageDatabaseClient {
  private val photoClusterImageDao = appDatabase.photoClusterImageDao()

  override suspend fun getAll(): List<PhotoClusterImage> {
    // Rows come back flat, so the primary/child grouping is lost: additionalImages is always empty
    // and additionalImagePrimaryId null. A null timestamp becomes the epoch, and valueOf throws on
    // an unknown providerType string.
    return photoClusterImageDao.selectAll().map {
      PhotoClusterImage(
        id = it.id,
        url = it.url,
        thumbnailUrl = it.thumbnailUrl,
        additionalImages = listOf(),
        size = it.size,
        timestamp = Date(it.timestamp ?: 0),
        providerType = ImageProviderType.valueOf(it.providerType),
        additionalImagePrimaryId = null,
        isDisplayed = it.isDisplayed,
        isSelected = it.isSelected
      )
    }
  }

  override suspend fun update(image: PhotoClusterImage, cluster: PhotoCluster) {
    update(listOf(image), cluster)
  }

  override suspend fun update(images: List<PhotoClusterImage>, cluster: PhotoCluster) {
    val roomImages = images.map {
      // The image's own additionalImagePrimaryId becomes the row's primaryImageId, so children
      // keep their link. Only the listed images are written, not their nested additionalImages.
      it.modelToRoom(it.additionalImagePrimaryId, cluster.id)
    }
    photoClusterImageDao.upsert(ArrayList(roomImages))
  }

  override suspend fun delete(images: List<PhotoClusterImage>) {
    photoClusterImageDao.deleteById(ArrayList(images.map { it.id }))
  }
}
