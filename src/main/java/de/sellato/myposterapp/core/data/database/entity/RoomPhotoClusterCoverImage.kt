/*
 * Links a cluster to one of its image ids with a position. The row is keyed by the cluster id and
 * image id pair, so an image appears once per cluster, and deleting a cluster removes its links.
 */
package de.sellato.myposterapp.core.data.database.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.Companion.CASCADE

@Entity(
    tableName = "photo_cluster_cover_image",
    primaryKeys = ["photoClusterId", "photoClusterImageId"],
    foreignKeys = [
        ForeignKey(
            entity = RoomPhotoCluster::class,
            parentColumns = ["id"],
            childColumns = ["photoClusterId"],
            onDelete = CASCADE,
            onUpdate = CASCADE,
        ),
    ],
)
class RoomPhotoClusterCoverImage(
    val photoClusterId: Long,
    val photoClusterImageId: String,
    val position: Int,
)
