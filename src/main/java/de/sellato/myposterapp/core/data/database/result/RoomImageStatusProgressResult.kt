package de.sellato.myposterapp.core.data.database.result

/**
 * Room maps result columns by name: queries must return uploadId and uploadProgress.
 */
class RoomImageStatusProgressResult(
    val uploadId: String,
    val uploadProgress: Int
)
