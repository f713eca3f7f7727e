/*
 * Describes a photo cluster whose id Room generates on insert when it is 0. requestId is optional,
 * and the pair (id, requestId) is under a unique index.
 */
package de.sellato.myposterapp.core.data.database.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "photo_cluster",
    indices = [Index(value = ["id", "requestId"], unique = true)],
)
data class RoomPhotoCluster(
    val requestId: String?,
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    val name: String?,
    val creationDateTimestamp: Long?,
    val wasCreatedManually: Boolean,
    val isChangedByUser: Boolean,
    val isNew: Boolean,
)
