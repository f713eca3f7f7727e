/*
 * Builds one FacebookApi client per base URL, over OkHttp with fixed timeouts, RxJava 2 adapters
 * and the shared JSON format.
 */
package de.sellato.myposterapp.core.data.imagedatasource.facebook

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import de.sellato.myposterapp.core.data.api.apiJsonFormat
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

internal class FacebookService(baseUrl: String) {
    /**
     * Created at construction; Retrofit rejects a base URL whose path lacks a trailing slash, and
     * adapted calls subscribe on Schedulers.io().
     */
    val api: FacebookApi =
        Retrofit.Builder()
            .callFactory(OkHttpClient.Builder().apply {
                // Each phase times out after 15 seconds, failing the call with an error.
                connectTimeout(15, TimeUnit.SECONDS)
                readTimeout(15, TimeUnit.SECONDS)
                writeTimeout(15, TimeUnit.SECONDS)
            }.build())
            .baseUrl(baseUrl)
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
            )
            .addConverterFactory(apiJsonFormat.asConverterFactory("application/json".toMediaType()))
            .build().create(FacebookApi::class.java)
}
