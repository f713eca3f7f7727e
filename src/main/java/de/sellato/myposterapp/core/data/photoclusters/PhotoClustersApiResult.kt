/*
 * Outcome of a photo clusters API call. Success carries the parsed response. NetworkError and
 * GenericError both carry a throwable and share the Error interface, so loadClusters handles
 * either with one is-Error branch. Nothing lets the two error types fit any T.
 */
package de.sellato.myposterapp.core.data.photoclusters

import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClustersApiResponse

sealed class PhotoClustersApiResult<out T> {
    data class Success<out T>(val response: PhotoClustersApiResponse<T>) : PhotoClustersApiResult<T>()

    sealed interface Error {

        val throwable: Throwable
    }

    data class NetworkError(override val throwable: Throwable) : PhotoClustersApiResult<Nothing>(), Error

    data class GenericError(override val throwable: Throwable) : PhotoClustersApiResult<Nothing>(), Error
}
