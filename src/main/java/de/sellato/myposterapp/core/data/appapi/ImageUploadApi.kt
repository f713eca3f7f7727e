/*
 * Uploads one image's raw bytes with a PUT to the session image slot named by imageUploadId. The
 * source and checksum query values are always sent, since neither may be null.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.model.api.EmptyAppApiResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ImageUploadApi {
    @PUT("session-image/{imageUploadId}")
    suspend fun uploadImage(
        @Path("imageUploadId") imageUploadId: String,
        @Query("source") source: String,
        @Query("checksum") checksum: String,
        @Body image: RequestBody
    ): EmptyAppApiResponse

}
