/*
 * Reports checkout starts and purchases to Facebook App Events through tools.facebook. Every call
 * is a safe call, so nothing is logged while tools.facebook is null. The item count comes from
 * response.size and the currency from response.order.currency. initiatePayment and orderUpdate log
 * nothing.
 */
package de.sellato.myposterapp.core.data.tracking

import androidx.core.os.bundleOf
import com.facebook.appevents.AppEventsConstants
import de.sellato.myposterapp.order.model.Order
import de.sellato.myposterapp.order.model.api.OrderResponse
import java.math.BigDecimal
import java.util.Currency

class FacebookEcommerceTracking(private val tools: TrackingTools) : EcommerceTrackingProvider {

    override fun purchase(order: Order, response: OrderResponse, noValue: Boolean) {
        // A no-value order is logged as the custom event ecommerce_noValue. Its price is passed as
        // the event's value to sum rather than as purchase revenue.
        if (noValue) {
            tools.facebook?.logEvent(
                    "ecommerce_noValue", response.order.priceCurrent.toDouble(),
                    bundleOf(
                            AppEventsConstants.EVENT_PARAM_CURRENCY to response.order.currency,
                            AppEventsConstants.EVENT_PARAM_NUM_ITEMS to response.size,
                            AppEventsConstants.EVENT_PARAM_CURRENCY to response.order.currency
                    )
            )
        } else {
            // Currency.getInstance throws IllegalArgumentException for anything but an ISO 4217
            // code, so response.order.currency must hold one.
            tools.facebook?.logPurchase(
                    BigDecimal.valueOf(response.order.priceCurrent.toDouble()),
                    Currency.getInstance(response.order.currency),
                    bundleOf(
                            AppEventsConstants.EVENT_PARAM_NUM_ITEMS to response.size,
                            AppEventsConstants.EVENT_PARAM_CURRENCY to response.order.currency
                    )
            )
        }
    }

    override fun initiateCheckout(response: OrderResponse) {
        tools.facebook?.logEvent(
                AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT,
                bundleOf(
                        AppEventsConstants.EVENT_PARAM_NUM_ITEMS to response.size,
                        AppEventsConstants.EVENT_PARAM_CURRENCY to response.order.currency
                )
        )
    }

    override fun initiatePayment(value: String) {

    }

    override fun orderUpdate(order: Order, newOrder: Order, response: OrderResponse, newResponse: OrderResponse) {

    }

}
