/*
 * Records purchases as analytics user properties and builds the parameter bundles and maps for
 * ecommerce events. purchase() hands its reads and writes of the purchase count and first-sale
 * timestamp to TrackingTools inside the injected coroutine scope, so it returns before they
 * finish. The companion builders share createOrderItem to turn each order article into a Bundle
 * for the ITEMS arrays.
 */
package de.sellato.myposterapp.core.data.tracking

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import de.sellato.myposterapp.core.data.appinfos.AppInfosUpdater
import de.sellato.myposterapp.order.model.api.OrderResponse
import de.sellato.myposterapp.order.model.api.OrderResponseArticle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FirebaseEcommerceTracking(
    val tools: TrackingTools,
    val appInfosUpdater: AppInfosUpdater,
    val coroutineScope: CoroutineScope
) {

    fun purchase() {
        // Counts the purchases and remembers the time of the first one as user properties
        coroutineScope.launch {
            // A missing property counts as zero, so the first purchase stores 1 and a stored 4
            // becomes 5.
            val purchaseCount = tools.getUserProperty(USER_PROPERTY_PURCHASE_COUNT)?.toInt() ?: 0
            val newPurchaseCount = purchaseCount + 1

            tools.setUserProperty(newPurchaseCount, USER_PROPERTY_PURCHASE_COUNT)

            // The timestamp is written only while no value exists, so later purchases keep the
            // time of the first sale.
            val firstSaleTimestamp = tools.getUserProperty(USER_PROPERTY_FIRST_SALE_DATE)

            if (firstSaleTimestamp == null) {
                tools.setUserProperty(
                    System.currentTimeMillis(),
                    USER_PROPERTY_FIRST_SALE_DATE
                )
            }
        }
    }

    companion object {
        private const val USER_PROPERTY_PURCHASE_COUNT = "purchase_count"
        private const val USER_PROPERTY_FIRST_SALE_DATE = "first_sale_timestamp"

        @JvmStatic
        fun createOrderItem(article: OrderResponseArticle, quantity: Int?): Bundle {
            return bundleOf(
                FirebaseAnalytics.Param.ITEM_ID to article.sku,
                FirebaseAnalytics.Param.ITEM_NAME to article.trackingName,
                FirebaseAnalytics.Param.ITEM_CATEGORY to article.category,
                FirebaseAnalytics.Param.PRICE to article.priceCurrent,
                FirebaseAnalytics.Param.QUANTITY to (quantity ?: article.quantity)
            )
        }

        @JvmStatic
        fun createAddToCartParams(
            orderResponse: OrderResponse,
            articles: List<OrderResponseArticle>,
            quantity: Int?
        ): LinkedHashMap<String, Any?> {
            // VALUE is the plain sum of each article's priceCurrent, so 9.99 and 5.01 give 15.0,
            // and an empty list gives 0f and an empty ITEMS array.
            return mutableMapOf(
                FirebaseAnalytics.Param.CURRENCY to orderResponse.order.currency,
                FirebaseAnalytics.Param.VALUE to articles.fold(0f) { sum, article -> sum + article.priceCurrent },
                FirebaseAnalytics.Param.ITEMS to articles.map { createOrderItem(it, quantity) }.toTypedArray()
            ) as LinkedHashMap<String, Any?>
        }

        @JvmStatic
        fun createCartParams(orderResponse: OrderResponse): Map<String, Any?> {
            // VALUE comes from the order's total, and passing null lets every article in the order
            // list report its own quantity.
            return mapOf(
                FirebaseAnalytics.Param.CURRENCY to orderResponse.order.currency,
                FirebaseAnalytics.Param.VALUE to orderResponse.order.priceCurrent,
                FirebaseAnalytics.Param.ITEMS to orderResponse.list.map { createOrderItem(it, null) }.toTypedArray()
            )
        }
    }
}
