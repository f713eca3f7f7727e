/*
 * Query result that embeds a nullable cluster row next to its mapped image results.
 */
package de.sellato.myposterapp.core.data.database.result

import androidx.room.Embedded
import de.sellato.myposterapp.core.data.database.entity.RoomPhotoCluster

class RoomPhotoClusterResult(
    @Embedded val photoCluster: RoomPhotoCluster?,
    val images: List<RoomPhotoClusterImageResult>,
)
