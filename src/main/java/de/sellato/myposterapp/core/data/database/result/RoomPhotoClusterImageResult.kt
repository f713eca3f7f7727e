/*
 * Read model for a cluster image plus its additional images. Unlike the entity, timestamp is
 * non-null here and isDisplayed is absent.
 */
package de.sellato.myposterapp.core.data.database.result

import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.data.database.entity.RoomPhotoClusterImage

class RoomPhotoClusterImageResult(
    val id: String,
    val url: String,
    val thumbnailUrl: String,
    val timestamp: Long,
    val providerType: String,
    val size: Size?,
    val additionalImages: List<RoomPhotoClusterImage>,
    val isSelected: Boolean,
)
