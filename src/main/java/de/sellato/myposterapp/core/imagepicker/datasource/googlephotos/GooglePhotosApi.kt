/*
 * Retrofit declarations for the Google Photos album listing and media search. Each sends the token
 * in the authorization header and a key as a query parameter. Retrofit leaves null pageSize or
 * pageToken out of the URL.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.googlephotos

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface GooglePhotosApi {

    @GET("albums")
    fun listAlbums(
        @Header("authorization") token: String,
        @Query(value = "key") key: String,
        @Query(value = "pageSize") pageSize: Int?,
        @Query(value = "pageToken") pageToken: String?
    ): Single<GooglePhotosAlbumsResponse>

    /**
     * The "./" prefix keeps the colon in "mediaItems:search" from being read as a URL scheme when
     * resolved against the base URL.
     */
    @POST("./mediaItems:search")
    fun searchMediaItems(
        @Header("authorization") token: String,
        @Query(value = "key") key: String,
        @Query(value = "pageSize") pageSize: Int?,
        @Query(value = "pageToken") pageToken: String?,
        @Body request: GooglePhotosSearchMediaItemsRequest
    ): Single<GooglePhotosMediaResponse>
}
