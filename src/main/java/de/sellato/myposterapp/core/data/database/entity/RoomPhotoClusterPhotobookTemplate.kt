package de.sellato.myposterapp.core.data.database.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * Links clusters to photobook templates, and the composite key allows each pair only once.
 * Deleting a cluster drops its links.
 */
@Entity(
    tableName = "photoClusterPhotobookTemplate",
    primaryKeys = ["photoClusterId", "templateId"],
    foreignKeys = [
        ForeignKey(
            entity = RoomPhotoCluster::class,
            parentColumns = ["id"],
            childColumns = ["photoClusterId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices =
        [
            Index(value = ["photoClusterId"]),
            Index(value = ["templateId"]),
        ],
)
class RoomPhotoClusterPhotobookTemplate(
        val photoClusterId: Long,
        val templateId: Long,
)
