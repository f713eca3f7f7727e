package de.sellato.myposterapp.core.data.image

/**
 * Download failures are only counted, while persistence failures are named by ID.
 */
class ImagesPersistenceStatus(
    val finished: Boolean,
    val storageError: Boolean,

    /**
     * The number of images which could not be downloaded.
     */
    val downloadErrorCount: Int,

    /**
     * The IDs of images which could not be persisted.
     */
    val errorImageUploadIds: Set<String>,
)
