/*
 * Describes one image row keyed by uploadId, which must already exist in imageStatus, so status
 * rows have to be inserted before their images.
 */
package de.sellato.myposterapp.core.data.database.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.Companion.CASCADE
import androidx.room.Index
import androidx.room.PrimaryKey
import de.sellato.myposterapp.core.common.util.Size
import de.sellato.myposterapp.core.model.domain.image.ImageEffect
import de.sellato.myposterapp.core.model.domain.image.ImageProviderType

/**
 * Because of the cascade, deleting a status row removes its image and changing its uploadId
 * carries over to the image. The field id is not the key, so several rows may share it, and
 * RoomImageDao.delete removes all of them.
 */
@Entity(
    tableName = "image",
    foreignKeys = [
        ForeignKey(
            entity = RoomImageStatus::class,
            parentColumns = ["uploadId"],
            childColumns = ["uploadId"],
            onDelete = CASCADE,
            onUpdate = CASCADE,
        )
    ],
    indices = [Index(value = ["uploadId"])],
)
data class RoomImage(
    @PrimaryKey
    val uploadId: String,
    val id: String,
    val url: String,
    val size: Size,
    val timestamp: Long?,
    val directoryId: String?,
    val collageKey: String?,
    val collageImage: Boolean?,
    val quantity: Int,
    val providerType: ImageProviderType,
    val imageEffect: ImageEffect,
)
