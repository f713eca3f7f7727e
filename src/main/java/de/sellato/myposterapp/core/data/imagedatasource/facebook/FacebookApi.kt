/*
 * Declares Retrofit endpoints for reading albums and photos of the account behind the access
 * token, each returning an RxJava Observable. The album listing is decoded into FacebookId
 * entries, so each page keeps only ids, which getAlbum can resolve into a full FacebookAlbum.
 * Album photos come back paged as FacebookPhoto entries, and paged calls take an after cursor to
 * continue from an earlier page.
 */
package de.sellato.myposterapp.core.data.imagedatasource.facebook

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface FacebookApi {
    // Albums
    @GET("me/albums")
    fun getAlbums(
        @Query("access_token") token: String,
        @Query("fields") fields: String,
        @Query("after") cursor: String,
    ): Observable<PagedFacebookResponse<FacebookId>>

    /**
     * The field list is fixed in the path and matches the properties that FacebookAlbum decodes.
     */
    @GET("{albumId}?fields=id,name,count,cover_photo,updated_time")
    fun getAlbum(
        @Path("albumId") id: String,
        @Query("access_token") token: String,
    ): Observable<FacebookAlbum>

    // Photos
    @GET("{photoId}?fields=id,images,album,updated_time")
    fun getPhoto(
        @Path("photoId") id: String,
        @Query("access_token") token: String,
    ): Observable<FacebookPhoto>

    @GET("{albumId}/photos")
    fun getAlbumPhotos(
        @Path("albumId") albumId: String,
        @Query("access_token") token: String,
        @Query("fields") fields: String,
        @Query("after") cursor: String,
    ): Observable<PagedFacebookResponse<FacebookPhoto>>
}
