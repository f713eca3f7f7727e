package de.sellato.myposterapp.core.data.database.result

/**
 * Room maps result columns by name: queries must return status, uploadProgress and isHighPrio.
 */
class RoomImageStatusProgressResult(
    val status: Int,
    val uploadProgress: Int,
    val isHighPrio: Boolean
)
