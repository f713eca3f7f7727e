/*
 * Retrofit interface for photobook compositions under photobook-customer, for the shared photobook
 * data and for photobook orders. Reads and creates return their payload inside ApiResponse, while
 * update and delete return EmptyApiResponse with no payload. Compositions are addressed by an Int
 * compositionId path segment, and orders are created by POST and changed by PUT against an
 * articleNumber string. Each call is a Single, so nothing is sent until it is subscribed.
 */
package de.sellato.myposterapp.core.data.api

import de.sellato.myposterapp.core.type.api.ApiResponse
import de.sellato.myposterapp.core.type.api.EmptyApiResponse
import de.sellato.myposterapp.core.type.api.order.CreateCustomerPhotobookResponse
import de.sellato.myposterapp.core.type.api.order.PhotobookOrderResponse
import de.sellato.myposterapp.core.type.api.photobook.CustomerPhotobook
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookComposition
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookData

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface PhotobookApi {

    @GET("photobook-customer/{compositionId}")
    fun getCustomerPhotobook(
        @Path("compositionId") compositionId: Int
    ): Single<ApiResponse<PhotobookComposition>>

    /**
     * The list form returns CustomerPhotobook items, a different type from the single
     * PhotobookComposition fetched by id.
     */
    @GET("photobook-customer")
    fun getCustomerPhotobooks(): Single<ApiResponse<List<CustomerPhotobook>>>

    /**
     * Sends a whole composition, but the reply is a CreateCustomerPhotobookResponse rather than
     * the composition itself.
     */
    @POST("photobook-customer")
    fun createCustomerPhotobook(
        @Body photobookComposition: PhotobookComposition
    ): Single<ApiResponse<CreateCustomerPhotobookResponse>>

    /**
     * Sends the whole composition body for the given compositionId, and the reply carries no
     * payload.
     */
    @PUT("photobook-customer/{compositionId}")
    fun updateCustomerPhotobook(
        @Path("compositionId") compositionId: Int,
        @Body photobookComposition: PhotobookComposition
    ): Single<EmptyApiResponse>

    @DELETE("photobook-customer/{compositionId}")
    fun deleteCustomerPhotobook(
        @Path("compositionId") compositionId: Int
    ): Single<EmptyApiResponse>

    @GET("photobook-data")
    fun getPhotobookData(): Single<ApiResponse<PhotobookData>>

    /**
     * POST and PUT both send a full composition and both return PhotobookOrderResponse; the PUT
     * addresses its order by the articleNumber path string.
     */
    @POST("photobook-order")
    fun postPhotobookOrder(
        @Body photobookComposition: PhotobookComposition
    ): Single<ApiResponse<PhotobookOrderResponse>>

    @PUT("photobook-order/{articleNumber}")
    fun putPhotobookOrder(
        @Path("articleNumber") articleNumber: String,
        @Body photobookComposition: PhotobookComposition
    ): Single<ApiResponse<PhotobookOrderResponse>>
}
