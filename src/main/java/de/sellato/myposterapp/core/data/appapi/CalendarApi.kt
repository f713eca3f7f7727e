/*
 * Declares the calendar endpoints as a Retrofit interface, with paths relative to the client's
 * base URL. Calendar data and designs can be fetched either as an RxJava Single or from a
 * coroutine, while every other call suspends. Orders are created with POST and replaced with PUT
 * under their article number, and customer compositions are created, read, updated, deleted and
 * listed under calendar-customer. Responses wrap their payload in PayloadAppApiResponse, or come
 * back as EmptyAppApiResponse where the call returns no payload.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.calendar.model.CalendarComposition
import de.sellato.myposterapp.calendar.model.CalendarData
import de.sellato.myposterapp.calendar.model.api.CalendarDesignResponse
import de.sellato.myposterapp.calendar.model.api.CalendarOrderRequest
import de.sellato.myposterapp.calendar.model.api.CustomerCalendar
import de.sellato.myposterapp.core.model.api.EmptyAppApiResponse
import de.sellato.myposterapp.core.model.api.PayloadAppApiResponse
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.order.model.api.CalendarOrderResponse
import de.sellato.myposterapp.order.model.api.CreateCustomerProductResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface CalendarApi {

    /**
     * Same endpoint as getCalendarDataSuspend, exposed as a Single for RxJava callers.
     */
    @GET("calendar-data")
    fun getCalendarData(): Single<PayloadAppApiResponse<CalendarData>>

    @GET("calendar-data")
    suspend fun getCalendarDataSuspend(): PayloadAppApiResponse<CalendarData>

    /**
     * Each parameter becomes a query value, and the list repeats accessoryTypes once per element,
     * e.g. [a, b] sends accessoryTypes=a&accessoryTypes=b, while an empty list sends none.
     */
    @GET("calendar-price")
    suspend fun getCalendarPrice(
        @Query("calendarType") calendarType: String,
        @Query("formatType") formatType: String,
        @Query("paperType") paperType: String,
        @Query("mountingType") mountingType: String,
        @Query("refinementType") refinementType: String,
        @Query("accessoryTypes") accessoryTypes: List<String>,
        @Query("amount") amount: Int
    ): PayloadAppApiResponse<Price.FinalPrice>

    /**
     * Retrofit leaves a null year or startMonth out of the query, and the design id is filled into
     * the path.
     */
    @GET("calendar-design/{designId}")
    fun getCalendarDesign(
        @Path("designId") designId: Long,
        @Query("year") year: Int?,
        @Query("startMonth") startMonth: Int?
    ): Single<PayloadAppApiResponse<CalendarDesignResponse>>

    @GET("calendar-design/{designId}")
    suspend fun getCalendarDesignSuspend(
        @Path("designId") designId: Long,
        @Query("year") year: Int?,
        @Query("startMonth") startMonth: Int?
    ): PayloadAppApiResponse<CalendarDesignResponse>

    @POST("calendar-order")
    suspend fun postCalendarOrderSuspend(
        @Body calendarOrder: CalendarOrderRequest
    ): PayloadAppApiResponse<CalendarOrderResponse>

    /**
     * Reads an existing order by its article number and returns it as a design response.
     */
    @GET("calendar-order/{articleNumber}")
    suspend fun getCalendarOrder(
        @Path("articleNumber") articleNumber: String
    ): PayloadAppApiResponse<CalendarDesignResponse>

    @PUT("calendar-order/{articleNumber}")
    suspend fun putCalendarOrderSuspend(
        @Path("articleNumber") articleNumber: String,
        @Body calendarOrder: CalendarOrderRequest
    ): EmptyAppApiResponse

    @POST("calendar-customer")
    suspend fun createCustomerCalendar(
        @Body composition: CalendarComposition
    ): PayloadAppApiResponse<CreateCustomerProductResponse>

    /**
     * Sends the full composition with PUT to the compositionId path, and the response carries no
     * payload.
     */
    @PUT("calendar-customer/{compositionId}")
    suspend fun updateCustomerCalendar(
        @Path("compositionId") compositionId: Long,
        @Body composition: CalendarComposition
    ): EmptyAppApiResponse

    @DELETE("calendar-customer/{compositionId}")
    suspend fun deleteCustomerCalendar(
        @Path("compositionId") compositionId: Long
    ): EmptyAppApiResponse

    @GET("calendar-customer/{compositionId}")
    suspend fun getCustomerCalendar(
        @Path("compositionId") compositionId: Long
    ): PayloadAppApiResponse<CalendarComposition>

    /**
     * Lists the compositions of one customer, selected by the customerId query value.
     */
    @GET("calendar-customer")
    suspend fun getAllCustomerCalendars(
        @Query("customerId") customerId: Long
    ): PayloadAppApiResponse<List<CustomerCalendar>>
}
