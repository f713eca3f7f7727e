/*
 * Retrofit interface for the OAuth code exchange: a form-encoded POST to oauth/access_token whose
 * five fields go into the body, answered by an access token response.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.instagram

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface InstagramAuthApi {
    @FormUrlEncoded
    @POST("oauth/access_token")
    fun getShortLivedAccessToken(
        @Field("client_id") appId: String?,
        @Field("client_secret") appSecret: String?,
        @Field("code") authorizationCode: String?,
        @Field("redirect_uri") redirectUrl: String?,
        @Field("grant_type") grantType: String?
    ): Single<InstagramAccessTokenResponse>
}
