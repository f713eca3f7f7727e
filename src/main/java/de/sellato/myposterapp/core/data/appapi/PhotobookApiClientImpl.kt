/*
 * Gives typed access to photobook order, photobook data, price and template endpoints through two
 * injected API interfaces. Order and price calls go through wrapAppApiCall, and data calls share
 * one cached response. Template calls turn image lists into a request body and post it along with
 * the normalized backend URL.
 */
package de.sellato.myposterapp.core.data.appapi

import android.content.Context
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.api.PayloadAppApiResponse
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.order.model.api.PhotobookOrderResponse
import de.sellato.myposterapp.photobook.model.Photobook
import de.sellato.myposterapp.photobook.model.PhotobookComposition
import de.sellato.myposterapp.photobook.model.PhotobookData
import de.sellato.myposterapp.photobook.model.PhotobookTemplate
import de.sellato.myposterapp.photobook.model.api.PhotobookTemplateOption
import de.sellato.myposterapp.photobook.model.api.PhotobookTemplateRequestBody
import de.sellato.myposterapp.photobook.model.api.PhotobookTemplateRequestImage
import de.sellato.myposterapp.photobook.model.api.PhotobookTemplateRequestPhotobook
import io.reactivex.Single
import okhttp3.OkHttpClient
import java.lang.ref.SoftReference
import java.util.Date

/**
 * eventHandler is given to doOnEvent, so it gets either the photobook data response or the error
 * from a network fetch; it is not called on a cache hit.
 */
class PhotobookApiClientImpl(
    client: OkHttpClient,
    private val photobookApi: PhotobookApi,
    private val photobookTemplateApi: PhotobookTemplateApi,
    photobookTemplateBaseUrl: String,
    backendUrl: String,
    context: Context,
    private val eventHandler: (Any?, Throwable?) -> Unit,
) {

    init {
        context.getString(R.string.web_api_postfix)
    }

    /**
     * Only one trailing slash is removed, so "host/api/" becomes "host/api" and "host/api//"
     * becomes "host/api/".
     */
    private val normalizedBackendUrl = backendUrl.removeSuffix("/")

    /**
     * Both data getters share this cache, so a fetch by one can serve the other. Only responses
     * with a non-null payload are stored. The garbage collector may clear the soft reference, and
     * the next call then fetches again.
     */
    internal var photobookDataResponse: SoftReference<PayloadAppApiResponse<PhotobookData>>? = null

    suspend fun getPhotobookArticle(
        articleNumber: String,
    ) = wrapAppApiCall {
        photobookApi.getPhotobookOrder(articleNumber)
    }

    suspend fun createPhotobookArticle(
        composition: PhotobookComposition
    ): AppApiResult<PhotobookOrderResponse> = wrapAppApiCall {
        photobookApi.postPhotobookOrder(composition)
    }

    suspend fun updatePhotobookArticle(
        articleNumber: String,
        composition: PhotobookComposition,
    ): AppApiResult<PhotobookOrderResponse> = wrapAppApiCall {
        photobookApi.putPhotobookOrder(articleNumber, composition)
    }

    /**
     * The lock covers only the cache read and building the chain. The cache write in doOnSuccess
     * runs later, when a subscriber gets the response.
     */
    fun getPhotobookData(): Single<PhotobookData> = synchronized(this) {
        photobookDataResponse?.get()?.let {
            // A hit returns at once through Single.just, with no network call and no eventHandler
            // call.
            return@synchronized Single.just(it.requirePayload())
        }

        // On a miss, each subscription starts a new request. The response is cached before map
        // unwraps its payload.
        return@synchronized photobookApi.getPhotobookData()
            .doOnEvent(eventHandler)
            .doOnSuccess { if (it.payload != null) photobookDataResponse = SoftReference(it) }
            .map { it.requirePayload() }
    }

    /**
     * No lock is taken here, so this can run at the same time as getPhotobookData and race on the
     * cache.
     */
    suspend fun getPhotobookDataSuspend(): AppApiResult<PhotobookData> {
        photobookDataResponse?.get()?.let {
            return AppApiResult.Success(it)
        }

        return wrapAppApiCall {
            // The response is cached inside the wrapped call, so the write happens only once the
            // request has returned a response.
            photobookApi.getPhotobookDataSuspend().also { response ->
                if (response.payload != null) {
                    photobookDataResponse = SoftReference(response)
                }
            }
        }
    }

    suspend fun getPhotobookPrice(
        photobook: Photobook,
        type: RefinementType
    ) = wrapAppApiCall {
        // The five photobook attributes are passed in a fixed order, with the refinement type
        // last.
        photobookApi.getPhotobookPrice(
            photobook.printing,
            photobook.cover,
            photobook.binding,
            photobook.paper,
            photobook.format,
            type
        )
    }

    fun getPhotobookTemplateOptions(
        photobook: PhotobookTemplateRequestPhotobook,
        templateId: Long,
        images: List<Image>,
        coverImages: List<Image>,
        uuid: String,
        dateStarted: Date,
    ): Single<List<PhotobookTemplateOption>> {
        // map keeps list order, so images and cover images reach the server in the order the
        // caller gave them.
        val requestBody = PhotobookTemplateRequestBody(
            photobook = photobook,
            templateId = templateId,
            images = images.map(PhotobookTemplateRequestImage::fromImage),
            coverImages = coverImages.map(PhotobookTemplateRequestImage::fromImage),
            uuid = uuid,
            dateStarted = dateStarted,
        )
        return photobookTemplateApi.postTemplateOptions(requestBody, normalizedBackendUrl)
    }

    fun getPhotobookTemplate(
        photobook: PhotobookTemplateRequestPhotobook,
        templateId: Long,
        coverImages: List<Image>,
        pageImages: List<Image>,
        uuid: String,
        dateStarted: Date,
    ): Single<PhotobookTemplate> {
        // The parameter order differs from getPhotobookTemplateOptions: coverImages comes before
        // pageImages, and pageImages fills the images field.
        val requestBody = PhotobookTemplateRequestBody(
            photobook = photobook,
            templateId = templateId,
            images = pageImages.map(PhotobookTemplateRequestImage::fromImage),
            coverImages = coverImages.map(PhotobookTemplateRequestImage::fromImage),
            uuid = uuid,
            dateStarted = dateStarted,
        )
        return photobookTemplateApi.postTemplate(requestBody, normalizedBackendUrl)
    }

    /**
     * A success maps to Result.success. IO errors, HTTP errors and any other error all map to
     * Result.failure, so callers can tell them apart only by the exception type. The request body
     * is built inside the request lambda, so any failure while building it reaches the same
     * handlers.
     */
    suspend fun getPhotobookTemplateSuspend(
        photobook: PhotobookTemplateRequestPhotobook,
        templateId: Long,
        coverImages: List<Image>,
        pageImages: List<Image>,
        uuid: String,
        dateStarted: Date,
    ) = apiCall<PhotobookTemplate, Result<PhotobookTemplate>>(
        onResult = { Result.success(it) },
        onIOException = { Result.failure(it) },
        onHttpException = { Result.failure(it) },
        onError = { Result.failure(it) },
        request = {
            val requestBody = PhotobookTemplateRequestBody(
                photobook = photobook,
                templateId = templateId,
                images = pageImages.map(PhotobookTemplateRequestImage::fromImage),
                coverImages = coverImages.map(PhotobookTemplateRequestImage::fromImage),
                uuid = uuid,
                dateStarted = dateStarted,
            )
            photobookTemplateApi.postTemplateSuspend(requestBody, normalizedBackendUrl)
        }
    )
}
