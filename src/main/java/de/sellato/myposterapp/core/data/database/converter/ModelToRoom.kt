/*
 * Converts domain photo cluster models into Room entities. Dates are stored as epoch milliseconds
 * and provider types as their string names. The cluster id and the optional primary image id are
 * supplied by the caller rather than read from the image.
 */
package de.sellato.myposterapp.core.data.database.converter

import de.sellato.myposterapp.core.data.database.entity.RoomPhotoCluster
import de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterImage
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClusterImage

/**
 * A null parentId stores the row as a primary image. Passing the primary's id stores it as that
 * primary's child. Nested additionalImages are not copied.
 */
fun PhotoClusterImage.modelToRoom(parentId: String? = null, clusterId: Long): RoomPhotoClusterImage {
  val photoClusterImage = this
  val photoClusterImageId = parentId
  return RoomPhotoClusterImage(
    id = photoClusterImage.id,
    photoClusterId = clusterId,
    url = photoClusterImage.url,
    thumbnailUrl = photoClusterImage.thumbnailUrl,
    timestamp = photoClusterImage.timestamp.time,
    providerType = photoClusterImage.providerType.toString(),
    size = photoClusterImage.size,
    primaryImageId = photoClusterImageId,
    isDisplayed = photoClusterImage.isDisplayed,
    isSelected = photoClusterImage.isSelected
  )
}

/**
 * Unlike image timestamps, a null creationDate stays null here instead of becoming zero.
 */
fun PhotoCluster.modelToRoom(): RoomPhotoCluster {
  val photoCluster = this
  return RoomPhotoCluster(
    requestId = photoCluster.requestId,
    id = photoCluster.id,
    name = photoCluster.name,
    creationDateTimestamp = photoCluster.creationDate?.time,
    wasCreatedManually = photoCluster.wasCreatedManually,
    isChangedByUser = photoCluster.isChangedByUser,
    isNew = photoCluster.isNew
  )
}
