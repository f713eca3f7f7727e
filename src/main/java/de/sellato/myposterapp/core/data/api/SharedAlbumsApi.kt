/*
 * Retrofit interface for shared albums: create, list, fetch, update and delete albums, and add or
 * remove their images. Albums are keyed by an Int albumId, and images by a String imageId within
 * that album. Album create, fetch and update return SharedAlbumDetail inside ApiResponse, the list
 * returns SharedAlbumInfo items, and every delete returns EmptyApiResponse.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.EmptyApiResponse
import de.sellato.myposterapp.core.type.api.sharedalbums.CreateSharedAlbumRequestBody
import de.sellato.myposterapp.core.type.domain.sharedalbums.SharedAlbumDetail
import de.sellato.myposterapp.core.type.domain.sharedalbums.SharedAlbumImage
import de.sellato.myposterapp.core.type.domain.sharedalbums.SharedAlbumInfo

import io.reactivex.Single

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface SharedAlbumsApi {

    /**
     * Create and the PUT update share CreateSharedAlbumRequestBody as their body.
     */
    @POST("shared-album")
    fun postSharedAlbum(
        @Body body: CreateSharedAlbumRequestBody
    ): Single<ApiResponse<SharedAlbumDetail>>

    @GET("shared-album")
    fun getSharedAlbums(): Single<ApiResponse<List<SharedAlbumInfo>>>

    @GET("shared-album/{albumId}")
    fun getSharedAlbum(
        @Path("albumId") albumId: Int
    ): Single<ApiResponse<SharedAlbumDetail>>

    @PUT("shared-album/{albumId}")
    fun putSharedAlbum(
        @Path("albumId") albumId: Int,
        @Body body: CreateSharedAlbumRequestBody
    ): Single<ApiResponse<SharedAlbumDetail>>

    @DELETE("shared-album/{albumId}")
    fun deleteSharedAlbum(
        @Path("albumId") albumId: Int
    ): Single<EmptyApiResponse>

    /**
     * The image bytes go as a raw RequestBody, and the caller supplies the imageId, so two PUTs
     * with the same id target the same path.
     */
    @PUT("shared-album/{albumId}/image/{imageId}")
    fun putSharedAlbumImage(
        @Path("albumId") albumId: Int,
        @Path("imageId") imageId: String,
        @Body image: RequestBody
    ): Single<ApiResponse<SharedAlbumImage>>

    /**
     * Deletes one image only; the album itself is removed through deleteSharedAlbum.
     */
    @DELETE("shared-album/{albumId}/image/{imageId}")
    fun deleteSharedAlbumImage(
        @Path("albumId") albumId: Int,
        @Path("imageId") imageId: String
    ): Single<EmptyApiResponse>
}
