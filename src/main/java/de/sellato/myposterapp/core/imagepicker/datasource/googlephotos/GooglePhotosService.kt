/*
 * Calls a Google Photos REST API through Retrofit, built once in init over an OkHttp client with
 * 15-second timeouts and body logging. Each public method takes the user's OAuth token per call,
 * turns it into a Bearer header and adds the API key read from string resources at construction.
 * Calls return RxJava Singles that subscribe on the io scheduler.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.googlephotos

import android.content.Context

import com.google.gson.Gson

import de.sellato.myposterapp.core.R

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class GooglePhotosService(apiBaseUrl: String, context: Context, gson: Gson) {
    private val apiKey: String = context.getString(R.string.google_api_key)

    private val api: GooglePhotosApi

    init {
        val logging = HttpLoggingInterceptor()
        // BODY logs the headers and the full request and response bodies of every call.
        logging.level = HttpLoggingInterceptor.Level.BODY
        // keep the bearer token out of the logs
        logging.redactHeader("Authorization")

        val client = OkHttpClient
            .Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(logging)
            .build()

        api = Retrofit
            .Builder()
            .client(client)
            .baseUrl(apiBaseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(GooglePhotosApi::class.java)
    }

    fun getAlbums(token: String, pageSize: Int, pageToken: String?): Single<GooglePhotosAlbumsResponse> {
        return api.listAlbums(createAuthHeader(token),apiKey, pageSize, pageToken)
    }

    fun getPhotos(token: String, albumId: String?, pageSize: Int, pageToken: String?): Single<GooglePhotosMediaResponse> {
        // A null albumId searches the whole library for photos, and a given one lists that album's
        // items.
        return api.searchMediaItems(createAuthHeader(token),apiKey, pageSize, pageToken, GooglePhotosSearchMediaItemsRequest(albumId))
    }

    /**
     * Prefixes the raw token, so "abc" becomes "Bearer abc".
     */
    private fun createAuthHeader(token: String): String {
        return "Bearer $token"
    }
}
