/*
 * Builds the Retrofit clients for Instagram's auth and Graph endpoints, and reads the app id, app
 * secret and redirect URI from string resources. One OkHttpClient with 15-second connect, read and
 * write timeouts serves both Retrofit instances, which differ only in base URL. Both produce
 * RxJava 2 calls that decode JSON with the shared apiJsonFormat. authApi and graphApi are ready
 * once the constructor returns.
 */
package de.sellato.myposterapp.core.data.imagedatasource.instagram

import android.content.Context
import android.content.pm.ApplicationInfo
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.api.apiJsonFormat
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class InstagramService(
        context: Context,
        instagramAuthUrl: String,
        instagramGraphUrl: String
) {

    /**
     * These are read once at construction, so a later locale or configuration change does not
     * refresh them.
     */
    val appId = context.getString(R.string.instagram_app_id)
    val appSecret = context.getString(R.string.instagram_app_secret)
    val redirectUri = context.getString(R.string.instagram_redirect_url)

    val authApi: InstagramAuthApi
    val graphApi: InstagramGraphApi

    init {
        // Both Retrofit instances share this client, so they use one connection pool and one
        // logging setup.
        val httpClient = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(HttpLoggingInterceptor().apply {
                    // BODY level logs full request and response bodies, headers included; only debuggable builds log.
                    level = if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
                        HttpLoggingInterceptor.Level.BODY
                    else
                        HttpLoggingInterceptor.Level.NONE
                })
                .build()

        // createWithScheduler makes every returned Observable or Single subscribe on
        // Schedulers.io(), so callers need not add subscribeOn. Results arrive on that thread
        // unless the caller observes them elsewhere.
        val authRetrofit = Retrofit.Builder()
                .callFactory(httpClient)
                .baseUrl(instagramAuthUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(apiJsonFormat.asConverterFactory("application/json".toMediaType()))
                .build()

        authApi = authRetrofit.create(InstagramAuthApi::class.java)

        val graphRetrofit = Retrofit.Builder()
                .callFactory(httpClient)
                .baseUrl(instagramGraphUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(apiJsonFormat.asConverterFactory("application/json".toMediaType()))
                .build()

        graphApi = graphRetrofit.create(InstagramGraphApi::class.java)
    }

}
