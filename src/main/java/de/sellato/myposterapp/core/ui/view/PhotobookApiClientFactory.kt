/*
 * Each call builds a new photobook API client. It creates a Retrofit for the template base URL on
 * the shared OkHttp client, with JSON parsed by apiJsonFormat. It then combines that template API
 * with the existing client's photobook API, URLs, context and response callback.
 */
package de.sellato.myposterapp.core.ui.view

import android.content.Context
import de.sellato.myposterapp.core.data.appapi.AppApiClientImpl
import de.sellato.myposterapp.core.data.appapi.PhotobookApiClientImpl
import de.sellato.myposterapp.core.data.appapi.PhotobookTemplateApi
import de.sellato.myposterapp.core.data.appapi.apiJsonFormat
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory

class PhotobookApiClientFactory(private val impl: AppApiClientImpl, private val context: Context) :
	() -> PhotobookApiClientImpl
{
	override operator fun invoke(): PhotobookApiClientImpl
	{
		val templateRetrofit = Retrofit.Builder()
			.client(impl.okHttpClient)
			.baseUrl(impl.photobookTemplateBaseUrl)
			.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
			.addConverterFactory(apiJsonFormat.asConverterFactory("application/json".toMediaType()))
			.build()

		val templateApi = templateRetrofit.create(PhotobookTemplateApi::class.java)

		return PhotobookApiClientImpl(
			impl.okHttpClient,
			impl.photobookApi,
			templateApi,
			impl.photobookTemplateBaseUrl,
			impl.backendUrl,
			context,
			impl::onApiResponse
		)
	}
}
