/*
 * Retrofit interface that uploads one image body by PUT to a path segment holding the upload id.
 */
package de.sellato.myposterapp.core.data.api

import io.reactivex.Completable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ImageUploadApi {

    /**
     * Source and checksum travel as query parameters, and the Completable reports only completion
     * or an error.
     */
    @PUT("session-image/{imageUploadId}")
    fun uploadImage(
        @Path("imageUploadId") imageUploadId: String,
        @Query("source") deviceType: String,
        @Query("checksum") checksum: String,
        @Body file: RequestBody
    ): Completable
}
