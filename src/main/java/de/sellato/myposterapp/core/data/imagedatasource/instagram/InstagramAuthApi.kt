/*
 * Retrofit declaration of the OAuth call that exchanges an authorization code for an access token,
 * returned as a single InstagramAccessTokenResponse.
 */
package de.sellato.myposterapp.core.data.imagedatasource.instagram

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface InstagramAuthApi {
    /**
     * All five values are sent as form fields in the request body.
     */
    @FormUrlEncoded
    @POST("oauth/access_token")
    fun getShortLivedAccessToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("code") code: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("grant_type") grantType: String
    ): Single<InstagramAccessTokenResponse>
}
