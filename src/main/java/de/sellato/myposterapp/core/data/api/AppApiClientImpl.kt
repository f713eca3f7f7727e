/*
 * Implements the app's backend client. It builds OkHttp clients and several Retrofit services on
 * top of them, and wraps each endpoint in an RxJava Single or Completable. Most calls pass their
 * result or HTTP error to onApiResponse, which maps the message code to cache clearing, logout or
 * events for the registered handlers. One shared Headers value holds the session id, data version,
 * device and locale data and the customer token. The request interceptor copies it onto every
 * outgoing request, and the response interceptor updates it, and its persisted copy, from headers
 * the server sends back.
 */
package de.sellato.myposterapp.core.data.api

import android.content.Context
import android.os.Build

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.initialdata.InitialDataPersistence
import de.sellato.myposterapp.core.data.order.OrderPersistence
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.type.api.ApiError
import de.sellato.myposterapp.core.type.api.ApiEvent
import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.ApiStatusCode
import de.sellato.myposterapp.core.type.api.EmptyApiResponse
import de.sellato.myposterapp.core.type.api.Message
import de.sellato.myposterapp.core.type.api.account.EmailStatusRequestBody
import de.sellato.myposterapp.core.type.api.account.EmailStatusResponseBody
import de.sellato.myposterapp.core.type.api.account.LoginRequestBody
import de.sellato.myposterapp.core.type.api.account.LoginSocialRequestBody
import de.sellato.myposterapp.core.type.api.account.PushRegistrationBody
import de.sellato.myposterapp.core.type.api.account.PutCustomerRequestBody
import de.sellato.myposterapp.core.type.api.account.RegisterRequestBody
import de.sellato.myposterapp.core.type.api.account.ResetPasswordRequestBody
import de.sellato.myposterapp.core.type.api.account.SocialLoginResult
import de.sellato.myposterapp.core.type.api.order.CreateCustomerPhotobookResponse
import de.sellato.myposterapp.core.type.api.order.OrderRequest
import de.sellato.myposterapp.core.type.api.order.OrderResponse
import de.sellato.myposterapp.core.type.api.order.PhotobookOrderResponse
import de.sellato.myposterapp.core.type.api.order.ReorderRequestBody
import de.sellato.myposterapp.core.type.api.payment.AddressValidationError
import de.sellato.myposterapp.core.type.api.payment.AdyenPaymentDetailsRequest
import de.sellato.myposterapp.core.type.api.payment.AdyenPaymentDetailsResponse
import de.sellato.myposterapp.core.type.api.payment.AdyenPaymentRequest
import de.sellato.myposterapp.core.type.api.payment.AdyenPaymentResponse
import de.sellato.myposterapp.core.type.api.payment.CompleteBraintreePaymentRequest
import de.sellato.myposterapp.core.type.api.payment.CompleteZeroPaymentRequest
import de.sellato.myposterapp.core.type.api.payment.CompletedOrder
import de.sellato.myposterapp.core.type.api.payment.Customer
import de.sellato.myposterapp.core.type.api.payment.CustomerTitle
import de.sellato.myposterapp.core.type.api.payment.ValidateAddress
import de.sellato.myposterapp.core.type.api.photobook.CustomerPhotobook
import de.sellato.myposterapp.core.type.api.photobook.PhotobookTemplate
import de.sellato.myposterapp.core.type.api.photobook.PhotobookTemplateOption
import de.sellato.myposterapp.core.type.api.photobook.PhotobookTemplateRequestBody
import de.sellato.myposterapp.core.type.api.photobook.PhotobookTemplateRequestImage
import de.sellato.myposterapp.core.type.api.photobook.PhotobookTemplateRequestPhotobook
import de.sellato.myposterapp.core.type.api.photoboxprice.PhotoboxPriceResponse
import de.sellato.myposterapp.core.type.api.price.PriceRequest
import de.sellato.myposterapp.core.type.api.price.PriceResponse
import de.sellato.myposterapp.core.type.api.sharedalbums.CreateSharedAlbumRequestBody
import de.sellato.myposterapp.core.type.domain.Address
import de.sellato.myposterapp.core.type.domain.Image
import de.sellato.myposterapp.core.type.domain.InitialData
import de.sellato.myposterapp.core.type.domain.account.CustomerOrder
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookCanvas
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookComposition
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookData
import de.sellato.myposterapp.core.type.domain.photoclusters.PhotoClustersPhotoMetaData
import de.sellato.myposterapp.core.type.domain.photoclusters.PhotoClustersResponse
import de.sellato.myposterapp.core.type.domain.sharedalbums.SharedAlbumDetail
import de.sellato.myposterapp.core.type.domain.sharedalbums.SharedAlbumImage
import de.sellato.myposterapp.core.type.domain.sharedalbums.SharedAlbumInfo
import de.sellato.myposterapp.core.util.AndroidUtils
import de.sellato.myposterapp.core.util.isTestEnvironment

import io.reactivex.Completable
import io.reactivex.Single

import java.io.File
import java.io.IOException
import java.lang.ref.SoftReference
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Cache
import okhttp3.Credentials
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import io.reactivex.schedulers.Schedulers

/**
 * Takes two Gson instances: gson serves most services and all manual JSON work, while
 * nullSerializationGson is used only by the photobook service. The Context is used only while the
 * properties below are initialised and is not kept.
 */
class AppApiClientImpl(
    context: Context,
    private val gson: Gson,
    nullSerializationGson: Gson,
    private val appState: AppState,
    private val appApiClientPersistence: AppApiClientPersistence,
    private val initialDataPersistence: InitialDataPersistence,
    private val orderPersistence: OrderPersistence,
    private val customerDataStorage: CustomerDataStorage,
    private val settingsStorage: SettingsStorage
) : AppApiClient {

    /**
     * All base URLs are read once, at construction. Changing the stored backend URL later has no
     * effect on an existing instance. The app and web API share backendUrl with different
     * postfixes, while the template and cluster services have their own bases.
     */
    private val backendUrl = settingsStorage.backendUrl
    private val appApiBaseUrl = backendUrl + context.getString(R.string.app_api_postfix)
    private val webApiBaseUrl = backendUrl + context.getString(R.string.web_api_postfix)
    private val photobookTemplateBaseUrl = context.getString(R.string.photobook_template_base_url)
    private val photoClustersBaseUrl = context.getString(R.string.photo_clusters_base_url)

    /**
     * Kept in its own subdirectory of the app cache so that evictAll in clearCache only removes
     * HTTP responses.
     */
    private val cacheDir = File(context.cacheDir, "app_api_cache")
    /**
     * The upload client reuses the first client's Cache instance rather than opening a second
     * Cache on the same directory. The !! cannot fail, because createOkHttpClient always sets a
     * cache. Read and write timeouts are 180 seconds here and 300 seconds for uploads.
     */
    private val client = createOkHttpClient(createCache(), 180L)
    private val imageUploadClient = createOkHttpClient(client.cache!!, 300L)
    /**
     * The call adapter subscribes every Retrofit call on the io scheduler, so doOnEvent callbacks
     * and handler events run on io threads.
     */
    private val api = Retrofit.Builder()
        .client(client)
        .baseUrl(appApiBaseUrl)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(AppApi::class.java)
    /**
     * Differs from api only in its converter, which uses nullSerializationGson for photobook
     * bodies and responses.
     */
    private val photobookApi = Retrofit.Builder()
        .client(client)
        .baseUrl(appApiBaseUrl)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .addConverterFactory(GsonConverterFactory.create(nullSerializationGson))
        .build()
        .create(PhotobookApi::class.java)
    /**
     * Built on imageUploadClient so that image uploads get the longer read and write timeout.
     */
    private val imageUploadApi = Retrofit.Builder()
        .client(imageUploadClient)
        .baseUrl(appApiBaseUrl)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(ImageUploadApi::class.java)
    /**
     * Uses its own base URL but still goes through client, so the shared request headers and the
     * disk cache apply here too.
     */
    private val photobookTemplateApi = Retrofit.Builder()
        .client(client)
        .baseUrl(photobookTemplateBaseUrl)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(PhotobookTemplateApi::class.java)
    private val photoClustersApi = Retrofit.Builder()
        .client(client)
        .baseUrl(photoClustersBaseUrl)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(PhotoClustersApi::class.java)
    /**
     * Configured exactly like api but exposes the shared album endpoints through a separate
     * interface.
     */
    private val sharedAlbumsApi = Retrofit.Builder()
        .client(client)
        .baseUrl(appApiBaseUrl)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()
        .create(SharedAlbumsApi::class.java)

    /**
     * Held softly, so the garbage collector may drop it under memory pressure. getPhotobookData
     * then fetches it again.
     */
    private var photobookData: SoftReference<PhotobookData>? = null

    /**
     * Connect timeout is fixed at 15 seconds, and timeout sets both read and write. Application
     * interceptors run in the order they are added, so the request headers are applied before the
     * response is inspected, and the logger added last sees the final headers.
     */
    private fun createOkHttpClient(cache: Cache, timeout: Long): OkHttpClient {
        val clientBuilder = OkHttpClient.Builder()
            .cache(cache)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .writeTimeout(timeout, TimeUnit.SECONDS)
            .addInterceptor(this::requestHeadersInterceptor)
            .addInterceptor(this::responseHeadersInterceptor)
        // Body logging is enabled only in test builds, and both authorization headers are redacted
        // from the log.
        if (isTestEnvironment()) {
            clientBuilder.addInterceptor(
                HttpLoggingInterceptor().apply {
                    level = HttpLoggingInterceptor.Level.BODY
                    redactHeader("Authorization")
                    redactHeader("X-Customer-Authorization")
                }
            )
        }

        return clientBuilder.build()
    }

    /**
     * Set by onApiResponse from the most recent HTTP error body. handleAddressError parses it
     * again, because the body stream can only be read once.
     */
    override var lastErrorBody: String? = null

    /**
     * Initialised after the Retrofit services, but the interceptors read it only when a request
     * runs, so it is set by then. It is replaced as a whole rather than mutated, because Headers
     * is immutable.
     */
    private var headers = createHeaders()
    override var lastApiError: ApiError? = null
    /**
     * Remembers the last order number for which ORDER_ALREADY_COMPLETED was sent, so repeated
     * errors for the same order fire the event only once.
     */
    private var alreadyCompletedOrderNumber: String? = null
    /**
     * Add and remove swap in a new immutable set, so invokeApiEventHandlers iterates over a
     * snapshot. Adding the same function twice keeps one entry, and removal needs the same
     * function instance that was added.
     */
    private var apiEventHandlers = setOf<(ApiEvent, String?) -> Unit>()

    /**
     * doOnEvent passes both the success value and the error to onApiResponse, so error codes are
     * handled even when the caller only subscribes to results.
     */
    override fun getInitialData(): Single<ApiResponse<InitialData>> =
        api.getInitialData()
            .doOnEvent(::onApiResponse)

    /**
     * A cached value is returned without any network call. Otherwise the fetched payload is
     * unwrapped with requirePayload and cached only on success, so a failed fetch leaves the cache
     * empty.
     */
    override fun getPhotobookData(): Single<PhotobookData> {
        val cachedPhotobookData = photobookData?.get()
        return if (cachedPhotobookData != null) {
            Single.just(cachedPhotobookData)
        } else {
            photobookApi.getPhotobookData()
                .doOnEvent(::onApiResponse)
                .map { it.requirePayload() }
                .doOnSuccess { photobookData = SoftReference(it) }
        }
    }

    /**
     * Images are converted with PhotobookTemplateRequestImage.fromImage. Page images fill the body
     * slot before cover images.
     */
    override fun getPhotobookTemplateOptions(
        photobook: PhotobookTemplateRequestPhotobook,
        pageCount: Int,
        images: List<Image>,
        coverImages: List<Image>,
        uuid: String,
        dateStarted: Date
    ): Single<List<PhotobookTemplateOption>> = photobookTemplateApi.postTemplateOptions(
        PhotobookTemplateRequestBody(
            photobook,
            pageCount,
            images.map(PhotobookTemplateRequestImage.Companion::fromImage),
            coverImages.map(PhotobookTemplateRequestImage.Companion::fromImage),
            uuid,
            dateStarted
        )
    )

    /**
     * The parameter order differs from getPhotobookTemplateOptions, with cover images first. The
     * body is still built with pageImages in the first image slot and coverImages in the second,
     * the same layout as the options request.
     */
    override fun getPhotobookTemplate(
        photobook: PhotobookTemplateRequestPhotobook,
        pageCount: Int,
        coverImages: List<Image>,
        pageImages: List<Image>,
        uuid: String,
        dateStarted: Date
    ): Single<PhotobookTemplate> = photobookTemplateApi.postTemplate(
        PhotobookTemplateRequestBody(
            photobook,
            pageCount,
            pageImages.map(PhotobookTemplateRequestImage.Companion::fromImage),
            coverImages.map(PhotobookTemplateRequestImage.Companion::fromImage),
            uuid,
            dateStarted
        )
    )

    /**
     * Bypasses Retrofit and posts the canvas JSON straight through client, so the interceptors
     * still add the shared headers. The result is not passed to onApiResponse. The query string is
     * appended directly to webApiBaseUrl, and the basic auth from createRequestBuilder is added
     * only in test builds.
     */
    override fun renderPhotobookCanvas(canvas: PhotobookCanvas, pixelWidth: Int): Single<ByteArray> {
        val requestBody = gson.toJson(canvas)
            .toRequestBody("application/json".toMediaTypeOrNull())
        val request = createRequestBuilder()
            .post(requestBody)
            .url("${webApiBaseUrl}photobook-canvas-render?pixelWidth=$pixelWidth")
            .build()
        // fromCallable delays the blocking execute until subscription, on the io scheduler. A
        // non-2xx response is closed and turned into an IOException such as "HTTP 503", and a
        // missing body also throws IOException. bytes() reads the body fully and closes it.
        return Single.fromCallable {
            client.newCall(request)
                .execute()
                .also { if (!it.isSuccessful) { it.close(); throw IOException("HTTP ${it.code}") } }
                .body
                ?.bytes()
                ?: throw IOException()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Returns the raw cluster response. No onApiResponse hook is attached, so its errors never
     * trigger API events.
     */
    override fun getPhotoClusters(data: List<PhotoClustersPhotoMetaData>): Single<PhotoClustersResponse> =
        photoClustersApi.postPhotoClusters(data)

    override fun getSharedAlbum(id: Int): Single<ApiResponse<SharedAlbumDetail>> =
        sharedAlbumsApi.getSharedAlbum(id).doOnEvent(::onApiResponse)

    override fun getSharedAlbums(): Single<ApiResponse<List<SharedAlbumInfo>>> =
        sharedAlbumsApi.getSharedAlbums().doOnEvent(::onApiResponse)

    override fun createSharedAlbum(name: String): Single<ApiResponse<SharedAlbumDetail>> =
        sharedAlbumsApi.postSharedAlbum(CreateSharedAlbumRequestBody(name))
            .doOnEvent(::onApiResponse)

    override fun updateSharedAlbum(id: Int, name: String): Single<ApiResponse<SharedAlbumDetail>> =
        sharedAlbumsApi.putSharedAlbum(id, CreateSharedAlbumRequestBody(name))
            .doOnEvent(::onApiResponse)

    /**
     * ignoreElement drops the success value, but errors still propagate after onApiResponse has
     * seen them.
     */
    override fun deleteSharedAlbum(id: Int): Completable =
        sharedAlbumsApi.deleteSharedAlbum(id).doOnEvent(::onApiResponse).ignoreElement()

    /**
     * The image's uploadId is used as the image id in the shared album path.
     */
    override fun uploadSharedAlbumImage(
        id: Int,
        image: Image,
        data: RequestBody
    ): Single<ApiResponse<SharedAlbumImage>> =
        sharedAlbumsApi.putSharedAlbumImage(id, image.uploadId, data).doOnEvent(::onApiResponse)

    override fun deleteSharedAlbumImage(id: Int, imageId: String): Completable =
        sharedAlbumsApi.deleteSharedAlbumImage(id, imageId).doOnEvent(::onApiResponse).ignoreElement()

    /**
     * The request is split into a query map and a separate formatTypes argument.
     */
    override fun getPrice(priceRequest: PriceRequest): Single<ApiResponse<PriceResponse>> =
        api.getPrice(priceRequest.toQueryMap(), priceRequest.formatTypes)
            .doOnEvent(::onApiResponse)

    override fun getPhotoboxPrice(): Single<ApiResponse<PhotoboxPriceResponse>> =
        api.getPhotoboxPrice()
            .doOnEvent(::onApiResponse)

    override fun createOrder(order: OrderRequest): Single<ApiResponse<OrderResponse>> =
        api.createOrder(order)
            .doOnEvent(::onApiResponse)

    override fun updateOrder(
        orderNumber: String,
        order: OrderRequest
    ): Single<ApiResponse<OrderResponse>> =
        api.updateOrder(orderNumber, order)
            .doOnEvent(::onApiResponse)

    /**
     * Unwraps the payload, so a missing payload fails the Single. updatePhotobookArticle below
     * instead returns the whole ApiResponse to the caller.
     */
    override fun addPhotobookArticle(composition: PhotobookComposition): Single<PhotobookOrderResponse> =
        photobookApi.postPhotobookOrder(composition)
            .doOnEvent(::onApiResponse)
            .map { it.requirePayload() }

    override fun updatePhotobookArticle(
        articleNumber: String,
        composition: PhotobookComposition
    ): Single<ApiResponse<PhotobookOrderResponse>> =
        photobookApi.putPhotobookOrder(articleNumber, composition)
            .doOnEvent(::onApiResponse)

    /**
     * Either number may be null. Both are passed unchanged in the request body.
     */
    override fun reorder(
        orderNumber: String?,
        reorderNumber: String?
    ): Single<ApiResponse<OrderResponse>> =
        api.reorder(ReorderRequestBody(orderNumber, reorderNumber))
            .doOnEvent(::onApiResponse)

    /**
     * Uses the long-timeout upload service. No onApiResponse hook is attached, so upload errors
     * are only seen by the subscriber.
     */
    override fun uploadImage(image: Image, checksum: String, data: RequestBody): Completable =
        imageUploadApi.uploadImage(image.uploadId, image.providerType.id, checksum, data)

    /**
     * Maps the payload to its list of image ids, without the onApiResponse hook.
     */
    override fun getUploadedImages(): Single<List<String>> =
        api.getUploadedImages().map { it.requirePayload().imageIds }

    override fun getBraintreeToken(orderNumber: String): Single<String> =
        api.getBraintreeToken(orderNumber)
            .doOnEvent(::onApiResponse)
            .map { it.requirePayload().token }

    /**
     * doOnError must stay after doOnEvent. onApiResponse stores lastErrorBody for this error
     * first, and handleAddressError then parses that stored text to raise an
     * AddressValidationException.
     */
    override fun completeBraintreePayment(
        orderNumber: String,
        request: CompleteBraintreePaymentRequest
    ): Single<CompletedOrder> =
        api.completeBraintreePayment(orderNumber, request)
            .doOnEvent(::onApiResponse)
            .doOnError(::handleAddressError)
            .map { it.requirePayload().order }

    override fun getKlarnaSnippet(orderNumber: String, isFullSnippet: Boolean): Single<String> =
        api.getKlarnaSnippet(orderNumber, isFullSnippet)
            .doOnEvent(::onApiResponse)
            .map { it.requirePayload().snippet }

    override fun validateAddress(
        orderNumber: String,
        validateAddress: ValidateAddress
    ): Completable =
        api.validateAddress(orderNumber, validateAddress)
            .doOnEvent(::onApiResponse)
            .doOnError(::handleAddressError)
            .ignoreElement()

    override fun updateShippingAddress(orderNumber: String, address: Address): Single<Address> =
        api.updateShippingAddress(orderNumber, address)
            .doOnEvent(::onApiResponse)
            .doOnError(::handleAddressError)
            .map { it.requirePayload().shippingAddress }

    /**
     * Returns the payload's toString() text instead of a typed object.
     */
    override fun getAdyenPaymentMethods(orderNumber: String, countryCode: String): Single<String> =
        api.getAdyenPaymentMethods(orderNumber, countryCode)
            .doOnEvent(::onApiResponse)
            .map { it.requirePayload().toString() }

    override fun adyenPayment(
        orderNumber: String,
        paymentMethod: JsonObject,
        returnUrl: String
    ): Single<AdyenPaymentResponse> =
        api.putAdyenPayment(
            orderNumber,
            AdyenPaymentRequest(paymentMethod, returnUrl)
        )
            .doOnEvent(::onApiResponse)
            .map { it.requirePayload() }

    override fun adyenPaymentDetails(paymentDetails: JsonObject): Single<AdyenPaymentDetailsResponse> =
        api.postAdyenPaymentDetails(AdyenPaymentDetailsRequest(paymentDetails))
            .doOnEvent(::onApiResponse)
            .map { it.requirePayload() }

    override fun completeZeroPayment(
        orderNumber: String,
        request: CompleteZeroPaymentRequest
    ): Single<CompletedOrder> =
        api.completeZeroPayment(orderNumber, request)
            .doOnEvent(::onApiResponse)
            .doOnError(::handleAddressError)
            .map { it.requirePayload().order }

    override fun getEmailStatus(email: String): Single<EmailStatusResponseBody> =
        api.getEmailStatus(EmailStatusRequestBody(email))
            .doOnEvent(::onApiResponse)
            .map { response -> response.requirePayload() }

    /**
     * The customer token is not read from this body. If the response carries a new
     * X-Customer-Authorization header, the response interceptor persists it and applies it to
     * later requests.
     */
    override fun login(email: String, password: String): Single<Customer> =
        api.login(LoginRequestBody(email, password))
            .doOnEvent(::onApiResponse)
            .map {
                it.requirePayload().data.toCustomer()
            }

    /**
     * A missing created flag is reported as false, meaning an existing account.
     */
    override fun loginFacebook(token: String): Single<SocialLoginResult> =
        api.loginFacebook(LoginSocialRequestBody(token))
            .doOnEvent(::onApiResponse)
            .map {
                val payload = it.requirePayload()
                SocialLoginResult(
                    payload.data.toCustomer(),
                    payload.created ?: false
                )
            }

    override fun loginGoogle(token: String): Single<SocialLoginResult> =
        api.loginGoogle(LoginSocialRequestBody(token))
            .doOnEvent(::onApiResponse)
            .map {
                val payload = it.requirePayload()
                SocialLoginResult(
                    payload.data.toCustomer(),
                    payload.created ?: false
                )
            }

    /**
     * Only drops the token from the in-memory headers. The stored token is untouched, so
     * clearCache or a new instance would send it again unless it is also cleared from
     * customerDataStorage.
     */
    override fun logout() {
        removeHeaders("X-Customer-Authorization")
    }

    override fun register(
        firstname: String,
        lastname: String,
        email: String,
        password: String
    ): Single<Customer> =
        api.register(RegisterRequestBody(firstname, lastname, email, password))
            .doOnEvent(::onApiResponse)
            .map { it.requirePayload().data.toCustomer() }

    override fun resetPassword(email: String): Completable =
        api.resetPassword(ResetPasswordRequestBody(email))
            .doOnEvent(::onApiResponse)
            .ignoreElement()

    /**
     * Not part of the interface. onAuthTokenChanged uses it to refresh the stored customer after a
     * token change.
     */
    fun getCustomer(): Single<Customer> =
        api.getCustomer()
            .doOnEvent(::onApiResponse)
            .map { it.requirePayload().data.toCustomer() }

    /**
     * Every field is nullable and passed unchanged in the request body.
     */
    override fun updateCustomer(
        title: CustomerTitle?,
        firstName: String?,
        lastName: String?,
        email: String?,
        birthday: Date?,
        phoneNumber: String?,
        mobileNumber: String?
    ): Single<Customer> =
        api.putCustomer(
            PutCustomerRequestBody(
                title,
                firstName,
                lastName,
                email,
                birthday,
                phoneNumber,
                mobileNumber
            )
        )
            .doOnEvent(::onApiResponse)
            .map { it.requirePayload().data.toCustomer() }

    override fun getCustomerOrders(): Single<List<CustomerOrder>> =
        api.getCustomerOrders()
            .doOnEvent(::onApiResponse)
            .map { it.requirePayload().orders }

    /**
     * A null payload becomes an empty list instead of an error, unlike the other photobook reads,
     * which use requirePayload.
     */
    override fun getCustomerPhotobooks(): Single<List<CustomerPhotobook>> =
        photobookApi.getCustomerPhotobooks()
            .doOnEvent(::onApiResponse)
            .map { it.payload.orEmpty() }

    override fun getCustomerPhotobook(id: Int): Single<PhotobookComposition> =
        photobookApi.getCustomerPhotobook(id)
            .doOnEvent(::onApiResponse)
            .map { it.requirePayload() }

    override fun createCustomerPhotobook(composition: PhotobookComposition): Single<CreateCustomerPhotobookResponse> =
        photobookApi.createCustomerPhotobook(composition)
            .doOnEvent(::onApiResponse)
            .map { it.requirePayload() }

    /**
     * Sent without the onApiResponse hook.
     */
    override fun pushRegistration(token: String): Completable =
        api.pushRegistration(PushRegistrationBody(token))

    override fun updateCustomerPhotobook(
        id: Int,
        composition: PhotobookComposition
    ): Completable =
        photobookApi.updateCustomerPhotobook(id, composition)
            .doOnEvent(::onApiResponse)
            .ignoreElement()

    override fun deleteCustomerPhotobook(id: Int): Completable =
        photobookApi.deleteCustomerPhotobook(id)
            .doOnEvent(::onApiResponse)
            .ignoreElement()

    /**
     * Fetched as raw bytes through client, outside Retrofit. Failure handling matches
     * renderPhotobookCanvas: a non-2xx code or a missing body becomes an IOException, and nothing
     * reaches onApiResponse. The invoice number is appended to the path as given.
     */
    override fun getOrderInvoice(invoiceNumber: String): Single<ByteArray> {
        val request = createRequestBuilder()
            .get()
            .addHeader("X-Customer-Authorization", customerDataStorage.authToken ?: "")
            .url("${appApiBaseUrl}order-invoice/$invoiceNumber")
            .build()
        return Single.fromCallable {
            client.newCall(request)
                .execute()
                .also { if (!it.isSuccessful) { it.close(); throw IOException("HTTP ${it.code}") } }
                .body
                ?.bytes()
                ?: throw IOException()
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Takes an absolute URL instead of a path under a base URL, and skips createRequestBuilder, so
     * no test credentials are added. The call still goes through client, so both interceptors and
     * the disk cache apply.
     */
    override fun getInstructions(url: String): Single<ByteArray> {
        val request = Request.Builder()
            .get()
            .url(url)
            .build()
        return Single.fromCallable {
            client.newCall(request)
                .execute()
                .body
                ?.bytes()
                ?: throw IOException()
        }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Gives the manual requests the same basic auth in test builds. Retrofit calls get none from
     * this method.
     */
    private fun createRequestBuilder(): Request.Builder {
        val requestBuilder = Request.Builder()
        if (isTestEnvironment()) {
            requestBuilder.header("Authorization", Credentials.basic("TEST_USER", "TEST_PASSWORD"))
        }
        return requestBuilder
    }

    override fun addApiEventHandler(handler: (ApiEvent, String?) -> Unit) {
        apiEventHandlers = apiEventHandlers.plus(handler)
    }

    override fun removeApiEventHandler(handler: (ApiEvent, String?) -> Unit) {
        apiEventHandlers = apiEventHandlers.minus(handler)
    }

    /**
     * Deletes only the persisted session headers. The in-memory headers keep the old values until
     * clearCache rebuilds them from persistence.
     */
    override fun clearSessionData() = appApiClientPersistence.deleteSessionData()

    /**
     * Evicts all cached HTTP responses, then rebuilds the headers from persisted session data and
     * stored settings. Any header changed only in memory is reset to its stored value, and headers
     * removed by logout come back from storage.
     */
    override fun clearCache() {
        client.cache?.evictAll()
        headers = createHeaders()
    }

    private fun addHeader(name: String, value: String) {
        addHeaders(listOf(name to value))
    }

    /**
     * Synchronized so that concurrent interceptor threads do not lose each other's updates. set
     * replaces any existing value for a name, so repeated updates never add duplicate headers. The
     * new Headers object is swapped in whole.
     */
    @Synchronized
    private fun addHeaders(headers: List<Pair<String, String>>) {
        this.headers = this.headers.newBuilder()
            .apply {
                headers.forEach { (name, value) -> set(name, value) }
            }
            .build()
    }

    /**
     * removeAll deletes every value under each given name.
     */
    @Synchronized
    private fun removeHeaders(vararg names: String) {
        headers = headers.newBuilder().apply { names.forEach(::removeAll) }.build()
    }

    /**
     * A missing header yields an empty string, so the interceptor sends the header with an empty
     * value rather than leaving it out.
     */
    private fun getHeader(name: String) = headers[name] ?: ""

    /**
     * Cache size limit: 10 MiB, or 10,485,760 bytes.
     */
    private fun createCache() = Cache(
        cacheDir,
        10 * 1024L * 1024L
    )

    /**
     * The locale falls back in three steps. For example, an empty stored initial-data locale with
     * a null settings locale uses AndroidUtils.localeString. Persisted session entries are applied
     * first, so any fixed key set afterwards overrides a stored entry with the same name. A
     * missing auth token is stored as an empty string.
     */
    private fun createHeaders(): Headers {
        val initialDataLocale = initialDataPersistence.initialDataLocale
            .ifEmpty { settingsStorage.localeString ?: AndroidUtils.localeString }
        return Headers.Builder()
            .apply { appApiClientPersistence.sessionData.forEach { (k, v) -> set(k, v) } }
            .set("X-OS-Version", Build.VERSION.SDK_INT.toString())
            .set("X-App-Version", "3.6.3")
            .set("X-Device-Type", AndroidUtils.deviceType)
            .set("X-Device-Manufacturer", Build.MANUFACTURER)
            .set("X-Device-Model-Number", Build.MODEL)
            .set("X-Locale", initialDataLocale)
            .set("X-App-Id", appState.appId)
            .set("X-Customer-Authorization", customerDataStorage.authToken ?: "")
            .build()
    }

    /**
     * header() replaces any value Retrofit already placed on the request. Only the names listed
     * here are copied from the shared headers, so other persisted session entries are never sent.
     * Each value is read fresh per request, so updates take effect on the next call.
     */
    private fun requestHeadersInterceptor(chain: Interceptor.Chain): Response {
        val newRequest = chain.request()
            .newBuilder()
            .header("Accept", "application/json")
            .header("Accept-Charset", "utf-8")
            .header("User-Agent", "sellato-app/3.6.3 (Android)")
            .header("X-Api-Version", "1.6")
            .header("X-App-Session-Id", getHeader("X-App-Session-Id"))
            .header("X-Data-Version", getHeader("X-Data-Version"))
            .header("X-OS-Type", "Android")
            .header("X-OS-Version", getHeader("X-OS-Version"))
            .header("X-App-Version", getHeader("X-App-Version"))
            .header("X-Device-Type", getHeader("X-Device-Type"))
            .header("X-Device-Manufacturer", getHeader("X-Device-Manufacturer"))
            .header("X-Device-Model-Number", getHeader("X-Device-Model-Number"))
            .header("X-Locale", getHeader("X-Locale"))
            .header("X-Channel", "sellato")
            .header("X-App-Id", getHeader("X-App-Id"))
            .header("X-Customer-Authorization", getHeader("X-Customer-Authorization"))
            .build()
        return chain.proceed(newRequest)
    }

    /**
     * Compares the incoming headers against the in-memory values before any of them are changed,
     * then applies session, data version and token updates. The stored order is dropped only after
     * a session change.
     */
    private fun responseHeadersInterceptor(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val responseHeaders = response.headers
        val persistedHeaders = mutableListOf<Pair<String, String>>()

        // A new session id is only taken over from the data endpoint
        val newSessionId = responseHeaders["X-App-Session-Id"]
        // For example, a request path of /v1/data qualifies, but /v1/metadata does not, because
        // the check needs the slash. The new id must also be non-empty and differ from the current
        // one.
        val sessionChanged = response.request
            .url
            .encodedPath
            .endsWith("/data") && !newSessionId.isNullOrEmpty() && newSessionId != headers["X-App-Session-Id"]
        if (sessionChanged) {
            // The !! cannot fail, because sessionChanged already required a non-empty id.
            persistedHeaders.add("X-App-Session-Id" to newSessionId!!)
        }

        val newDataVersion = responseHeaders["X-Data-Version"]
        // Unlike the session id, a new data version is accepted from any endpoint.
        if (!newDataVersion.isNullOrEmpty() && newDataVersion != headers["X-Data-Version"]) {
            persistedHeaders.add("X-Data-Version" to newDataVersion)
        }

        val oldAuthToken = headers["X-Customer-Authorization"]
        val newAuthToken = responseHeaders["X-Customer-Authorization"]
        // Stored through customerDataStorage rather than the session persistence. The in-memory
        // header is updated before onAuthTokenChanged, so the getCustomer call it starts already
        // carries the new token.
        if (!newAuthToken.isNullOrEmpty() && newAuthToken != oldAuthToken) {
            customerDataStorage.persistAuthToken(newAuthToken)
            addHeader("X-Customer-Authorization", newAuthToken)
            onAuthTokenChanged()
        }

        if (persistedHeaders.isNotEmpty()) {
            // Persisted before it is applied in memory, so a later clearCache rebuilds the same
            // values.
            appApiClientPersistence.persistSessionData(persistedHeaders)
            addHeaders(persistedHeaders)
        }

        // The stored order belongs to the previous session
        if (sessionChanged) {
            orderPersistence.persistOrderResponse(null)
        }

        return response
    }

    /**
     * Its signature matches doOnEvent's value and error pair. On success, the value must be an
     * EmptyApiResponse or an ApiResponse, because any other type fails the cast. Both the success
     * message and the parsed error message go to handleErrorCode.
     */
    private fun onApiResponse(response: Any?, t: Throwable?) {
        var message: Message
        var notices: Map<String, List<String>>? = null
        if (t == null && response != null) {
            message = if (response is EmptyApiResponse) {
                response.message
            } else {
                (response as ApiResponse<*>).message
            }
        } else if (t is HttpException) {
            // An HttpException without an error body is ignored, and lastErrorBody keeps its
            // previous value.
            val body = t.response()?.errorBody() ?: return
            try {
                // string() consumes the body, so the text is kept in lastErrorBody for
                // handleAddressError to parse later.
                lastErrorBody = body.string()
                // A body that is not valid ApiError JSON resets lastApiError to null and ends
                // handling without an event.
                lastApiError = try {
                    gson.fromJson(lastErrorBody, ApiError::class.java)
                } catch (e: JsonParseException) {
                    null
                }
                val apiError = lastApiError ?: return
                message = apiError.message
                notices = apiError.notices
            } catch (e: IOException) {
                // If the error body cannot be read, the error is handled as an invalid data
                // version, which clears the cache and raises HARD_UPDATE.
                message = Message("failure", ApiStatusCode.ERROR_INVALID_DATA_VERSION, "")
            }
        } else {
            return
        }
        handleErrorCode(message, notices)
    }

    /**
     * Codes not listed, including success codes, do nothing.
     */
    private fun handleErrorCode(message: Message, notices: Map<String, List<String>>?) {
        when (message.code) {
            ApiStatusCode.ERROR_INVALID_DATA_VERSION -> onInvalidDataVersion()
            ApiStatusCode.ERROR_INVALID_SESSION -> onInvalidSession()
            // Passes the first "global" notice, or null. For example, notices {"global": ["Update
            // now"]} yield "Update now".
            ApiStatusCode.ERROR_APP_UPDATE_REQUIRED -> onKillSwitch(notices?.get("global")?.getOrNull(0))
            ApiStatusCode.ERROR_ORDER_ALREADY_COMPLETED -> onOrderAlreadyCompleted()
            ApiStatusCode.ERROR_INVALID_ORDER -> invokeApiEventHandlers(ApiEvent.INVALID_ORDER)
            // Clears the local login before handlers hear of it, so they see the customer as
            // logged out.
            ApiStatusCode.ERROR_INVALID_CUSTOMER_AUTHORIZATION -> {
                onCustomerAuthMismatch()
                invokeApiEventHandlers(ApiEvent.INVALID_CUSTOMER_AUTHORIZATION)
            }
        }
    }

    /**
     * Does nothing if no order response is stored. Otherwise the event fires once per order
     * number, however many times the server repeats the error.
     */
    private fun onOrderAlreadyCompleted() {
        val orderNumber = orderPersistence.orderResponse?.order?.number
        if (orderNumber != null && orderNumber != alreadyCompletedOrderNumber) {
            alreadyCompletedOrderNumber = orderNumber
            invokeApiEventHandlers(ApiEvent.ORDER_ALREADY_COMPLETED)
        }
    }

    /**
     * clearCache also rebuilds the headers from stored values before the handlers react.
     */
    private fun onKillSwitch(message: String?) {
        clearCache()
        invokeApiEventHandlers(ApiEvent.KILL_SWITCH, message)
    }

    private fun onInvalidDataVersion() {
        clearCache()
        invokeApiEventHandlers(ApiEvent.HARD_UPDATE)
    }

    private fun onInvalidSession() {
        invokeApiEventHandlers(ApiEvent.INVALID_SESSION)
    }

    /**
     * logout removes only the in-memory header. Clearing the stored token as well stops clearCache
     * from bringing it back, and the stored customer is cleared alongside it.
     */
    private fun onCustomerAuthMismatch() {
        logout()
        customerDataStorage.persistAuthToken(null)
        customerDataStorage.persistCustomer(null)
    }

    /**
     * Runs on the network thread inside the interceptor, so the refresh is launched instead of run
     * inline. getCustomer blocks on an IO dispatcher, and the result is persisted on the main
     * dispatcher. Any failure is dropped by runCatching, leaving the previously stored customer in
     * place.
     */
    private fun onAuthTokenChanged() {
        if (customerDataStorage.isLoggedIn) {
            GlobalScope.launch(Dispatchers.Main) {
                runCatching { withContext(Dispatchers.IO) { getCustomer().blockingGet() } }
                    .onSuccess { customerDataStorage.persistCustomer(it) }
            }
        }
    }

    /**
     * Handlers run synchronously on the thread that reported the response, usually an io scheduler
     * thread. Handlers that touch the UI must switch threads themselves.
     */
    private fun invokeApiEventHandlers(event: ApiEvent, message: String? = null) {
        apiEventHandlers.map { handler -> handler(event, message) }
    }

    /**
     * Acts only on HTTP errors that have a body. The body is taken from lastErrorBody, which
     * onApiResponse has already filled for this error, because the stream itself is consumed.
     * Other errors pass through unchanged.
     */
    private fun handleAddressError(throwable: Throwable) {
        if (throwable is HttpException && throwable.response()?.errorBody() != null) {
            val addressValidationError = gson.fromJson<ApiResponse<AddressValidationError>>(
                lastErrorBody,
                object : TypeToken<ApiResponse<AddressValidationError>>() {}.type
            ).requirePayload()
            throw AddressValidationException(addressValidationError)
        }
    }
}
