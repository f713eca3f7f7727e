/*
 * Rebuilds domain models from Room query results. For a cluster, any image listed as another row's
 * additional image is dropped from the top level and appears only nested under its primary, giving
 * a two-level tree. The cluster's date range is taken from all rows.
 */
package de.sellato.myposterapp.core.data.database.converter

import de.sellato.myposterapp.core.data.database.entity.RoomImage
import de.sellato.myposterapp.core.data.database.result.RoomPhotoClusterResult
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage
import java.util.Date

/**
 * Returns null when the result has no images or no cluster row.
 */
fun RoomPhotoClusterResult.roomToModel(): PhotoCluster? {
  val result = this
  val roomAdditionalImages = result.images
  if (roomAdditionalImages.isEmpty()) return null
  // Holds the ids of every image listed as some row's additional image. For example, rows A
  // (additional: B) and B yield {B}, so only A stays top-level, with B nested under it.
  val additionalImageIds = roomAdditionalImages.flatMap { it.additionalImages }.map { it.id }.toSet()

  val porPhotoClusterImages = mutableListOf<PhotoClusterImage>()
  result.images.map { roomImage ->
    val photoClusterImage = if (additionalImageIds.contains(roomImage.id)) {
      null
    } else {
      // Each child gets the enclosing row's id as additionalImagePrimaryId. A null child timestamp
      // falls back to the epoch.
      val additionalImages = roomImage.additionalImages.map { additionalImage ->
        PhotoClusterImage(
          id = additionalImage.id,
          url = additionalImage.url,
          thumbnailUrl = additionalImage.thumbnailUrl,
          additionalImages = listOf(),
          size = additionalImage.size,
          isDisplayed = additionalImage.isDisplayed,
          isSelected = additionalImage.isSelected,
          timestamp = Date(additionalImage.timestamp ?: 0),
          providerType = ImageProviderType.valueOf(additionalImage.providerType),
          additionalImagePrimaryId = roomImage.id,
        )
      }
      // Top-level images are always marked displayed, whatever their stored flag, and their
      // timestamp is used with no null fallback.
      PhotoClusterImage(
        id = roomImage.id,
        url = roomImage.url,
        thumbnailUrl = roomImage.thumbnailUrl,
        additionalImages = additionalImages,
        size = roomImage.size,
        timestamp = Date(roomImage.timestamp),
        providerType = ImageProviderType.valueOf(roomImage.providerType),
        isDisplayed = true,
        isSelected = roomImage.isSelected,
        additionalImagePrimaryId = null,
      )
    }
    photoClusterImage
  }.forEach { image ->
    if (image != null) porPhotoClusterImages.add(image)
  }

  // This is checked only after all images are mapped, so that work is discarded when the cluster
  // row is missing.
  val roomClusterData = result.photoCluster ?: return null
  // fromDate and toDate span every row, including children hidden from the top level.
  return PhotoCluster(
    requestId = roomClusterData.requestId,
    id = roomClusterData.id,
    name = roomClusterData.name,
    images = porPhotoClusterImages,
    fromDate = Date(roomAdditionalImages.minOf { it.timestamp }),
    toDate = Date(roomAdditionalImages.maxOf { it.timestamp }),
    creationDate = roomClusterData.creationDateTimestamp?.let { Date(it) },
    isChangedByUser = roomClusterData.isChangedByUser,
    isNew = roomClusterData.isNew,
    wasCreatedManually = roomClusterData.wasCreatedManually
  )
}

/**
 * A null timestamp becomes the epoch, while the other fields pass through unchanged.
 */
fun RoomImage.roomToModel(): Image {
  val image = this
  return Image(
    id = image.id,
    url = image.url,
    size = image.size,
    internalTimestamp = Date(image.timestamp ?: 0),
    directoryId = image.directoryId,
    collageKey = image.collageKey,
    collageImage = image.collageImage,
    quantity = image.quantity,
    providerType = image.providerType,
    imageEffect = image.imageEffect
  )
}
