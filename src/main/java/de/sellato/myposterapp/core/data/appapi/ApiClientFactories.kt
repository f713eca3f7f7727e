/*
 * Builds the feature API clients from one AppApiClientImpl, which provides the HTTP client, the
 * base URL, the JSON format and the response handling. The calendar and card clients get a
 * Retrofit service from createAppApi. The photobook and photo-cluster clients are passed with the
 * context to their own factory or provider, which is invoked at once.
 */
package de.sellato.myposterapp.core.data.appapi

import android.content.Context
import de.sellato.myposterapp.core.data.photoclusters.PhotoClustersApiClientImpl
import de.sellato.myposterapp.core.ui.view.PhotobookApiClientFactory
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Calendar and card endpoints live under the app API base URL and share the main OkHttp client.
 */
private fun <T> AppApiClientImpl.createAppApi(service: Class<T>): T = Retrofit.Builder()
  .callFactory(okHttpClient)
  .baseUrl(appApiBaseUrl)
  .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
  .addConverterFactory(apiJsonFormat.asConverterFactory("application/json".toMediaType()))
  .build()
  .create(service)

internal fun createPhotobookApiClient(context: Context, impl: AppApiClientImpl): PhotobookApiClientImpl =
  PhotobookApiClientFactory(impl, context).invoke()

/**
 * The same impl::onApiResponse reference fills both callback parameters of the calendar client.
 */
internal fun createCalendarApiClient(impl: AppApiClientImpl): CalendarApiClientImpl =
  CalendarApiClientImpl(impl.createAppApi(CalendarApi::class.java), impl::onApiResponse, impl::onApiResponse)

/**
 * Unlike the calendar client, the card client takes a single response callback.
 */
internal fun createCardApiClient(impl: AppApiClientImpl): CardApiClientImpl =
  CardApiClientImpl(impl.createAppApi(CardApi::class.java), impl::onApiResponse)

internal fun createPhotoClustersApiClient(context: Context, impl: AppApiClientImpl): PhotoClustersApiClientImpl =
  PhotoClustersClientProvider(context, impl).invoke()
