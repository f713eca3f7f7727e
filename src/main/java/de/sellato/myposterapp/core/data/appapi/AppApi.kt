/*
 * Declares the backend endpoints as a Retrofit interface, where each path is relative to the
 * client's base URL. Most methods are suspend functions: Retrofit runs the call when the coroutine
 * invokes them and throws HttpException for non-2xx statuses. Three methods return an RxJava
 * Single instead, which does nothing until subscribed and reports failures through its error
 * channel. Responses come wrapped in PayloadAppApiResponse or EmptyAppApiResponse, and the
 * client's converter decodes them.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.core.model.api.EmptyAppApiResponse
import de.sellato.myposterapp.core.model.api.PayloadAppApiResponse
import de.sellato.myposterapp.core.model.api.price.PriceResponse
import de.sellato.myposterapp.core.model.domain.Address
import de.sellato.myposterapp.core.model.domain.InitialData
import de.sellato.myposterapp.core.model.domain.accessory.AccessorySizeResponse
import de.sellato.myposterapp.core.model.domain.account.CustomerOrderDetail
import de.sellato.myposterapp.core.model.domain.account.api.CustomerOrderResponseBodyOverview
import de.sellato.myposterapp.core.model.domain.account.api.CustomerResponseBody
import de.sellato.myposterapp.core.model.domain.account.api.EmailStatusRequestBody
import de.sellato.myposterapp.core.model.domain.account.api.EmailStatusResponseBody
import de.sellato.myposterapp.core.model.domain.account.api.LoginRequestBody
import de.sellato.myposterapp.core.model.domain.account.api.LoginSocialRequestBody
import de.sellato.myposterapp.core.model.domain.account.api.PushRegistrationBody
import de.sellato.myposterapp.core.model.domain.account.api.PutCustomerRequestBody
import de.sellato.myposterapp.core.model.domain.account.api.RegisterRequestBody
import de.sellato.myposterapp.core.model.domain.account.api.ResetPasswordRequestBody
import de.sellato.myposterapp.core.model.domain.account.api.UpdateShippingAddressResponseBody
import de.sellato.myposterapp.core.model.domain.appinfos.AppInfosRequestBody
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenPaymentDetailsRequest
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenPaymentDetailsResponse
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenPaymentRequest
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenPaymentResponse
import de.sellato.myposterapp.core.model.domain.payment.api.BraintreeToken
import de.sellato.myposterapp.core.model.domain.payment.api.CompleteBraintreePaymentRequest
import de.sellato.myposterapp.core.model.domain.payment.api.CompleteZeroPaymentRequest
import de.sellato.myposterapp.core.model.domain.payment.api.KlarnaSnippet
import de.sellato.myposterapp.core.model.domain.payment.api.PaymentResponse
import de.sellato.myposterapp.core.model.domain.payment.api.ValidateAddress
import de.sellato.myposterapp.core.model.domain.photobox.api.PhotoboxPriceResponse
import de.sellato.myposterapp.order.model.api.OrderRequest
import de.sellato.myposterapp.order.model.api.OrderResponse
import de.sellato.myposterapp.order.model.api.ReorderRequestBody
import de.sellato.myposterapp.order.model.api.UploadedImagesResponse
import io.reactivex.Single
import kotlinx.serialization.json.JsonElement
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit builds the implementation at runtime from these annotations. Renaming a path or query
 * name changes the wire request with no compile-time check against the server.
 */
interface AppApi {

    @GET("data")
    suspend fun getInitialData(@Query("apiVersion") apiVersion: String): PayloadAppApiResponse<InitialData>

    /**
     * Every map entry becomes its own query parameter. formatTypes adds one formatTypes[]
     * parameter per element and is left out when null, so a one-entry map plus two types gives
     * three parameters.
     */
    @GET("price")
    suspend fun getPrice(
        @QueryMap priceData: Map<String, String>,
        @Query("formatTypes[]") formatTypes: List<String>?
    ): PayloadAppApiResponse<PriceResponse>

    @POST("order")
    suspend fun createOrder(@Body body: OrderRequest): PayloadAppApiResponse<OrderResponse>

    @GET("photobox-price")
    suspend fun getPhotoboxPriceSuspend(): PayloadAppApiResponse<PhotoboxPriceResponse>
    @PUT("customer") suspend fun putCustomerSuspend(@Body body: PutCustomerRequestBody): PayloadAppApiResponse<CustomerResponseBody>
    /**
     * orderNumber fills the path segment and is URL-encoded by default, so a value containing a
     * slash stays in that one segment. The Address is serialized as the body.
     */
    @PUT("shipping-address/{orderNumber}") suspend fun updateShippingAddress(
        @Path("orderNumber") orderNumber: String,
        @Body address: Address
    ): PayloadAppApiResponse<UpdateShippingAddressResponseBody>
    @POST("reorder") suspend fun reorder(@Body body: ReorderRequestBody): PayloadAppApiResponse<OrderResponse>
    @POST("register") suspend fun register(@Body body: RegisterRequestBody): PayloadAppApiResponse<CustomerResponseBody>
    @POST("login") suspend fun login(@Body body: LoginRequestBody): PayloadAppApiResponse<CustomerResponseBody>
    @POST("login-google") suspend fun loginGoogle(@Body body: LoginSocialRequestBody): PayloadAppApiResponse<CustomerResponseBody>
    /**
     * Sends a DELETE with no body, and the response has no payload, so callers learn only success
     * or failure.
     */
    @DELETE("customer") suspend fun deleteCustomer(): EmptyAppApiResponse
    /**
     * Not suspend: the Single runs the request only on subscription and signals failures through
     * onError instead of throwing at the call site.
     */
    @POST("reset-password") fun resetPassword(@Body body: ResetPasswordRequestBody): Single<EmptyAppApiResponse>
    @GET("customer") suspend fun getCustomer(): PayloadAppApiResponse<CustomerResponseBody>
    @GET("customer/order") suspend fun getAllCustomerOrders(): PayloadAppApiResponse<CustomerOrderResponseBodyOverview>
    @GET("customer/order/{orderNumber}") suspend fun getCustomerOrder(@Path("orderNumber") orderNumber: String): PayloadAppApiResponse<CustomerOrderDetail>
    @POST("push-registration") suspend fun pushRegistration(@Body body: PushRegistrationBody): EmptyAppApiResponse
    /**
     * Sends the same OrderRequest body as createOrder, but as a PUT to the numbered order's path.
     */
    @PUT("order/{orderNumber}") suspend fun updateOrder(
        @Path("orderNumber") orderNumber: String,
        @Body body: OrderRequest
    ): PayloadAppApiResponse<OrderResponse>
    /**
     * Also a cold Single, and it takes no parameters.
     */
    @GET("session-image") fun getUploadedImages(): Single<PayloadAppApiResponse<UploadedImagesResponse>>
    /**
     * productWidth is always sent, while a null productHeight drops that parameter. For example, a
     * null height gives accessoryType=...&productWidth=30 only.
     */
    @GET("accessory-size") suspend fun getAccessorySize(
        @Query("accessoryType") accessoryType: String,
        @Query("productWidth") productWidth: Int,
        @Query("productHeight") productHeight: Int?
    ): PayloadAppApiResponse<AccessorySizeResponse>
    /**
     * The payload is kept as an undecoded JsonElement, so callers receive the raw JSON structure
     * rather than a mapped model. country is a required query parameter.
     */
    @GET("payment-adyen-payment-methods/{orderNumber}") suspend fun getAdyenPaymentMethods(
        @Path("orderNumber") orderNumber: String,
        @Query("country") country: String
    ): PayloadAppApiResponse<JsonElement>
    @PUT("payment-adyen-payment/{orderNumber}") suspend fun putAdyenPayment(
        @Path("orderNumber") orderNumber: String,
        @Body adyenPaymentRequest: AdyenPaymentRequest
    ): PayloadAppApiResponse<AdyenPaymentResponse>
    @POST("payment-adyen-payment-details") suspend fun postAdyenPaymentDetailsSuspend(@Body adyenPaymentDetailsRequest: AdyenPaymentDetailsRequest): PayloadAppApiResponse<AdyenPaymentDetailsResponse>
    @GET("payment-braintree/{orderNumber}") suspend fun getBraintreeToken(@Path("orderNumber") orderNumber: String): PayloadAppApiResponse<BraintreeToken>
    @PUT("payment-braintree/{orderNumber}") suspend fun completeBraintreePayment(
        @Path("orderNumber") orderNumber: String,
        @Body body: CompleteBraintreePaymentRequest
    ): PayloadAppApiResponse<PaymentResponse>
    /**
     * Unlike the other payment calls, this returns a Single rather than being a suspend function.
     */
    @GET("payment-klarna/{orderNumber}") fun getKlarnaSnippet(@Path("orderNumber") orderNumber: String): Single<PayloadAppApiResponse<KlarnaSnippet>>
    /**
     * Uses the same path pattern and response type as completeBraintreePayment, with a different
     * body type.
     */
    @PUT("payment-zero/{orderNumber}") suspend fun completeZeroPayment(
        @Path("orderNumber") orderNumber: String,
        @Body body: CompleteZeroPaymentRequest
    ): PayloadAppApiResponse<PaymentResponse>
    /**
     * The Unit payload type means the call yields nothing usable beyond success or failure.
     */
    @PUT("app-infos") suspend fun putAppInfos(@Body appInfosRequest: AppInfosRequestBody): PayloadAppApiResponse<Unit>
    /**
     * The fixed purchaseEvent=true query is part of the relative URL, so this request differs from
     * putAppInfos only by that marker.
     */
    @PUT("app-infos?purchaseEvent=true") suspend fun putAppInfosWithPurchaseEventMarker(@Body appInfosRequest: AppInfosRequestBody): PayloadAppApiResponse<Unit>
    /**
     * Returns EmptyAppApiResponse, so the outcome of validation shows only as success or failure
     * of the call.
     */
    @POST("address/{orderNumber}") suspend fun validateAddress(
        @Path("orderNumber") orderNumber: String,
        @Body body: ValidateAddress
    ): EmptyAppApiResponse
    /**
     * Although it only reads a status, it is a POST, so the request data travels in the JSON body
     * rather than in the URL.
     */
    @POST("email-status") suspend fun getEmailStatus(@Body emailStatusRequestBody: EmailStatusRequestBody): PayloadAppApiResponse<EmailStatusResponseBody>
}
