/*
 * Builds a Retrofit client for the photo clusters service and exposes its calls as suspend
 * functions. Construction sets up OkHttp with a 2 MiB disk cache, 30-second read and write
 * timeouts and an interceptor that adds JSON, app, OS, device and locale headers to every request.
 * Three calls are wrapped by apiCall, which turns their outcomes into PhotoClustersApiResult
 * variants. The logging call is not wrapped.
 */
package de.sellato.myposterapp.core.data.photoclusters

import android.content.Context
import android.os.Build

import de.sellato.myposterapp.core.common.util.functions.isTestEnvironment
import de.sellato.myposterapp.core.data.appapi.apiCall as apiCallUtil
import de.sellato.myposterapp.core.data.appapi.apiJsonFormat
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.model.api.photoclusters.PhotoClustersLogPerfectClusterBody
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClustersApiResponse
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoClustersPhotoMetaData

import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.runBlocking

import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The context is only used in init to find the cache directory. appState and localeString are kept
 * because the interceptor reads them on every request.
 */
class PhotoClustersApiClientImpl(
    context: Context,
    baseUrl: String,
    private val appState: AppState,
    private val localeString: String
) {
    private val api: PhotoClustersApi

    init {
        val httpCacheDirectory = File(context.cacheDir, "photo_clusters_cache")
        val cacheSize: Long = 2 * 1024 * 1024 // 2 MiB
        val cache = Cache(httpCacheDirectory, cacheSize)

        // This interceptor runs once per request. runBlocking holds the OkHttp thread until
        // appState returns the app id, so every request waits for that lookup.
        val okHttpClient = OkHttpClient.Builder()
            .cache(cache)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                chain.request().newBuilder()
                    .header("Accept", "application/json")
                    .header("Accept-Charset", "utf-8")
                    .header("User-Agent", "printshop-app/7.5.4 (Android)")
                    .header("X-App-Id", runBlocking { appState.getAppId() })
                    .header("X-Api-Version", "1.0")
                    .header("X-OS-Type", "Android")
                    .header("X-OS-Version", Build.VERSION.SDK_INT.toString())
                    .header("X-App-Version", "7.5.4")
                    .header("X-Device-Type", "${Build.MANUFACTURER} ${Build.MODEL}")
                    .header("X-Device-Manufacturer", Build.MANUFACTURER)
                    .header("X-Device-Model-Number", Build.MODEL)
                    .header("X-Locale", localeString)
                    .build()
                    .let(chain::proceed)
            }

        // Added after the header interceptor, so the logged requests already carry those headers.
        if (isTestEnvironment()) {
            okHttpClient.addInterceptor(HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            })
        }

        // okHttpClient is still a builder here and is only built when handed to callFactory.
        val retrofit = Retrofit.Builder()
            .callFactory(okHttpClient.build())
            .baseUrl(baseUrl)
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
            )
            .addConverterFactory(
                apiJsonFormat.asConverterFactory("application/json".toMediaType())
            )
            .build()

        this.api = retrofit.create(PhotoClustersApi::class.java)
    }

    suspend fun getConfigParams() = apiCall {
        api.getConfigParams()
    }

    /**
     * Posts the metadata to the service root and returns the full clusters payload inside a
     * result.
     */
    suspend fun getPhotoClusters(photoMetaData: List<PhotoClustersPhotoMetaData>) = apiCall {
        api.postIndex(photoMetaData)
    }

    /**
     * Takes the same input as getPhotoClusters but posts it to single-cluster.
     */
    suspend fun getSinglePhotoCluster(photoMetaData: List<PhotoClustersPhotoMetaData>) = apiCall {
        api.postSingleCluster(photoMetaData)
    }

    /**
     * Bypasses apiCall, so network and HTTP exceptions reach the caller unchanged.
     */
    suspend fun logPerfectPhotoCluster(clusterId: String, timeStamp: Long) {
        val body = PhotoClustersLogPerfectClusterBody(
            clusterId,
            timeStamp
        )

        api.postLogPerfectCluster(body)
    }

    companion object {
        /**
         * The first lambda wraps the value in Success and the third wraps an IOException in
         * NetworkError. The second and fourth both yield GenericError, so callers cannot tell
         * those two error paths apart.
         */
        private suspend fun <T> apiCall(block: suspend () -> PhotoClustersApiResponse<T>): PhotoClustersApiResult<T> =
            apiCallUtil(
                { PhotoClustersApiResult.Success(it) },
                { err ->
                    PhotoClustersApiResult.GenericError(err)
                },
                { ioException ->
                    PhotoClustersApiResult.NetworkError(ioException)
                },
                { err ->
                    PhotoClustersApiResult.GenericError(err)
                },
                block
            )
    }
}
