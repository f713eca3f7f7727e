/*
 * Declares the Retrofit endpoints for photobooks: order compositions by article number, catalogue
 * data, price quotes, and saved customer photobooks by numeric composition id. It mixes suspend
 * functions with RxJava Single returns, and a Single sends no request until it is subscribed.
 * PhotobookComposition is both read from and written to the order and customer endpoints.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.core.model.api.EmptyAppApiResponse
import de.sellato.myposterapp.core.model.api.PayloadAppApiResponse
import de.sellato.myposterapp.order.model.api.CreateCustomerProductResponse
import de.sellato.myposterapp.order.model.api.PhotobookOrderResponse
import de.sellato.myposterapp.photobook.model.PhotobookComposition
import de.sellato.myposterapp.photobook.model.PhotobookData
import de.sellato.myposterapp.photobook.model.PhotobookPaper
import de.sellato.myposterapp.photobook.model.api.CustomerPhotobook
import de.sellato.myposterapp.photobook.model.api.PhotobookPriceResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface PhotobookApi {

    @GET("photobook-order/{articleNumber}")
    suspend fun getPhotobookOrder(@Path("articleNumber") articleNumber: String): PayloadAppApiResponse<PhotobookComposition>

    /**
     * Hits the same endpoint as getPhotobookDataSuspend below, but as a Single for RxJava callers;
     * both decode the same PhotobookData payload.
     */
    @GET("photobook-data")
    fun getPhotobookData(): Single<PayloadAppApiResponse<PhotobookData>>

    @GET("photobook-data")
    suspend fun getPhotobookDataSuspend(): PayloadAppApiResponse<PhotobookData>

    /**
     * All six parameters are non-null, so every query key is always sent. Paper and refinement are
     * typed values that Retrofit turns into strings through a converter, by default their
     * toString().
     */
    @GET("photobook-price")
    suspend fun getPhotobookPrice(
        @Query("photobookPrinting") printing: String,
        @Query("photobookCover") cover: String,
        @Query("photobookBinding") binding: String,
        @Query("photobookPaper") paper: PhotobookPaper,
        @Query("photobookFormat") format: String,
        @Query("photobookRefinement") refinement: RefinementType
    ): PayloadAppApiResponse<PhotobookPriceResponse>

    @POST("photobook-order")
    suspend fun postPhotobookOrder(@Body photobook: PhotobookComposition): PayloadAppApiResponse<PhotobookOrderResponse>

    /**
     * Unlike putCardOrder, this update returns a PhotobookOrderResponse payload.
     */
    @PUT("photobook-order/{articleNumber}")
    suspend fun putPhotobookOrder(
        @Path("articleNumber") articleNumber: String,
        @Body photobook: PhotobookComposition
    ): PayloadAppApiResponse<PhotobookOrderResponse>

    /**
     * This is the only creation call returned as a Single, so the request runs when the Single is
     * subscribed, not when the method is called.
     */
    @POST("photobook-customer")
    fun createCustomerPhotobook(@Body photobook: PhotobookComposition): Single<PayloadAppApiResponse<CreateCustomerProductResponse>>

    @GET("photobook-customer/{compositionId}")
    suspend fun getCustomerPhotobook(@Path("compositionId") compositionId: Long): PayloadAppApiResponse<PhotobookComposition>

    @GET("photobook-customer")
    suspend fun getAllCustomerPhotobooks(@Query("customerId") customerId: Long): PayloadAppApiResponse<List<CustomerPhotobook>>

    @DELETE("photobook-customer/{compositionId}")
    suspend fun deleteCustomerPhotobook(@Path("compositionId") compositionId: Long): EmptyAppApiResponse

    @PUT("photobook-customer/{compositionId}")
    suspend fun updateCustomerPhotobook(
        @Path("compositionId") compositionId: Long,
        @Body photobook: PhotobookComposition
    ): EmptyAppApiResponse

}
