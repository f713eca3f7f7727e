/*
 * Wraps a Retrofit client for the Facebook endpoints declared in FacebookApi and exposes album and
 * photo lookups as RxJava observables. The constructor builds an OkHttp client with 15-second
 * connect, read and write timeouts, and a Retrofit instance that converts JSON with the supplied
 * Gson. Each public method passes the caller's token through to the matching FacebookApi call.
 * Paged lookups take the cursor from a previous response as after, together with a page limit.
 */
package de.sellato.myposterapp.core.imagepicker.datasource.facebook

import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class FacebookService(apiBaseUrl: String, gson: Gson) {

    private val api: FacebookApi

    init {
        val client = OkHttpClient.Builder().apply {
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(15, TimeUnit.SECONDS)
            writeTimeout(15, TimeUnit.SECONDS)
        }.build()
        val retrofit = Retrofit.Builder().apply {
            client(client)
            baseUrl(apiBaseUrl)
            // createWithScheduler subscribes every returned call on Schedulers.io(), so callers
            // need no subscribeOn for the network work.
            addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            addConverterFactory(GsonConverterFactory.create(gson))
        }.build()

        api = retrofit.create(FacebookApi::class.java)
    }

    fun getAlbums(token: String, after: String?, limit: Int): Observable<PagedFacebookResponse<FacebookId>> {
        // The limit is embedded in the fields string, so limit 25 gives "id.limit(25)". Only ids
        // come back, and full album data comes from getAlbum per id.
        return api.getAlbums(token, "id.limit($limit)", after)
    }

    fun getAlbum(token: String, albumId: String): Observable<FacebookAlbum> {
        return api.getAlbum(albumId, token)
    }

    fun getPhoto(token: String, photoId: String): Observable<FacebookPhoto> {
        return api.getPhoto(photoId, token)
    }

    fun getPhotos(
        token: String,
        albumId: String,
        after: String?,
        limit: Int
    ): Observable<PagedFacebookResponse<FacebookPhoto>> {
        // The fields string asks for id, images, album and updated_time, newest first, with the
        // limit inlined. For example, limit 50 ends in "limit(50)".
        return api.getAlbumPhotos(
            albumId,
            token,
            "id,images,album,updated_time.order(reverse_chronological).limit($limit)",
            after
        )
    }
}
