/*
 * Holds one upload's status code, progress and priority, and is the parent row that each image row
 * points to.
 */
package de.sellato.myposterapp.core.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "imageStatus")
data class RoomImageStatus(
    @PrimaryKey
    val uploadId: String,
    val status: Int,
    val isHighPrio: Boolean,
    val uploadProgress: Int,
)
