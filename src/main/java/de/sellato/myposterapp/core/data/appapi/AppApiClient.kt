/*
 * Declares the contract for the app's backend calls: account and login, orders and reorders,
 * payments, prices, photobooks, shared albums, image uploads and app metadata. Most calls are
 * suspend functions that wrap their outcome in AppApiResult, but some return RxJava Single or
 * Completable, so a caller must await or subscribe depending on the method. Listeners are added
 * and removed as functions taking an AppApiEvent and a nullable string. Calendar, card,
 * photo-cluster and photobook calls are reached through typed sub-client properties, and session
 * calls such as setLocale, updateHeaders, clearSessionData and logout sit beside the request
 * methods.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.data.imageupload.InputStreamRequestBody
import de.sellato.myposterapp.core.data.photoclusters.PhotoClustersApiClientImpl
import de.sellato.myposterapp.core.model.api.AppApiEvent
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.api.price.PriceResponse
import de.sellato.myposterapp.core.model.domain.Address
import de.sellato.myposterapp.core.model.domain.CustomerTitle
import de.sellato.myposterapp.core.model.domain.accessory.AccessorySizeResponse
import de.sellato.myposterapp.core.model.domain.account.api.CustomerOrderResponseBodyOverview
import de.sellato.myposterapp.core.model.domain.account.api.CustomerResponseBody
import de.sellato.myposterapp.core.model.domain.account.api.UpdateShippingAddressResponseBody
import de.sellato.myposterapp.core.model.domain.appinfos.ImagePermissionInfo
import de.sellato.myposterapp.core.model.domain.image.Image
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenPaymentDetailsResponse
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenPaymentRequest
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenPaymentResponse
import de.sellato.myposterapp.core.model.domain.payment.api.CompleteBraintreePaymentRequest
import de.sellato.myposterapp.core.model.domain.payment.api.CompleteZeroPaymentRequest
import de.sellato.myposterapp.core.model.domain.payment.api.ValidateAddress
import de.sellato.myposterapp.core.model.domain.photobox.api.PhotoboxPriceResponse
import de.sellato.myposterapp.core.model.domain.price.PriceRequest
import de.sellato.myposterapp.order.model.api.OrderRequest
import de.sellato.myposterapp.photobook.model.PhotobookComposition
import de.sellato.myposterapp.photobook.model.api.CustomerPhotobook

import de.sellato.myposterapp.core.model.api.PayloadAppApiResponse
import de.sellato.myposterapp.core.model.domain.InitialData
import de.sellato.myposterapp.core.model.domain.account.CustomerOrderDetail
import de.sellato.myposterapp.core.model.domain.account.api.EmailStatusResponseBody
import de.sellato.myposterapp.core.model.domain.payment.api.BraintreeToken
import de.sellato.myposterapp.core.model.domain.payment.api.PaymentResponse
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumDetail
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumImage
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumInfo
import de.sellato.myposterapp.order.model.api.CreateCustomerProductResponse
import de.sellato.myposterapp.order.model.api.OrderResponse
import io.reactivex.Completable
import io.reactivex.Single

import java.io.IOException
import java.io.Serializable
import java.util.Date

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

import okhttp3.RequestBody

interface AppApiClient {
    /**
     * Pairs with removeApiEventHandler, which takes the same function type.
     */
    fun addApiEventHandler(handler: (AppApiEvent, String?) -> Unit)

    suspend fun adyenPayment(orderNumber: String, request: AdyenPaymentRequest): AppApiResult<AdyenPaymentResponse>

    /**
     * Takes the details as a raw JsonObject rather than a typed request, so the caller builds the
     * payload.
     */
    suspend fun adyenPaymentDetails(details: JsonObject): AppApiResult<AdyenPaymentDetailsResponse>

    fun clearCache()

    fun clearSessionData()

    suspend fun completeBraintreePayment(orderId: String, request: CompleteBraintreePaymentRequest): AppApiResult<PaymentResponse>

    suspend fun completeZeroPayment(orderId: String, request: CompleteZeroPaymentRequest): AppApiResult<PaymentResponse>

    /**
     * Unlike the other photobook calls, creation returns an RxJava Single, so it must be
     * subscribed to rather than awaited.
     */
    fun createCustomerPhotobook(composition: PhotobookComposition): Single<CreateCustomerProductResponse>

    suspend fun createOrder(cart: OrderRequest): AppApiResult<OrderResponse>

    fun createSharedAlbum(name: String): Single<PayloadAppApiResponse<SharedAlbumDetail>>

    suspend fun deleteCustomer(): AppApiResult<Unit>

    suspend fun deleteCustomerPhotobook(id: Long): AppApiResult<Unit>

    fun deleteSharedAlbum(id: Long): Completable

    fun deleteSharedAlbumImage(albumId: Long, filename: String): Completable

    /**
     * Only width is nullable, so a size can be requested with an id and frame count but no width.
     */
    suspend fun getAccessorySize(id: String, frames: Int, width: Int?): AppApiResult<AccessorySizeResponse>

    /**
     * Returns an untyped JsonElement, leaving parsing of the payment methods to the caller.
     */
    suspend fun getAdyenPaymentMethods(orderId: String, locale: String): AppApiResult<JsonElement>

    suspend fun getAllCustomerOrders(): AppApiResult<CustomerOrderResponseBodyOverview>

    suspend fun getAllCustomerPhotobooks(pageSize: Long): AppApiResult<List<CustomerPhotobook>>

    suspend fun getBraintreeToken(orderId: String): AppApiResult<BraintreeToken>

    /**
     * The sub-client properties are typed to concrete implementation classes rather than
     * interfaces, so replacing an implementation changes this contract.
     */
    val calendar: CalendarApiClientImpl

    val card: CardApiClientImpl

    suspend fun getCustomer(): AppApiResult<CustomerResponseBody>

    suspend fun getCustomerOrder(id: String): AppApiResult<CustomerOrderDetail>

    suspend fun getCustomerPhotobook(id: Long): AppApiResult<PhotobookComposition>

    suspend fun getEmailStatus(email: String): AppApiResult<EmailStatusResponseBody>

    suspend fun getInitialData(): AppApiResult<InitialData>

    /**
     * Returns a bare String in a Single, with no AppApiResult wrapper around it.
     */
    fun getKlarnaSnippet(orderId: String): Single<String>

    @Throws(IOException::class)
    suspend fun getOrderInstructions(orderId: String): ByteArray

    @Throws(IOException::class, InterruptedException::class)
    suspend fun getOrderInvoice(orderId: String): ByteArray

    val photoClusters: PhotoClustersApiClientImpl

    val photobook: PhotobookApiClientImpl

    suspend fun getPhotoboxPrice(): AppApiResult<PhotoboxPriceResponse>

    suspend fun getPrice(priceRequest: PriceRequest): AppApiResult<PriceResponse>

    /**
     * Shared-album reads and writes wrap the payload in PayloadAppApiResponse inside a Single,
     * while uploadSharedAlbumImage uses AppApiResult.
     */
    fun getSharedAlbum(id: Long): Single<PayloadAppApiResponse<SharedAlbumDetail>>

    fun getSharedAlbums(): Single<PayloadAppApiResponse<List<SharedAlbumInfo>>>

    fun getUploadedImages(): Single<List<String>>

    suspend fun login(email: String, password: String): AppApiResult<CustomerResponseBody>

    suspend fun loginGoogle(token: String): AppApiResult<CustomerResponseBody>

    /**
     * Neither suspending nor returning a result, so a caller has nothing to check after calling
     * it.
     */
    fun logout()

    suspend fun pushRegistration(pushToken: String): AppApiResult<Unit>

    suspend fun register(
        firstName: String,
        lastName: String,
        email: String,
        password: String
    ): AppApiResult<CustomerResponseBody>

    fun removeApiEventHandler(handler: (AppApiEvent, String?) -> Unit)

    suspend fun reorder(id: String): AppApiResult<OrderResponse>

    /**
     * Returns a Completable, so success carries no value and failure arrives as an error signal.
     */
    fun resetPassword(email: String): Completable

    fun setLocale(locale: String)

    /**
     * Sends the image permission state and total image count; the boolean flag chooses whether a
     * purchase event marker goes with the update.
     */
    suspend fun updateAppInfos(
        imagePermissionInfo: ImagePermissionInfo,
        totalImagesCount: Int,
        withPurchaseEventMarker: Boolean
    ): AppApiResult<Unit>

    /**
     * Every parameter defaults to null, so callers pass by name only the fields they set; a
     * password change takes both currentPassword and newPassword.
     */
    suspend fun updateCustomer(
        title: CustomerTitle? = null,
        firstName: String? = null,
        lastName: String? = null,
        email: String? = null,
        birthday: Date? = null,
        currentPassword: String? = null,
        newPassword: String? = null
    ): AppApiResult<CustomerResponseBody>

    suspend fun updateCustomerPhotobook(id: Long, composition: PhotobookComposition): AppApiResult<Unit>

    /**
     * Suspends but returns nothing, so a caller learns of completion only when it resumes.
     */
    suspend fun updateHeaders()

    suspend fun updateOrder(orderId: String, cart: OrderRequest): AppApiResult<OrderResponse>

    fun updateSharedAlbum(id: Long, name: String): Single<PayloadAppApiResponse<SharedAlbumDetail>>

    suspend fun updateShippingAddress(id: String, address: Address): AppApiResult<UpdateShippingAddressResponseBody>

    /**
     * Takes a checksum computed by the caller and an InputStreamRequestBody, while the
     * shared-album upload accepts any okhttp RequestBody.
     */
    suspend fun uploadImage(image: Image, checksum: String, requestBody: InputStreamRequestBody): AppApiResult<Unit>

    suspend fun uploadSharedAlbumImage(albumId: Long, filename: String, requestBody: RequestBody): AppApiResult<SharedAlbumImage>

    /**
     * Succeeds with Unit, so only success or failure of the result carries information.
     */
    suspend fun validateAddress(address: ValidateAddress, orderNumber: String): AppApiResult<Unit>
}
