/*
 * Room entity for one image in a photo cluster, stored in table photoClusterImage with an index on
 * photoClusterId. The Size object is flattened into columns whose names carry the "size" prefix,
 * and it may be null.
 */
package de.sellato.myposterapp.core.data.database.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import de.sellato.myposterapp.core.common.util.Size

/**
 * RESTRICT blocks deleting a cluster while any of its images still points at it.
 */
@Entity(
    tableName = "photoClusterImage",
    foreignKeys = [
        ForeignKey(
            entity = RoomPhotoCluster::class,
            parentColumns = ["id"],
            childColumns = ["photoClusterId"],
            onDelete = ForeignKey.RESTRICT,
        )
    ],
    indices = [Index(value = ["photoClusterId"])],
)
data class RoomPhotoClusterImage(
        @PrimaryKey val id: String,
        val photoClusterId: Long,
        val url: String,
        val thumbnailUrl: String,
        val timestamp: Long?,
        val providerType: String,
        @Embedded(prefix = "size") val size: Size?,
        val primaryImageId: String?,
        val isSelected: Boolean,
        val isDisplayed: Boolean,
)
