/*
 * Declares the app's backend client: login and customer data, shared albums, customer photobooks
 * and templates, image uploads, orders, payments, prices and photo clusters. Results come back as
 * RxJava Single or Completable. Payloads arrive as plain models, as ApiResponse wrappers, or as
 * raw String or ByteArray content. Beside the streams, callers can register handlers that receive
 * an ApiEvent with a String, and read the last ApiError and the last error body.
 */
package de.sellato.myposterapp.core.data.api

import com.google.gson.JsonObject

import de.sellato.myposterapp.core.type.api.ApiError
import de.sellato.myposterapp.core.type.api.ApiEvent
import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.account.EmailStatusResponseBody
import de.sellato.myposterapp.core.type.api.account.SocialLoginResult
import de.sellato.myposterapp.core.type.api.order.CreateCustomerPhotobookResponse
import de.sellato.myposterapp.core.type.api.order.OrderRequest
import de.sellato.myposterapp.core.type.api.order.OrderResponse
import de.sellato.myposterapp.core.type.api.order.PhotobookOrderResponse
import de.sellato.myposterapp.core.type.api.payment.AdyenPaymentDetailsResponse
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
import de.sellato.myposterapp.core.type.api.photobook.PhotobookTemplateRequestPhotobook
import de.sellato.myposterapp.core.type.api.photoboxprice.PhotoboxPriceResponse
import de.sellato.myposterapp.core.type.api.price.PriceRequest
import de.sellato.myposterapp.core.type.api.price.PriceResponse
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

import io.reactivex.Completable
import io.reactivex.Single

import java.util.Date

import okhttp3.RequestBody

interface AppApiClient {
    fun getInitialData(): Single<ApiResponse<InitialData>>
    fun getPrice(params: PriceRequest): Single<ApiResponse<PriceResponse>>
    /**
     * First and last name may be null; email and password are required.
     */
    fun register(firstName: String?, lastName: String?, email: String, password: String): Single<Customer>
    fun login(email: String, password: String): Single<Customer>
    fun loginFacebook(token: String): Single<SocialLoginResult>
    fun loginGoogle(GOOGLE_SIGN_IN_ID_TOKEN: String): Single<SocialLoginResult>
    /**
     * Returns nothing, so callers get no completion or error signal from logout.
     */
    fun logout()
    /**
     * Every field defaults to null, so callers name only the fields they set. Kotlin lets
     * overriding implementations inherit these defaults but not redeclare them.
     */
    fun updateCustomer(
        title: CustomerTitle? = null,
        firstName: String? = null,
        lastName: String? = null,
        email: String? = null,
        birthday: Date? = null,
        phone: String? = null,
        mobile: String? = null
    ): Single<Customer>
    fun getCustomerOrders(): Single<List<CustomerOrder>>
    fun updateShippingAddress(customerId: String, address: Address): Single<Address>
    fun getSharedAlbum(id: Int): Single<ApiResponse<SharedAlbumDetail>>
    fun getSharedAlbums(): Single<ApiResponse<List<SharedAlbumInfo>>>
    fun createSharedAlbum(name: String): Single<ApiResponse<SharedAlbumDetail>>
    fun updateSharedAlbum(id: Int, name: String): Single<ApiResponse<SharedAlbumDetail>>
    /**
     * Completable reports only success or failure, with no payload.
     */
    fun deleteSharedAlbum(id: Int): Completable
    fun deleteSharedAlbumImage(albumId: Int, imageId: String): Completable
    /**
     * The caller builds the RequestBody itself and passes it next to the Image it belongs to.
     */
    fun uploadSharedAlbumImage(albumId: Int, image: Image, body: RequestBody): Single<ApiResponse<SharedAlbumImage>>
    fun resetPassword(email: String): Completable

    fun getCustomerPhotobooks(): Single<List<CustomerPhotobook>>
    fun getCustomerPhotobook(id: Int): Single<PhotobookComposition>
    fun updateCustomerPhotobook(id: Int, composition: PhotobookComposition): Completable
    fun createCustomerPhotobook(composition: PhotobookComposition): Single<CreateCustomerPhotobookResponse>
    fun deleteCustomerPhotobook(id: Int): Completable
    fun addPhotobookArticle(composition: PhotobookComposition): Single<PhotobookOrderResponse>
    fun updatePhotobookArticle(articleId: String, composition: PhotobookComposition): Single<ApiResponse<PhotobookOrderResponse>>
    /**
     * Returns the rendered canvas as raw bytes. Width is an Int here, while uploadImage takes its
     * width as a String.
     */
    fun renderPhotobookCanvas(canvas: PhotobookCanvas, width: Int): Single<ByteArray>
    fun getInstructions(instructionsId: String): Single<ByteArray>

    fun getUploadedImages(): Single<List<String>>
    fun uploadImage(image: Image, width: String, body: RequestBody): Completable
    fun createOrder(requestObject: OrderRequest): Single<ApiResponse<OrderResponse>>
    /**
     * Takes the id of an earlier order and the id to use for the new one.
     */
    fun reorder(previousId: String, newId: String): Single<ApiResponse<OrderResponse>>
    fun updateOrder(orderId: String, requestObject: OrderRequest): Single<ApiResponse<OrderResponse>>
    fun validateAddress(addressType: String, address: ValidateAddress): Completable
    /**
     * The order token may be null here, but adyenPayment below requires one.
     */
    fun getAdyenPaymentMethods(orderId: String, orderToken: String?): Single<String>
    fun getKlarnaSnippet(countryCode: String, flag: Boolean): Single<String>
    /**
     * Payment parameters are passed as a raw Gson JsonObject rather than a typed request model.
     */
    fun adyenPayment(orderId: String, params: JsonObject, orderToken: String): Single<AdyenPaymentResponse>
    fun adyenPaymentDetails(params: JsonObject): Single<AdyenPaymentDetailsResponse>
    fun completeBraintreePayment(orderId: String, params: CompleteBraintreePaymentRequest): Single<CompletedOrder>
    fun completeZeroPayment(orderId: String, params: CompleteZeroPaymentRequest): Single<CompletedOrder>
    fun getBraintreeToken(customerId: String): Single<String>
    fun getEmailStatus(email: String): Single<EmailStatusResponseBody>
    fun pushRegistration(token: String): Completable
    /**
     * The invoice is returned as raw bytes, not as a parsed model.
     */
    fun getOrderInvoice(orderId: String): Single<ByteArray>
    fun getPhotoboxPrice(): Single<ApiResponse<PhotoboxPriceResponse>>

    /**
     * Takes the same parameters as getPhotobookTemplateOptions; this call yields one template,
     * that one a list of options.
     */
    fun getPhotobookTemplate(
        photobook: PhotobookTemplateRequestPhotobook,
        photobookPrice: Int,
        images: List<Image>,
        extraImages: List<Image>,
        theme: String,
        timestamp: Date
    ): Single<PhotobookTemplate>
    fun getPhotobookTemplateOptions(
        photobook: PhotobookTemplateRequestPhotobook,
        photobookPrice: Int,
        images: List<Image>,
        extraImages: List<Image>,
        theme: String,
        timestamp: Date
    ): Single<List<PhotobookTemplateOption>>
    fun getPhotobookData(): Single<PhotobookData>

    fun getPhotoClusters(photos: List<PhotoClustersPhotoMetaData>): Single<PhotoClustersResponse>

    /**
     * Handlers are plain function values. To remove one, pass the same instance that was added,
     * because two separately created lambdas are not equal.
     */
    fun addApiEventHandler(handler: (ApiEvent, String) -> Unit)
    fun removeApiEventHandler(handler: (ApiEvent, String) -> Unit)
    /**
     * Both last-error accessors return non-null values, so callers need no null check.
     */
    fun getLastApiError(): ApiError
    fun getLastErrorBody(): String
    fun clearCache()
    fun clearSessionData()

    /**
     * The empty companion lets extension functions and properties be declared on
     * AppApiClient.Companion and called as AppApiClient.name.
     */
    companion object
}
