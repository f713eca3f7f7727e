/*
 * Holds one snapshot of image persistence: whether it finished, a storage error flag, a download
 * error count and the failing upload ids.
 */
package de.sellato.myposterapp.core.data

class ImagesPersistanceStatus(
    val finished: Boolean,
    val storageError: Boolean,
    val downloadErrorCount: Int,
    val errorImageUploadIds: Set<String>
)
