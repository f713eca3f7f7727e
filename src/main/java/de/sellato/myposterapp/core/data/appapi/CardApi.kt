/*
 * Declares the Retrofit endpoints for greeting cards: catalogue lookups (data, details, design,
 * themes), price quotes, orders addressed by a String article number, and saved customer cards
 * addressed by a numeric composition id. Every call is a suspend function, so Retrofit returns the
 * decoded body and throws on an unsuccessful HTTP status. Fetches and creations return
 * PayloadAppApiResponse wrappers, while the PUT and DELETE calls return EmptyAppApiResponse.
 * CardComposition is the shared body: it is read back from an order or a customer card and sent
 * again to create or update either.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.card.model.CardComposition
import de.sellato.myposterapp.card.model.CardData
import de.sellato.myposterapp.card.model.CardDesign
import de.sellato.myposterapp.card.model.CardDetails
import de.sellato.myposterapp.card.model.CustomerCard
import de.sellato.myposterapp.card.model.api.CardOrderResponsePayload
import de.sellato.myposterapp.card.model.api.CardPriceResponsePayload
import de.sellato.myposterapp.card.model.api.CardThemesDetailResponsePayload
import de.sellato.myposterapp.card.model.api.CardThemesResponsePayload
import de.sellato.myposterapp.core.model.api.EmptyAppApiResponse
import de.sellato.myposterapp.core.model.api.PayloadAppApiResponse
import de.sellato.myposterapp.order.model.api.CreateCustomerProductResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CardApi {
    /**
     * Retrofit leaves out any query parameter whose value is null, so passing only a themeId sends
     * card-data?themeId=… with the other three filters absent.
     */
    @GET("card-data")
    suspend fun getCardData(
        @Query("themeId") themeId: Long?,
        @Query("occasion") occasion: String?,
        @Query("category") category: String?,
        @Query("card") card: String?,
    ): PayloadAppApiResponse<CardData>

    /**
     * Unlike getCardData, themeId is non-null here, so it is always sent; the other three filters
     * are dropped when null.
     */
    @GET("card-details")
    suspend fun getCardDetails(
        @Query("themeId") themeId: Long,
        @Query("occasion") occasion: String?,
        @Query("category") category: String?,
        @Query("card") card: String?,
    ): PayloadAppApiResponse<CardDetails>

    @GET("card-design/{id}")
    suspend fun getCardDesign(@Path("id") themeId: Long): PayloadAppApiResponse<CardDesign>

    /**
     * Each list becomes one repeated key per element, e.g. colors = ["red", "blue"] gives
     * color[]=red&color[]=blue; a null or empty list adds nothing, and null category, occasion or
     * label are left out.
     */
    @GET("card-themes")
    suspend fun getCardThemes(
        @Query("category") category: String?,
        @Query("occasion") occasion: String?,
        @Query("label") label: String?,
        @Query("color[]") colors: List<String>?,
        @Query("product[]") products: List<String>?,
        @Query("card[]") cards: List<String>?,
        @Query("punching[]") punchings: List<String>?,
    ): PayloadAppApiResponse<CardThemesResponsePayload>

    /**
     * Overload of the filtered search that fetches one theme by the id in the path and returns the
     * detail payload instead of the list payload.
     */
    @GET("card-themes/{id}")
    suspend fun getCardThemes(@Path("id") id: Long): PayloadAppApiResponse<CardThemesDetailResponsePayload>

    /**
     * isSample is a non-null Boolean, so it is always sent as true or false; every other
     * parameter, amount included, is omitted when null.
     */
    @GET("card-price")
    suspend fun getCardPrice(
        @Query("card") card: String?,
        @Query("paper") paper: String?,
        @Query("punching") punching: String?,
        @Query("refinementType") refinementType: String?,
        @Query("occasion") occasion: String?,
        @Query("isSample") isSample: Boolean,
        @Query("amount") amount: Int?,
    ): PayloadAppApiResponse<CardPriceResponsePayload>

    /**
     * Orders are keyed by a String article number in the path, whereas customer cards below use a
     * numeric composition id.
     */
    @GET("card-order/{articleNumber}")
    suspend fun getCardOrder(@Path("articleNumber") articleNumber: String): PayloadAppApiResponse<CardComposition>

    @POST("card-order")
    suspend fun postCardOrder(@Body cardComposition: CardComposition): PayloadAppApiResponse<CardOrderResponsePayload>

    /**
     * The response type has no payload, so the updated composition is not returned; getCardOrder
     * reads it back.
     */
    @PUT("card-order/{articleNumber}")
    suspend fun putCardOrder(
        @Path("articleNumber") articleNumber: String,
        @Body cardComposition: CardComposition
    ): EmptyAppApiResponse

    @POST("card-customer")
    suspend fun createCustomerCard(@Body cardComposition: CardComposition): PayloadAppApiResponse<CreateCustomerProductResponse>

    @GET("card-customer/{compositionId}")
    suspend fun getCustomerCard(@Path("compositionId") compositionId: Long): PayloadAppApiResponse<CardComposition>

    /**
     * Lists the saved cards of one customer, selected by the customerId query parameter rather
     * than by a path segment.
     */
    @GET("card-customer")
    suspend fun getAllCustomerCards(@Query("customerId") customerId: Long): PayloadAppApiResponse<List<CustomerCard>>

    @DELETE("card-customer/{compositionId}")
    suspend fun deleteCustomerCard(@Path("compositionId") compositionId: Long): EmptyAppApiResponse

    @PUT("card-customer/{compositionId}")
    suspend fun updateCustomerCard(
        @Path("compositionId") compositionId: Long,
        @Body cardComposition: CardComposition
    ): EmptyAppApiResponse

}
