/*
 * Wraps the app's backend REST API in one client. It builds several Retrofit service interfaces on
 * OkHttp clients that share one in-memory set of request headers, and exposes each endpoint either
 * as a suspend call returning AppApiResult or as an RxJava Single or Completable. The header set
 * is built lazily from persisted session data, device data, locale, app id and auth token. A
 * response interceptor takes a new session id, data version and auth token from response headers,
 * persists them and merges them into that set. Most calls pass their outcome to onApiResponse,
 * which reads the status code and reacts by clearing caches, logging out or notifying registered
 * event handlers.
 */
package de.sellato.myposterapp.core.data.appapi

import android.content.Context
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.isTestEnvironment
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.imageupload.InputStreamRequestBody
import de.sellato.myposterapp.core.data.initialdata.InitialDataPersistence
import de.sellato.myposterapp.core.data.order.OrderPersistence
import de.sellato.myposterapp.core.data.photoclusters.PhotoClustersApiClientImpl
import de.sellato.myposterapp.core.data.settings.BackendUrlProvider
import de.sellato.myposterapp.core.data.settings.SettingsStorage
import de.sellato.myposterapp.core.model.api.AppApiError
import de.sellato.myposterapp.core.model.api.AppApiEvent
import de.sellato.myposterapp.core.model.api.AppApiMessage
import de.sellato.myposterapp.core.model.api.AppApiResponse
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.api.AppApiStatusCode
import de.sellato.myposterapp.core.model.api.EmptyAppApiResponse
import de.sellato.myposterapp.core.model.api.PayloadAppApiResponse
import de.sellato.myposterapp.core.model.api.price.PriceResponse
import de.sellato.myposterapp.core.model.api.sharedalbums.CreateSharedAlbumRequestBody
import de.sellato.myposterapp.core.model.domain.Address
import de.sellato.myposterapp.core.model.domain.CustomerTitle
import de.sellato.myposterapp.core.model.domain.account.api.CustomerResponseBody
import de.sellato.myposterapp.core.model.domain.account.api.LoginSocialRequestBody
import de.sellato.myposterapp.core.model.domain.account.api.PushRegistrationBody
import de.sellato.myposterapp.core.model.domain.account.api.PutCustomerRequestBody
import de.sellato.myposterapp.core.model.domain.account.api.ResetPasswordRequestBody
import de.sellato.myposterapp.core.model.domain.appinfos.ImagePermissionInfo
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenPaymentDetailsRequest
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenPaymentDetailsResponse
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenPaymentRequest
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenPaymentResponse
import de.sellato.myposterapp.core.model.domain.payment.api.CompleteBraintreePaymentRequest
import de.sellato.myposterapp.core.model.domain.payment.api.CompleteZeroPaymentRequest
import de.sellato.myposterapp.core.model.domain.payment.api.ValidateAddress
import de.sellato.myposterapp.core.model.domain.photobox.api.PhotoboxPriceResponse
import de.sellato.myposterapp.core.model.domain.price.PriceRequest
import de.sellato.myposterapp.core.model.domain.InitialData
import de.sellato.myposterapp.core.model.domain.account.api.EmailStatusRequestBody
import de.sellato.myposterapp.core.model.domain.account.api.LoginRequestBody
import de.sellato.myposterapp.core.model.domain.account.api.RegisterRequestBody
import de.sellato.myposterapp.core.model.domain.payment.api.PaymentResponse
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumDetail
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumInfo
import de.sellato.myposterapp.order.model.api.CreateCustomerProductResponse
import de.sellato.myposterapp.order.model.api.ReorderRequestBody
import de.sellato.myposterapp.core.util.AndroidUtils
import de.sellato.myposterapp.core.util.await
import de.sellato.myposterapp.order.model.api.OrderRequest
import de.sellato.myposterapp.photobook.model.PhotobookComposition
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Date
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonObject
import okhttp3.Cache
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.ByteString.Companion.toByteString
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * The coroutines that persist data without being awaited all run in processLifecycleOwner's
 * lifecycleScope. Its lifecycle state also sets the X-App-Is-Foreground header on every request.
 */
class AppApiClientImpl(
  context: Context,
  private val apiCache: Cache,
  internal val appState: AppState,
  internal val appApiClientPersistence: AppApiClientPersistence,
  initialDataPersistence: InitialDataPersistence,
  internal val orderPersistence: OrderPersistence,
  internal val customerDataStorage: CustomerDataStorage,
  private val settingsStorage: SettingsStorage,
  backendUrlProvider: BackendUrlProvider,
  private val processLifecycleOwner: LifecycleOwner
) :
  AppApiClient {
  /**
   * Null until the first getHeaders call builds it with createHeaders. OkHttp Headers objects are
   * immutable, so every change builds a new object and replaces the field. Readers in the
   * interceptors therefore get either the old set or the new set as a whole.
   */
  private var headers: Headers? = null
  /**
   * Assigned in init and by setLocale. createHeaders reads it for X-Locale, so a later header
   * rebuild keeps the most recently set value.
   */
  internal var localeString: String
  /**
   * A read-only set that add and remove replace as a whole. A dispatch loop iterates the set it
   * started with, even if a handler registers or unregisters during dispatch. Adding the same
   * lambda instance twice keeps one entry.
   */
  private var apiEventHandlers = setOf<(AppApiEvent, String?) -> Unit>()
  internal var alreadyCompletedOrderNumber: String? = null

  internal val backendUrl = backendUrlProvider.getBackendUrl()
  /**
   * The API base URL is the backend URL plus a string-resource suffix. Retrofit needs the base URL
   * to end with "/". getOrderInvoice also appends "order-invoice/" to it directly.
   */
  internal val appApiBaseUrl = backendUrl + context.getString(R.string.app_api_postfix)
  internal val photobookTemplateBaseUrl = context.getString(R.string.photobook_template_base_url)
  internal val photoClustersBaseUrl = backendUrlProvider.getPhotoClustersBackendUrl()

  /**
   * Shared client with the response cache and a 180-second read/write timeout. It serves api,
   * photobookApi and sharedAlbumsApi, and the direct downloads in getOrderInstructions and
   * getOrderInvoice.
   */
  internal val okHttpClient = createOkHttpClient(cache = apiCache, timeoutSeconds = 180)
  /**
   * The call adapter subscribes on Schedulers.io(). Returned Singles and Completables therefore do
   * their network work there, and doOnEvent callbacks such as onApiResponse run on that thread.
   */
  internal val api = Retrofit.Builder()
    .callFactory(okHttpClient)
    .baseUrl(appApiBaseUrl)
    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
    .addConverterFactory(
      apiJsonFormat.asConverterFactory("application/json".toMediaType())
    )
    .build()
    .create(AppApi::class.java)
  /**
   * Same setup as api, except it uses apiNullSerializationJsonFormat as its JSON converter for
   * photobook compositions.
   */
  internal val photobookApi = Retrofit.Builder()
    .callFactory(okHttpClient)
    .baseUrl(appApiBaseUrl)
    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
    .addConverterFactory(
      apiNullSerializationJsonFormat.asConverterFactory("application/json".toMediaType())
    )
    .build()
    .create(PhotobookApi::class.java)
  /**
   * Uses its own client with no cache, a 300-second read/write timeout and no logging interceptor.
   * It still gets both header interceptors, so uploads carry the same session headers.
   */
  internal val imageUploadApi = Retrofit.Builder()
    .callFactory(createOkHttpClient(timeoutSeconds = 300, skipLogging = true))
    .baseUrl(appApiBaseUrl)
    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
    .addConverterFactory(
      apiJsonFormat.asConverterFactory("application/json".toMediaType())
    )
    .build()
    .create(ImageUploadApi::class.java)
  /**
   * Configured the same way as api, with the shared client and apiJsonFormat.
   */
  internal val sharedAlbumsApi = Retrofit.Builder()
    .callFactory(okHttpClient)
    .baseUrl(appApiBaseUrl)
    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
    .addConverterFactory(
      apiJsonFormat.asConverterFactory("application/json".toMediaType())
    )
    .build()
    .create(SharedAlbumsApi::class.java)

  /**
   * The product clients are created on first access and receive this instance. clearCache touches
   * photobook and calendar, so it creates them if they don't exist yet.
   */
  override val photobook: PhotobookApiClientImpl by lazy {
    createPhotobookApiClient(
      context,
      this
    )
  }
  override val calendar: CalendarApiClientImpl by lazy {
    createCalendarApiClient(this)
  }
  override val card: CardApiClientImpl by lazy {
    createCardApiClient(this)
  }
  override val photoClusters: PhotoClustersApiClientImpl by lazy {
    createPhotoClustersApiClient(
      context,
      this
    )
  }

  /**
   * Always passes a null message. Only the KILL_SWITCH dispatch in onApiResponse supplies a
   * message text.
   */
  internal fun invokeApiEventHandlers(event: AppApiEvent) {
    apiEventHandlers.forEach { it(event, null) }
  }

  /**
   * Runs after the property initializers above, in declaration order. Locale precedence: the
   * initial-data locale if it is non-empty, then the stored app locale if it is non-null and
   * non-empty, then the device locale. For example, an empty initial-data locale and a stored ""
   * fall through to AndroidUtils.getLocaleString().
   */
  init {
    localeString = initialDataPersistence.initialDataLocale.let { initialDataLocale ->
      if (initialDataLocale.isNotEmpty()) {
        initialDataLocale
      } else {
        settingsStorage.getAppLocaleString().takeIf { !it.isNullOrEmpty() }
          ?: AndroidUtils.getLocaleString()
      }
    }
  }

  override fun addApiEventHandler(handler: (AppApiEvent, String?) -> Unit) {
    apiEventHandlers = apiEventHandlers + handler
  }

  /**
   * Synchronized because it reads, modifies and replaces the shared header set. Two concurrent
   * merges would otherwise each start from the same old set, and one merge would drop the other's
   * change. set() replaces any value already stored under the same name, so adding X-Locale again
   * overwrites the old locale and does not add a second one.
   */
  @Synchronized
  private fun addHeaders(headers: List<Pair<String, String>>) {
    val requestHeaders = getHeaders().newBuilder()
    headers.forEach { requestHeaders[it.first] = it.second }
    this.headers = requestHeaders.build()
  }

  override suspend fun adyenPayment(
    orderNumber: String,
    request: AdyenPaymentRequest
  ): AppApiResult<AdyenPaymentResponse> {
    return appApiCall {
      api.putAdyenPayment(orderNumber, request)
    }
  }

  override suspend fun adyenPaymentDetails(paymentDetails: JsonObject): AppApiResult<AdyenPaymentDetailsResponse> {
    return appApiCall {
      api.postAdyenPaymentDetailsSuspend(AdyenPaymentDetailsRequest(paymentDetails))
    }
  }

  /**
   * Every suspend endpoint goes through this method. wrapAppApiCall turns the call into an
   * AppApiResult, and onApiResponse then sees either the response or the error. For a GenericError
   * the already decoded apiError is passed along, so onApiResponse uses its message and does not
   * try to read an HttpException body. The result is returned unchanged.
   */
  private suspend fun <T> appApiCall(appApiCall: suspend () -> AppApiResponse<T>): AppApiResult<T> {
    val appApiResult = wrapAppApiCall(appApiCall)
    onApiResponse(
      appApiResult.responseOrNull,
      appApiResult.errorOrNull,
      (appApiResult as? AppApiResult.GenericError)?.apiError
    )
    return appApiResult
  }

  /**
   * Resets the product clients' cached data responses, evicts the HTTP cache and rebuilds the
   * header set. onApiResponse calls it, so it may run on an IO thread from doOnEvent.
   */
  override fun clearCache() {
    photobook.photobookDataResponse = null
    calendar.calendarDataResponse = null
    // evictAll instead of deleting the cache's folder under it: a response being written into the cache meanwhile (the
    // splash's initial data on a first launch, while AppSetup clears the cache) failed with "failed to rename"
    apiCache.evictAll()
    // Blocks the calling thread while it rebuilds from persisted session data and the current auth
    // token, rather than setting the field to null. Requests sent right afterwards therefore carry
    // the rebuilt values.
    headers = runBlocking { createHeaders() }
  }

  /**
   * Only deletes the persisted session data, and does so without waiting. The in-memory header set
   * keeps its session id until something rebuilds it, such as clearCache or updateHeaders.
   */
  override fun clearSessionData() {
    processLifecycleOwner.lifecycleScope.launch { appApiClientPersistence.deleteSessionData() }
  }

  override suspend fun completeBraintreePayment(
    orderNumber: String,
    request: CompleteBraintreePaymentRequest
  ): AppApiResult<PaymentResponse> {
    return appApiCall { api.completeBraintreePayment(orderNumber, request) }
  }

  override suspend fun completeZeroPayment(
    orderNumber: String,
    request: CompleteZeroPaymentRequest
  ): AppApiResult<PaymentResponse> {
    return appApiCall { api.completeZeroPayment(orderNumber, request) }
  }

  /**
   * doOnEvent hands onApiResponse either the response or the error. map then unwraps the payload
   * with requirePayload.
   */
  override fun createCustomerPhotobook(composition: PhotobookComposition):
    Single<CreateCustomerProductResponse> {
    return photobookApi.createCustomerPhotobook(composition)
      .doOnEvent(this::onApiResponse)
      .map { response -> response.requirePayload() }
  }

  /**
   * The persisted session entries are written first. The device, locale, app id and auth headers
   * are set after them, so they replace any persisted entry with the same name. A missing auth
   * token becomes an empty string.
   */
  private suspend fun createHeaders(): Headers {
    return Headers.Builder().apply {
      appApiClientPersistence.getSessionData().forEach { (key, value) ->
        set(key, value)
      }
      set("X-OS-Version", Build.VERSION.SDK_INT.toString())
      set("X-App-Version", "7.5.4")
      val manufacturer = Build.MANUFACTURER
      val model = Build.MODEL
      set("X-Device-Type", "$manufacturer $model")
      set("X-Device-Manufacturer", manufacturer)
      set("X-Device-Model-Number", model)
      set("X-Locale", localeString)
      set("X-App-Id", appState.getAppId())
      set("X-Customer-Authorization", customerDataStorage.getAuthToken() ?: "")
    }.build()
  }

  /**
   * Interceptors run in the order they are added. The first fills in request headers. The second
   * inspects the response and updates the session state. The optional logger comes last, so it
   * sees the fully built request. A null cache turns HTTP caching off for that client.
   */
  private fun createOkHttpClient(cache: Cache? = null, timeoutSeconds: Long, skipLogging: Boolean = false) =
    OkHttpClient.Builder().apply {
      cache(cache)
      connectTimeout(15L, TimeUnit.SECONDS)
      readTimeout(timeoutSeconds, TimeUnit.SECONDS)
      writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
      interceptors().add(
        Interceptor { chain ->
          val isForeground = processLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
          // header() replaces existing values with the same name, so these values override any
          // same-named header already on the request. getHeader returns "" for missing keys, so
          // every listed header is always sent, possibly empty. X-Tracking-Status is "true" only
          // when isTrackingEnabled() returns true; false and null both give "false".
          chain.proceed(
            chain.request()
              .newBuilder()
              .header("Accept", "application/json")
              .header("Accept-Charset", "utf-8")
              .header("User-Agent", "sellato-app/7.5.4 (Android)")
              .header("X-App-Id", runBlocking { appState.getAppId() })
              .header("X-Api-Version", "1.17")
              .header("X-App-Session-Id", this@AppApiClientImpl.getHeader("X-App-Session-Id"))
              .header("X-Data-Version", this@AppApiClientImpl.getHeader("X-Data-Version"))
              .header("X-OS-Type", "Android")
              .header("X-OS-Version", this@AppApiClientImpl.getHeader("X-OS-Version"))
              .header("X-App-Version", this@AppApiClientImpl.getHeader("X-App-Version"))
              .header("X-Device-Type", this@AppApiClientImpl.getHeader("X-Device-Type"))
              .header("X-Device-Manufacturer", this@AppApiClientImpl.getHeader("X-Device-Manufacturer"))
              .header("X-Device-Model-Number", this@AppApiClientImpl.getHeader("X-Device-Model-Number"))
              .header("X-Locale", this@AppApiClientImpl.getHeader("X-Locale"))
              .header("X-Channel", "sellato")
              .header("X-App-Id", this@AppApiClientImpl.getHeader("X-App-Id"))
              .header("X-Tracking-Status", (settingsStorage.isTrackingEnabled() == true).toString())
              .header(
                "X-Customer-Authorization",
                this@AppApiClientImpl.getHeader("X-Customer-Authorization")
              )
              .header(
                "X-App-Is-Foreground",
                isForeground.toString()
              )
              .build()
          )
        }
      )
      // Runs after the response arrives and compares its headers with the in-memory set, not with
      // the headers on the request that was sent.
      interceptors().add(
        Interceptor { chain ->
          val response = chain.proceed(chain.request())
          val requestHeaders = getHeaders()
          val responseHeaders = response.headers
          val newRequestHeaders = mutableListOf<Pair<String, String>>()

          val newSessionId = responseHeaders["X-App-Session-Id"]
          // Only responses whose encoded path ends in "/data" can change the session id. For
          // example, a path ending "/data" qualifies, while "/data/items" does not.
          val isSessionDataRequest = response.request.url.encodedPath.endsWith("/data")
          // A change needs a non-empty id that differs from the current one. An empty or repeated
          // X-App-Session-Id is ignored.
          val isSessionChanged = isSessionDataRequest &&
            newSessionId != null &&
            newSessionId.isNotEmpty() &&
            newSessionId != requestHeaders["X-App-Session-Id"]
          if (isSessionChanged) {
            if (newSessionId == null) error("Session ID must not change to a null value.")
            newRequestHeaders.add("X-App-Session-Id" to newSessionId)
          }

          val newDataVersion = responseHeaders["X-Data-Version"]
          // The data version is adopted whenever it is non-empty and differs from the current one,
          // whether or not the session ID changed.
          if (newDataVersion != null &&
            newDataVersion.isNotEmpty() &&
            newDataVersion != requestHeaders["X-Data-Version"]
          ) {
            newRequestHeaders.add("X-Data-Version" to newDataVersion)
          }

          val oldAuthToken = requestHeaders["X-Customer-Authorization"]
          val newAuthToken = responseHeaders["X-Customer-Authorization"]
          // A new non-empty auth token goes into the in-memory headers at once, so the next
          // request carries it, and is persisted without waiting. A customer sync runs only for a
          // logged-in customer.
          if (newAuthToken != null && newAuthToken.isNotEmpty() && newAuthToken != oldAuthToken) {
            processLifecycleOwner.lifecycleScope.launch {
              customerDataStorage.persistAuthToken(newAuthToken)
            }
            addHeaders(listOf("X-Customer-Authorization" to newAuthToken))
            if (customerDataStorage.isLoggedIn) {
              processLifecycleOwner.lifecycleScope.launch {
                syncCustomerOnAuthTokenChanged()
              }
            }
          }

          // The session id and data version are merged and persisted together. ArrayList copies
          // the list before the coroutine receives it.
          if (newRequestHeaders.isNotEmpty()) {
            processLifecycleOwner.lifecycleScope.launch {
              appApiClientPersistence.persistSessionData(ArrayList(newRequestHeaders))
            }
            addHeaders(newRequestHeaders)
          }

          // The stored order is cleared only after the new session id is adopted, so an order kept
          // from the previous session is not reused.
          if (isSessionChanged) {
            processLifecycleOwner.lifecycleScope.launch { orderPersistence.clear() }
          }

          response
        }
      )
      // Logging is added only in the test environment, and never for the upload client, which
      // passes skipLogging.
      if (isTestEnvironment() && !skipLogging) {
        interceptors().add(
          HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }
        )
      }
    }.build()

  override suspend fun createOrder(request: OrderRequest) = appApiCall {
    api.createOrder(request)
  }

  /**
   * Returns the raw response Single. onApiResponse sees its outcome, but the payload is not
   * unwrapped here.
   */
  override fun createSharedAlbum(name: String): Single<PayloadAppApiResponse<SharedAlbumDetail>> {
    return sharedAlbumsApi.postSharedAlbum(CreateSharedAlbumRequestBody(name))
      .doOnEvent(this::onApiResponse)
  }

  override suspend fun deleteCustomer() = appApiCall {
    api.deleteCustomer()
  }

  override suspend fun deleteCustomerPhotobook(compositionId: Long) = appApiCall {
    photobookApi.deleteCustomerPhotobook(compositionId)
  }

  /**
   * ignoreElement drops the response once onApiResponse has seen it. Errors still reach the
   * subscriber.
   */
  override fun deleteSharedAlbum(id: Long): Completable {
    return sharedAlbumsApi.deleteSharedAlbum(id).doOnEvent(this::onApiResponse).ignoreElement()
  }

  override fun deleteSharedAlbumImage(id: Long, imageId: String): Completable {
    return sharedAlbumsApi.deleteSharedAlbumImage(id, imageId)
      .doOnEvent(this::onApiResponse)
      .ignoreElement()
  }

  override suspend fun getAccessorySize(
    accessoryType: String,
    productWidth: Int,
    productHeight: Int?
  ) = appApiCall { api.getAccessorySize(accessoryType, productWidth, productHeight) }

  override suspend fun getAdyenPaymentMethods(orderNumber: String, countryCode: String) =
    appApiCall {
      api.getAdyenPaymentMethods(orderNumber, countryCode)
    }

  override suspend fun getAllCustomerOrders() = appApiCall { api.getAllCustomerOrders() }

  override suspend fun getAllCustomerPhotobooks(customerId: Long) = appApiCall {
    photobookApi.getAllCustomerPhotobooks(customerId)
  }

  override suspend fun getBraintreeToken(orderNumber: String) = appApiCall {
    api.getBraintreeToken(orderNumber)
  }

  override suspend fun getCustomer() = appApiCall { api.getCustomer() }

  override suspend fun getCustomerOrder(orderNumber: String) = appApiCall {
    api.getCustomerOrder(orderNumber)
  }

  override suspend fun getCustomerPhotobook(id: Long) = appApiCall {
    photobookApi.getCustomerPhotobook(id)
  }

  override suspend fun getEmailStatus(email: String) = appApiCall {
    api.getEmailStatus(EmailStatusRequestBody(email))
  }

  /**
   * A missing key becomes an empty string, not null.
   */
  private fun getHeader(key: String) = getHeaders()[key].orEmpty()

  /**
   * Builds the header set on first use and blocks the caller, which may be an OkHttp interceptor
   * thread.
   */
  private fun getHeaders(): Headers {
    return headers ?: runBlocking { createHeaders().also { headers = it } }
  }

  /**
   * Passes the same API version that the interceptor sends as X-Api-Version.
   */
  override suspend fun getInitialData(): AppApiResult<InitialData> = appApiCall {
    api.getInitialData("1.17")
  }

  /**
   * Unwraps the snippet text from the payload after onApiResponse has seen the result.
   */
  override fun getKlarnaSnippet(orderNumber: String): Single<String> {
    return api.getKlarnaSnippet(orderNumber)
      .doOnEvent(this::onApiResponse)
      .map { response ->
        response.requirePayload().snippet
      }
  }

  /**
   * Fetches an absolute URL through the shared client, so the app headers and the response
   * interceptor apply. A null body is turned into an IOException.
   */
  override suspend fun getOrderInstructions(url: String): ByteArray {
    val request = Request.Builder().run {
      get()
      url(url)
      build()
    }
    return (okHttpClient.newCall(request).await().body ?: throw IOException()).bytes()
  }

  /**
   * Builds the invoice URL from the API base URL and the order number, with the customer auth
   * token in a header. In the test environment the request also carries a Basic Authorization
   * header.
   */
  override suspend fun getOrderInvoice(orderNumber: String): ByteArray {
    val request = Request.Builder().run {
      if (isTestEnvironment()) {
        val creds = "username:password".toByteArray(StandardCharsets.ISO_8859_1).toByteString().base64()
        header("Authorization", "Basic $creds")
      }
      get()
      addHeader("X-Customer-Authorization", runBlocking { customerDataStorage.getAuthToken() } ?: "")
      url(appApiBaseUrl + "order-invoice/" + orderNumber)
      build()
    }
    val response = okHttpClient.newCall(request).await()
    // A failed status closes the response to release its connection before throwing, for example
    // "HTTP 404".
    if (!response.isSuccessful) { response.close(); throw IOException("HTTP ${response.code}") }
    return (response.body ?: throw IOException()).bytes()
  }

  override suspend fun getPhotoboxPrice(): AppApiResult<PhotoboxPriceResponse> {
    return appApiCall { api.getPhotoboxPriceSuspend() }
  }

  /**
   * Converts the request into a query map. Frame keys are added only when both frame and frameType
   * are set. Mat keys are added only when that frame offers mats. For example, a frame with mats,
   * a mat and matSize 40 gives matType=mat.type and matSize=40, while a missing mat or matSize 0
   * gives mat-none and 0. A material option of type "default" is left out. formats travels as a
   * separate list.
   */
  override suspend fun getPrice(request: PriceRequest): AppApiResult<PriceResponse> =
    appApiCall {
      api.getPrice(
        mutableMapOf<String, String>().apply {
          request.accessory?.let {
            put("accessoryType", it.type)
          }
          request.frame?.let { frame ->
            request.frameType?.let { frameType ->
              put("frameType", frameType.type)
              if (frame.mats.isNotEmpty()) {
                val mat = request.mat
                val matSize = request.matSize
                if (mat != null && matSize != 0) {
                  put("matType", mat.type)
                  put("matSize", matSize.toString())
                } else {
                  put("matType", "mat-none")
                  put("matSize", "0")
                }
              }
            }
          }
          request.material?.let {
            put("materialType", it.type)
          }
          request.materialOption?.let {
            if (it.type != "default") {
              put("optionTypes[]", it.type)
            }
          }
          request.formatGroup?.let {
            put("formatGroup", it.type)
          }
          request.format?.let {
            put("formatType", it.type)
          }
          request.photowallId?.let {
            put("photowallIdentifier", it)
          }
        },
        request.formats?.map { it.type }
      )
    }

  override fun getSharedAlbum(id: Long): Single<PayloadAppApiResponse<SharedAlbumDetail>> {
    return sharedAlbumsApi.getSharedAlbum(id).doOnEvent(this::onApiResponse)
  }

  override fun getSharedAlbums(): Single<PayloadAppApiResponse<List<SharedAlbumInfo>>> {
    return sharedAlbumsApi.getSharedAlbums().doOnEvent(this::onApiResponse)
  }

  /**
   * Maps straight to the payload's image ids without calling onApiResponse, so status codes from
   * this call trigger no events.
   */
  override fun getUploadedImages(): Single<List<String>> {
    return api.getUploadedImages()
      .map { response ->
        response.requirePayload().imageIds
      }
  }

  override suspend fun login(email: String, password: String) = appApiCall {
    api.login(LoginRequestBody(email, password))
  }

  override suspend fun loginGoogle(token: String) =
    appApiCall { api.loginGoogle(LoginSocialRequestBody(token)) }

  /**
   * Only removes the auth header from the in-memory set. The persisted token is not touched here.
   */
  override fun logout() {
    headers = getHeaders().newBuilder().removeAll("X-Customer-Authorization").build()
  }

  /**
   * Finds the status message in one of three places: a successful response, the decoded apiError,
   * or an HttpException error body parsed as AppApiError. With no error body, as for network
   * failures, or with a body that can't be decoded, it returns without acting. An IOException
   * while reading the body counts as an invalid data version and therefore leads to a hard update.
   */
  internal fun onApiResponse(
    response: Any?,
    throwable: Throwable?,
    apiError: AppApiError? = null
  ) {
    var apiMessage: AppApiMessage
    var notices: Map<String, List<String>>?
    if (throwable == null && response != null) {
      // Any non-null response that is not an EmptyAppApiResponse is treated as a
      // PayloadAppApiResponse.
      apiMessage = if (response is EmptyAppApiResponse) {
        response.message
      } else {
        (response as PayloadAppApiResponse<*>).message
      }
      notices = null
    } else if (apiError != null) {
      apiMessage = apiError.message
      notices = apiError.notices
    } else {
      val responseBody = (throwable as? HttpException)?.response()?.errorBody() ?: return
      try {
        val errorBody = responseBody.string()
        try {
          val decodedError = apiJsonFormat.decodeFromString(AppApiError.serializer(), errorBody)
          apiMessage = decodedError.message
          notices = decodedError.notices
        } catch (e: SerializationException) {
          Timber.e(e, "Could not decode error body.")
          return
        }
      } catch (e: IOException) {
        // As we need a JSON, we assume local device data was invalid.
        apiMessage = AppApiMessage(
          status = "failure",
          code = AppApiStatusCode.ERROR_INVALID_DATA_VERSION,
          text = ""
        )
        notices = null
      }
    }
    // Only the codes listed below cause an action; any other code, including success, does
    // nothing.
    when (apiMessage.code) {
      AppApiStatusCode.ERROR_INVALID_DATA_VERSION -> {
        clearCache()
        invokeApiEventHandlers(AppApiEvent.HARD_UPDATE)
      }
      // The first "global" notice is sent as the kill-switch message. It is null when there are no
      // notices.
      AppApiStatusCode.ERROR_APP_UPDATE_REQUIRED -> {
        val message = notices?.get("global")?.getOrNull(0)
        clearCache()
        apiEventHandlers.forEach { it(AppApiEvent.KILL_SWITCH, message) }
      }
      AppApiStatusCode.ERROR_INVALID_SESSION -> {
        invokeApiEventHandlers(AppApiEvent.INVALID_SESSION)
      }
      AppApiStatusCode.ERROR_ORDER_NOT_FOUND_IN_SESSION,
      AppApiStatusCode.ERROR_INVALID_ORDER -> {
        invokeApiEventHandlers(AppApiEvent.INVALID_ORDER)
      }
      AppApiStatusCode.ERROR_ORDER_ALREADY_COMPLETED -> {
        checkOrderAlreadyCompleted()
      }
      // Drops the in-memory auth header at once. The session data deletion and the customer
      // persistence then run in a coroutine, one after the other. The event is sent without
      // waiting for that coroutine.
      AppApiStatusCode.ERROR_INVALID_CUSTOMER_AUTHORIZATION -> {
        logout()
        processLifecycleOwner.lifecycleScope.launch {
          appApiClientPersistence.deleteSessionData()
          persistCustomerAfterAuthMismatch()
        }
        invokeApiEventHandlers(AppApiEvent.INVALID_CUSTOMER_AUTHORIZATION)
      }
      else -> {}
    }
  }

  override suspend fun pushRegistration(token: String) = appApiCall {
    api.pushRegistration(
      PushRegistrationBody(token)
    )
  }

  override suspend fun register(firstname: String, lastname: String, email: String, password: String) =
    appApiCall {
      api.register(
        RegisterRequestBody(firstname = firstname, lastname = lastname, email = email, password = password)
      )
    }

  /**
   * Removal depends on lambda equality, so the caller must pass the same instance it registered.
   */
  override fun removeApiEventHandler(handler: (AppApiEvent, String?) -> Unit) {
    apiEventHandlers = apiEventHandlers - handler
  }

  override suspend fun reorder(orderNumber: String) = appApiCall {
    api.reorder(ReorderRequestBody(null, orderNumber))
  }

  override fun resetPassword(email: String): Completable =
    api.resetPassword(ResetPasswordRequestBody(email))
      .doOnEvent(this::onApiResponse)
      .ignoreElement()

  /**
   * Updates both the field and the header set, so the next request and any later rebuild use the
   * new locale.
   */
  override fun setLocale(value: String) {
    localeString = value
    addHeaders(listOf("X-Locale" to value))
  }

  override suspend fun updateAppInfos(
    imagePermissionInfo: ImagePermissionInfo,
    totalImagesCount: Int,
    withPurchaseEventMarker: Boolean,
  ) = appApiCall {
    updateAppInfosRequest(imagePermissionInfo, totalImagesCount, withPurchaseEventMarker)
  }

  override suspend fun updateCustomer(
    title: CustomerTitle?,
    firstname: String?,
    lastname: String?,
    email: String?,
    birthday: Date?,
    oldPassword: String?,
    newPassword: String?
  ): AppApiResult<CustomerResponseBody> = appApiCall {
    api.putCustomerSuspend(
      PutCustomerRequestBody(
        title = title,
        firstname = firstname,
        lastname = lastname,
        email = email,
        birthday = birthday,
        oldPassword = oldPassword,
        newPassword = newPassword
      )
    )
  }

  override suspend fun updateCustomerPhotobook(compositionId: Long, composition: PhotobookComposition) =
    appApiCall {
      photobookApi.updateCustomerPhotobook(compositionId, composition)
    }

  /**
   * Rebuilds the header set by suspending instead of blocking. It picks up persisted session data
   * and the current auth token.
   */
  override suspend fun updateHeaders() {
    headers = createHeaders()
  }

  override suspend fun updateOrder(orderNumber: String, request: OrderRequest) = appApiCall {
    api.updateOrder(orderNumber, request)
  }

  override fun updateSharedAlbum(id: Long, name: String): Single<PayloadAppApiResponse<SharedAlbumDetail>> {
    return sharedAlbumsApi.putSharedAlbum(id, CreateSharedAlbumRequestBody(name))
      .doOnEvent(this::onApiResponse)
  }

  override suspend fun updateShippingAddress(
    orderNumber: String,
    address: Address
  ) = appApiCall {
    api.updateShippingAddress(orderNumber, address)
  }

  override suspend fun uploadSharedAlbumImage(id: Long, imageId: String, file: RequestBody) =
    appApiCall {
      sharedAlbumsApi.putSharedAlbumImage(id, imageId, file)
    }

  override suspend fun validateAddress(address: ValidateAddress, orderNumber: String) = appApiCall {
    api.validateAddress(orderNumber, address)
  }

  /**
   * The work is done by uploadImageRequest inside appApiCall, so upload errors reach onApiResponse
   * like any other call.
   */
  override suspend fun uploadImage(
    image: Image,
    checksum: String,
    requestBody: InputStreamRequestBody
  ): AppApiResult<Unit> = appApiCall {
    uploadImageRequest(image, checksum, requestBody)
  }
}
