/*
 * Wraps a calendar API in two styles of call: suspend methods that return AppApiResult, and RxJava
 * methods that return a Single of the unwrapped payload. The suspend methods pass their request
 * through the private appApiCall, which forwards status and errors to onApiResponse. The Single
 * methods report each success or error to eventHandler and then take the payload with
 * requirePayload. getCalendarDataSuspend and getCalendarData share one soft-referenced cache, so
 * whichever fills it first also serves the other.
 */
package de.sellato.myposterapp.core.data.appapi

import de.sellato.myposterapp.calendar.model.CalendarComposition
import de.sellato.myposterapp.calendar.model.CalendarData
import de.sellato.myposterapp.calendar.model.CalendarProduct
import de.sellato.myposterapp.calendar.model.api.CalendarDesignResponse
import de.sellato.myposterapp.calendar.model.api.CalendarOrderRequest
import de.sellato.myposterapp.calendar.model.api.CalendarPriceRequest
import de.sellato.myposterapp.calendar.model.api.CustomerCalendar
import de.sellato.myposterapp.core.model.api.AppApiError
import de.sellato.myposterapp.core.model.api.AppApiResponse
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.api.PayloadAppApiResponse
import de.sellato.myposterapp.order.model.api.CalendarOrderResponse
import de.sellato.myposterapp.order.model.api.CreateCustomerProductResponse
import io.reactivex.Single
import java.lang.ref.SoftReference

/**
 * eventHandler is used only by the Single-returning methods, while onApiResponse is used only
 * through the private appApiCall.
 */
class CalendarApiClientImpl(
    private val api: CalendarApi,
    private val eventHandler: (Any?, Throwable?) -> Unit,
    private val onApiResponse: (statusCode: Any?, error: Throwable?, appApiError: AppApiError?) -> Unit
) {
    /**
     * Holds the last calendar data response that had a non-null payload. Because it is a
     * SoftReference, the garbage collector may clear it under memory pressure, and the next
     * request then fetches again.
     */
    internal var calendarDataResponse: SoftReference<PayloadAppApiResponse<CalendarData>>? = null

    // Runs the call and reports every response to onApiResponse
    private suspend fun <T> appApiCall(call: suspend () -> AppApiResponse<T>): AppApiResult<T> =
        de.sellato.myposterapp.core.data.appapi.appApiCall(call) { statusCode, error, appApiError ->
            onApiResponse(statusCode, error, appApiError)
        }

    suspend fun getCalendarDataSuspend(): AppApiResult<CalendarData> {
        val response = calendarDataResponse?.get()
        // A cache hit returns Success directly, so onApiResponse is not called for it.
        if (response != null) return AppApiResult.Success(response)

        return appApiCall {
            val calendarDataResponse = api.getCalendarDataSuspend()
            // Only responses with a payload are cached, so an empty response is fetched again on
            // the next call instead of being served from the cache.
            if (calendarDataResponse.payload != null) {
                this.calendarDataResponse = SoftReference(calendarDataResponse)
            }

            calendarDataResponse
        }
    }

    suspend fun getCalendarOrder(articleNumber: String): AppApiResult<CalendarDesignResponse> = appApiCall {
        api.getCalendarOrder(articleNumber)
    }

    suspend fun createCalendarArticleSuspend(
        calendarProduct: CalendarProduct,
        calendarComposition: CalendarComposition
    ): AppApiResult<CalendarOrderResponse> = appApiCall {
        val calendarArticleRequest = CalendarOrderRequest(
            product = calendarProduct,
            composition = calendarComposition
        )

        api.postCalendarOrderSuspend(calendarArticleRequest)
    }

    suspend fun updateCalendarArticleSuspend(
        orderId: String,
        calendarProduct: CalendarProduct,
        calendarComposition: CalendarComposition
    ): AppApiResult<Unit> = appApiCall {
        val calendarArticleRequest = CalendarOrderRequest(
            product = calendarProduct,
            composition = calendarComposition
        )

        api.putCalendarOrderSuspend(orderId, calendarArticleRequest)
    }

    suspend fun getCalendarDesignSuspend(
        id: Long,
        year: Int?,
        startMonth: Int?
    ): AppApiResult<CalendarDesignResponse> = appApiCall {
        api.getCalendarDesignSuspend(id, year, startMonth)
    }

    /**
     * The return type is inferred from what api.getCustomerCalendar returns.
     */
    suspend fun getCustomerCalendar(compositionId: Long) = appApiCall {
        api.getCustomerCalendar(compositionId = compositionId)
    }

    suspend fun createCustomerCalendar(calendarComposition: CalendarComposition): AppApiResult<CreateCustomerProductResponse> =
        appApiCall {
            api.createCustomerCalendar(calendarComposition)
        }

    suspend fun updateCustomerCalendar(
        customerCalendarId: Long,
        calendarComposition: CalendarComposition
    ): AppApiResult<Unit> = appApiCall {
        api.updateCustomerCalendar(compositionId = customerCalendarId, composition = calendarComposition)
    }

    suspend fun deleteCustomerCalendar(customerCalendarId: Long): AppApiResult<Unit> = appApiCall {
        api.deleteCustomerCalendar(compositionId = customerCalendarId)
    }

    suspend fun getCalendarPrice(
        calendarPriceRequest: CalendarPriceRequest
    ) = appApiCall {
        // Each field of the request is passed as its own argument, so a new field on
        // CalendarPriceRequest is not sent until it is added here.
        api.getCalendarPrice(
            calendarType = calendarPriceRequest.calendarType,
            formatType = calendarPriceRequest.formatType,
            paperType = calendarPriceRequest.paperType,
            mountingType = calendarPriceRequest.mountingType,
            refinementType = calendarPriceRequest.refinementType?.toString() ?: "",
            accessoryTypes = calendarPriceRequest.accessoryTypes,
            amount = calendarPriceRequest.amount
        )
    }

    /**
     * Goes through wrapAppApiCall rather than the private appApiCall, so this class's
     * onApiResponse callback is not handed to this call.
     */
    suspend fun getAllCustomerCalendars(customerId: Long): AppApiResult<List<CustomerCalendar>> = wrapAppApiCall {
        api.getAllCustomerCalendars(customerId)
    }

    fun getCalendarData(): Single<CalendarData> {
        val response = calendarDataResponse?.get()
        return if (response == null) {
            // On a cache miss, eventHandler sees the raw response or error first. Only then is a
            // response with a payload cached, and the payload is unwrapped last.
            api.getCalendarData()
                .doOnEvent { t: PayloadAppApiResponse<CalendarData>?, error: Throwable? ->
                    eventHandler(
                        t,
                        error
                    )
                }
                .doOnSuccess { if (it.payload != null) calendarDataResponse = SoftReference(it) }
                .map { it.requirePayload() }
        } else {
            // A cached response is served without calling eventHandler.
            Single.just(response.requirePayload())
        }
    }

    /**
     * Nothing is cached here, so each call makes a new request and reports its outcome to
     * eventHandler before unwrapping the payload.
     */
    fun getCalendarDesign(
        id: Long,
        startYear: Int?,
        startMonth: Int?
    ) = api.getCalendarDesign(id, startYear, startMonth)
        .doOnEvent { t: PayloadAppApiResponse<CalendarDesignResponse>?, error: Throwable? ->
            eventHandler(
                t,
                error
            )
        }
        .map { it.requirePayload() }
}
