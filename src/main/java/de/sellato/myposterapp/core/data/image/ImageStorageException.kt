/*
 * A closed set of image storage failures, each naming the affected image id in its message.
 */
package de.sellato.myposterapp.core.data.image

import java.io.IOException

/**
 * Extends IOException, so generic IO handlers also catch it.
 */
sealed class ImageStorageException : IOException() {

    class StorageException(val imageId: String) : ImageStorageException() {
        override val message: String
            get() = "Image with id=$imageId could not be persisted."
    }

    class DownloadException(val imageId: String) : ImageStorageException() {
        override val message: String
            get() = "Image with id=$imageId could not be downloaded."
    }
}
