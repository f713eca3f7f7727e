/*
 * Retrofit declaration of the media listing call for the token's own account; results are decoded
 * as InstagramMedia items inside the paged envelope.
 */
package de.sellato.myposterapp.core.data.imagedatasource.instagram

import de.sellato.myposterapp.core.data.imagedatasource.facebook.PagedFacebookResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface InstagramGraphApi {
    @GET("me/media")
    fun getMedia(
        @Query("access_token") accessToken: String,
        @Query("fields") fields: String,
        @Query("limit") limit: Int,
        @Query("after") after: String?
    ): Single<PagedFacebookResponse<InstagramMedia>>
}
