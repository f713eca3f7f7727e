/*
 * Retrofit endpoints, returning RxJava observables, that read the user's albums, one album, an
 * album's photos and one photo, each authorised by an access_token query parameter. List calls
 * return paged responses whose after cursor is sent back to fetch the next page; Retrofit leaves
 * out any query whose value is null.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.facebook

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FacebookApi {

    @GET("me/albums")
    fun getAlbums(
            @Query("access_token") userToken: String?,
            @Query("fields") fields: String?,
            @Query("after") after: String?
    ): Observable<PagedFacebookResponse<FacebookId>>

    /**
     * The single album and single photo requests fix their field lists in the path, so callers
     * pass only an id and the token.
     */
    @GET("{albumId}?fields=id,name,count,cover_photo,updated_time")
    fun getAlbum(
            @Path("albumId") albumId: String?,
            @Query("access_token") userToken: String?
    ): Observable<FacebookAlbum>

    @GET("{albumId}/photos")
    fun getAlbumPhotos(
            @Path("albumId") albumId: String?,
            @Query("access_token") userToken: String?,
            @Query("fields") fields: String?,
            @Query("after") after: String?
    ): Observable<PagedFacebookResponse<FacebookPhoto>>

    @GET("{photoId}?fields=id,images,album,updated_time")
    fun getPhoto(
            @Path("photoId") photoId: String?,
            @Query("access_token") userToken: String?
    ): Observable<FacebookPhoto>

}
