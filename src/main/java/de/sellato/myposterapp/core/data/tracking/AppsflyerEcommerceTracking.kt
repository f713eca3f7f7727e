/*
 * Sends order events to AppsFlyer through the logger held by TrackingTools. purchase and
 * orderUpdate each take an amount and a currency from an order response, merge in the per-article
 * arrays from createAfProducts, and log one event. initiateCheckout and initiatePayment log
 * nothing, and neither method reads its Order arguments.
 */
package de.sellato.myposterapp.core.data.tracking

import android.content.Context
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import de.sellato.myposterapp.order.model.Order
import de.sellato.myposterapp.order.model.api.OrderResponse

class AppsflyerEcommerceTracking(
        private val context: Context,
        private val tools: TrackingTools
) : EcommerceTrackingProvider {

    override fun purchase(order: Order, response: OrderResponse, noValue: Boolean) {
        // With noValue set, the same payload is logged under the custom name ecommerce_noValue
        // instead of the standard purchase event.
        val event = if (noValue) "ecommerce_noValue" else AFInAppEventType.PURCHASE

        val values = mutableMapOf<String, Any>(
                AFInAppEventParameterName.REVENUE to response.order.priceCurrent,
                AFInAppEventParameterName.CURRENCY to response.order.currency
        )

        // The product keys differ from the revenue and currency keys, so putAll adds them without
        // overwriting anything.
        values.putAll(createAfProducts(response))

        tools.appsFlyer.logEvent(context, event, values)
    }

    override fun initiateCheckout(response: OrderResponse) {

    }

    override fun initiatePayment(value: String) {

    }

    override fun orderUpdate(order: Order, newOrder: Order, response: OrderResponse, newResponse: OrderResponse) {
        // A cart change is reported as add-to-cart, with its values taken from `newResponse`.
        val event = AFInAppEventType.ADD_TO_CART

        val values = mutableMapOf<String, Any>(
                "cart_value" to newResponse.order.priceCurrent,
                AFInAppEventParameterName.CURRENCY to newResponse.order.currency
        )

        values.putAll(createAfProducts(newResponse))

        tools.appsFlyer.logEvent(context, event, values)
    }

    companion object {

        fun createAfProducts(response: OrderResponse): Map<String, Any> {
            // Arrays are sized by the response's item count and filled by list position
            val skus = arrayOfNulls<String>(response.size)
            val prices = FloatArray(response.size)
            val quantities = IntArray(response.size)
            // Index i in all three arrays refers to the same article. For example, two articles
            // give skus [A, B], prices [pA, pB] and quantities [qA, qB].
            response.list.forEachIndexed { index, article ->
                skus[index] = article.sku
                prices[index] = article.priceCurrent
                quantities[index] = article.quantity
            }
            return mapOf(
                    "af_content_id" to skus,
                    "af_price" to prices,
                    "af_quantity" to quantities
            )
        }

    }

}
