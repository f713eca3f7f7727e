/*
 * Retrofit interface that reads the user's media from me/media, sending the token, the wanted
 * fields, a page size and an after cursor as query parameters.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.instagram

import de.sellato.myposterapp.core.imagepicker.datasource.facebook.PagedFacebookResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface InstagramGraphApi {
    @GET("me/media")
    fun getMedia(
        @Query("access_token") accessToken: String?,
        @Query("fields") fields: String?,
        @Query("limit") limit: Int,
        @Query("after") afterInitial: String?
    ): Single<PagedFacebookResponse<InstagramMedia>>
}
