/*
 * Talks to two Instagram endpoints through Retrofit, both built in init on one shared OkHttp
 * client with 15-second timeouts: the auth base URL exchanges an authorization code for a
 * short-lived token, and the Graph base URL lists the user's media. The app id, secret and
 * redirect URI are read from string resources once and sent with every code exchange. Both calls
 * return RxJava Singles that subscribe on the io scheduler.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.instagram

import android.content.Context

import com.google.gson.Gson

import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.imagepicker.datasource.facebook.PagedFacebookResponse

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class InstagramService(authApiBaseUrl: String, graphApiBaseUrl: String, context: Context, gson: Gson)  {
    private val authApi: InstagramAuthApi
    private val graphApi: InstagramGraphApi

    private val appId: String
    private val appSecret: String
    private val redirectUri: String

    init {
        appId = context.getString(R.string.instagram_app_id)
        appSecret = context.getString(R.string.instagram_app_secret)
        // OAuth requires this redirect URI to match the one used when the code was issued.
        redirectUri = context.getString(R.string.instagram_redirect_url)

        val client = OkHttpClient
            .Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            // every request carries the app secret or an access token, so nothing is logged
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
            .build()

        authApi = Retrofit
            .Builder()
            .client(client)
            .baseUrl(authApiBaseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(InstagramAuthApi::class.java)

        graphApi = Retrofit
            .Builder()
            .client(client)
            .baseUrl(graphApiBaseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(InstagramGraphApi::class.java)
    }

    /**
     * The code is the one-time value from the authorization redirect; "authorization_code" is the
     * OAuth grant type for trading it.
     */
    fun getShortLivedAuthToken(code: String): Single<InstagramAccessTokenResponse> {
        return authApi.getShortLivedAccessToken(
            appId,
            appSecret,
            code,
            redirectUri,
            "authorization_code"
        )
    }

    /**
     * The field list asks for carousel children with the same four fields, so InstagramMedia and
     * its children come back filled; a null after fetches the first page.
     */
    fun getMedia(accessToken: String, after: String?, limit: Int): Single<PagedFacebookResponse<InstagramMedia>> {
        return graphApi.getMedia(
            accessToken,
            "id,media_type,media_url,timestamp,children{id,media_type,media_url,timestamp}",
            limit,
            after
        )
    }
}
