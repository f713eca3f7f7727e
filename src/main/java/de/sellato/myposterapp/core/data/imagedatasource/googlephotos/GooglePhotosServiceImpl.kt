/*
 * Builds a Retrofit client for the photos API once, at construction. It reads the base URL and API
 * key from string resources and builds an OkHttp client with 15-second timeouts over the given
 * cache. It then exposes the generated api proxy and the apiKey as fields.
 */
package de.sellato.myposterapp.core.data.imagedatasource.googlephotos

import android.content.Context
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.appapi.apiJsonFormat
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory

class GooglePhotosServiceImpl(context: Context, cache: Cache) : GooglePhotosService {

    val apiKey: String
    val api: GooglePhotosApi

    init {
        val baseUrl = context.getString(R.string.google_photos_api_base_url)
        // The key is only stored; the client built here does not attach it to requests.
        apiKey = context.getString(R.string.google_api_key)

        val client = OkHttpClient.Builder().apply {
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(15, TimeUnit.SECONDS)
            writeTimeout(15, TimeUnit.SECONDS)
            cache(cache)
        }.build()

        val retrofit = Retrofit.Builder().apply {
            callFactory(client)
            baseUrl(baseUrl)
            // Calls made through api are subscribed on the IO scheduler, off the caller's thread.
            addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            // Bodies are converted with the shared apiJsonFormat as application/json.
            addConverterFactory(apiJsonFormat.asConverterFactory("application/json".toMediaType()))
        }.build()

        api = retrofit.create(GooglePhotosApi::class.java)
    }

}
