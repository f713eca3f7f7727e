/*
 * Declares the Retrofit endpoints for shared albums: list, fetch, create, update and delete whole
 * albums, plus upload and remove single images within an album. Most calls return RxJava Singles,
 * which send nothing until subscribed; putSharedAlbumImage alone is a suspend function. Images are
 * addressed by a String id nested under the numeric album id.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.model.api.EmptyAppApiResponse
import de.sellato.myposterapp.core.model.api.PayloadAppApiResponse
import de.sellato.myposterapp.core.model.api.sharedalbums.CreateSharedAlbumRequestBody
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumDetail
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumImage
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumInfo
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface SharedAlbumsApi {
    @GET("shared-album")
    fun getSharedAlbums(): Single<PayloadAppApiResponse<List<SharedAlbumInfo>>>

    @GET("shared-album/{albumId}")
    fun getSharedAlbum(@Path("albumId") albumId: Long): Single<PayloadAppApiResponse<SharedAlbumDetail>>

    @POST("shared-album")
    fun postSharedAlbum(@Body data: CreateSharedAlbumRequestBody): Single<PayloadAppApiResponse<SharedAlbumDetail>>

    /**
     * Takes the same CreateSharedAlbumRequestBody as postSharedAlbum, and both return the
     * resulting SharedAlbumDetail.
     */
    @PUT("shared-album/{albumId}")
    fun putSharedAlbum(
        @Path("albumId") albumId: Long,
        @Body data: CreateSharedAlbumRequestBody
    ): Single<PayloadAppApiResponse<SharedAlbumDetail>>

    @DELETE("shared-album/{albumId}")
    fun deleteSharedAlbum(@Path("albumId") albumId: Long): Single<EmptyAppApiResponse>

    /**
     * The raw RequestBody is sent as given, with its own media type, and the stored image comes
     * back as SharedAlbumImage.
     */
    @PUT("shared-album/{albumId}/image/{imageId}")
    suspend fun putSharedAlbumImage(
        @Path("albumId") albumId: Long,
        @Path("imageId") imageId: String,
        @Body image: RequestBody
    ): PayloadAppApiResponse<SharedAlbumImage>

    @DELETE("shared-album/{albumId}/image/{imageId}")
    fun deleteSharedAlbumImage(
        @Path("albumId") albumId: Long,
        @Path("imageId") imageId: String
    ): Single<EmptyAppApiResponse>
}
