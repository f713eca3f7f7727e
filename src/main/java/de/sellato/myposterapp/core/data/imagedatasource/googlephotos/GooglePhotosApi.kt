/*
 * Declares the Retrofit calls for listing albums and searching media items; both send an
 * authorization header and an API key, and page with optional pageSize and pageToken.
 */
package de.sellato.myposterapp.core.data.imagedatasource.googlephotos

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface GooglePhotosApi {
    @GET("albums")
    fun listAlbums(
        @Header("authorization") authorization: String,
        @Query("key") key: String,
        @Query("pageSize") pageSize: Int?,
        @Query("pageToken") pageToken: String?
    ): Single<GooglePhotosAlbumsResponse>

    /**
     * The ./ prefix keeps the colon in mediaItems:search from being parsed as a URL scheme.
     */
    @POST("./mediaItems:search")
    fun searchMediaItems(
        @Header("authorization") authorization: String,
        @Query("key") key: String,
        @Query("pageSize") pageSize: Int?,
        @Query("pageToken") pageToken: String?,
        @Body body: GooglePhotosSearchMediaItemsRequest
    ): Single<GooglePhotosMediaResponse>
}
