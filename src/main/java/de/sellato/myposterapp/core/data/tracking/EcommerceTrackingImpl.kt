/*
 * Sends e-commerce analytics events for the cart, checkout, payment, purchase and deep-link flows,
 * mostly through the tools held by firebaseEcommerceTracking, while init and deepLink use the
 * injected tools. Most events start from FirebaseEcommerceTracking.createCartParams and add
 * coupon, shipping, payment or transaction fields. Some work, such as the launch count lookup and
 * the purchase counter, runs in launched coroutines, so those events and property writes can land
 * after the method returns. orderUpdate compares new and old order snapshots to emit add_to_cart
 * and remove_from_cart, treating photowall articles as groups. The purchase_count user property is
 * seeded at construction and raised by one on each purchase.
 */
package de.sellato.myposterapp.core.data.tracking

import android.net.Uri
import com.datadog.android.Datadog
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.RumActionType
import de.sellato.myposterapp.core.common.util.functions.md5
import de.sellato.myposterapp.core.data.appstate.AppState
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.order.model.Order
import de.sellato.myposterapp.order.model.api.OrderResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * locale is a plain constructor parameter, read only in init and not kept as a field.
 */
class EcommerceTrackingImpl(
    private val tools: TrackingTools,
    private val appState: AppState,
    private val firebaseEcommerceTracking: FirebaseEcommerceTracking,
    private val coroutineScope: CoroutineScope,
    locale: Locale,
) : EcommerceTracking {
    /**
     * locale is written at once, but purchase_count is seeded only when reading it back gives
     * null, so an existing count survives a new instance; the check runs in the coroutine after
     * the constructor returns.
     */
    init {
        tools.setUserProperty(locale.toString(), "locale")
        coroutineScope.launch {
            if (tools.getUserProperty("purchase_count") == null) {
                tools.setUserProperty(0, "purchase_count")
            }
        }
    }

    override fun addShippingInfo(orderResponse: OrderResponse) {
        val params = mutableMapOf<String, Any?>()
        params += FirebaseEcommerceTracking.createCartParams(orderResponse)
        // Only the first voucher's code is reported as coupon; further vouchers are ignored, and
        // with no vouchers the key is absent.
        orderResponse.vouchers.firstOrNull()?.let {
            params["coupon"] = it.code
        }
        params["shipping_tier"] = orderResponse.selectedShippingOption.type
        firebaseEcommerceTracking.tools.event("add_shipping_info", params)
    }

    override fun deepLink(url: String) {
        val uri = Uri.parse(url)
        val utmSource = uri.getQueryParameter("utm_source")
        val utmMedium = uri.getQueryParameter("utm_medium")
        val utmCampaign = uri.getQueryParameter("utm_campaign")
        val utmTerm = uri.getQueryParameter("utm_term")
        // Example: utm_source=news, utm_medium=email, utm_campaign=spring gives
        // md5("email_news_spring"); if any of the three is missing or empty the id is "undefined".
        // utm_term is not part of the id.
        val trackingId =
            if (utmSource.isNullOrEmpty() || utmMedium.isNullOrEmpty() || utmCampaign.isNullOrEmpty()) "undefined"
            else md5("${utmMedium}_${utmSource}_$utmCampaign")
        tools.setUserProperty(trackingId, "tracking_id")
        // Values stay null here when the query parameter is absent.
        val params = mapOf(
            "source" to utmSource,
            "medium" to utmMedium,
            "campaign" to utmCampaign
        )
        coroutineScope.launch {
            // Launch number 1 sends the first-open event; every other value, including 0, sends
            // the app-open event.
            val launchNum = appState.getLaunchNum()
            if (launchNum == 1) tools.event("custom_dl_first_open", params)
            else tools.event("custom_dl_app_open", params)
        }
        if (utmTerm != null) {
            // The utm_term value itself becomes the event name, sent without parameters.
            tools.event(utmTerm, null)
        }
    }

    override fun initiateCheckout(response: OrderResponse, method: PaymentMethod?) {
        val params = mutableMapOf<String, Any?>()
        params += FirebaseEcommerceTracking.createCartParams(response)
        response.vouchers.firstOrNull()?.let {
            params["coupon"] = it.code
        }
        // A copy with payment_type is made only when a method is given; otherwise the cart params
        // go out unchanged.
        val finalParams = if (method != null) {
            params.toMutableMap().apply {
                put(
                    "payment_type",
                    method.trackingName
                )
            }
        } else params
        firebaseEcommerceTracking.tools.event("begin_checkout", finalParams)
    }

    override fun initiatePayment(number: String?) {
        // number may be null and is then sent as a null option.
        firebaseEcommerceTracking.tools.event(
            "checkout_progress",
            mapOf(
                "checkout_step" to "payment",
                "option" to number
            )
        )
    }

    override fun orderUpdate(
        order: Order,
        oldOrder: Order?,
        orderResponse: OrderResponse,
        oldOrderResponse: OrderResponse?,
    ) {
        // This local shadows the field, so every event below goes through
        // firebaseEcommerceTracking.tools.
        val firebaseEcommerceTracking = firebaseEcommerceTracking.tools
        val items = orderResponse.list
        val oldItems = oldOrderResponse?.list.orEmpty()
        // One id list per photowall article, in article order.
        val photowallProductIds =
            order.photowallArticles.map { photowallArticle -> photowallArticle.products.map { item -> item.id } }
        val photowallOldItems =
            oldOrder?.photowallArticles?.map { photowallArticle -> photowallArticle.products.map { item -> item.id } }
                .orEmpty()
        // oldPhotowallProductIds holds the new order's flattened photowall ids, and
        // photowallOldProductIds holds the old order's.
        val oldPhotowallProductIds = photowallProductIds.flatten()
        val photowallOldProductIds = photowallOldItems.flatten()
        // leaves out items that belong to photowall articles; those are tracked as groups below
        val diff =
            items.filter { !oldPhotowallProductIds.contains(it.id) }
        val oldDiff =
            oldItems.filter { !photowallOldProductIds.contains(it.id) }
        // Each photowall article maps to its matching entries in orderResponse.articles; ids with
        // no match are dropped, and articles with no matches at all are removed, so first() below
        // cannot fail.
        val groupedDiff = photowallProductIds.map {
            it.mapNotNull { id ->
                orderResponse.articles.firstOrNull { article -> article.id == id }
            }
        }.filter { it.isNotEmpty() }
        val groupedOldDiff = photowallOldItems.map {
            it.mapNotNull { id ->
                oldOrderResponse?.articles?.firstOrNull { article ->
                    article.id == id
                }
            }
        }.filter { it.isNotEmpty() }
        // An item is added when no old item shares its id or the old quantity is lower; old 2, new
        // 3 sends add_to_cart, old 3, new 3 sends nothing. The lookup uses the unfiltered old
        // list.
        diff.forEach { item ->
            val hasNotChangedQuantity =
                oldItems.find { oldItem -> oldItem.id == item.id }?.quantity?.let {
                    it >= item.quantity
                } ?: false
            if (!hasNotChangedQuantity) {
                firebaseEcommerceTracking.event(
                    "add_to_cart",
                    FirebaseEcommerceTracking.createAddToCartParams(orderResponse, listOf(item), null)
                )
            }
        }
        groupedDiff.forEach { item ->
            val id = item.first().id
            // The old group is the one containing any id equal to this group's first id; the group
            // counts as added when its first quantity rose or no old group exists.
            val old = groupedOldDiff.find { products -> products.any { product -> product.id == id } }
            val difference = (item.firstOrNull()?.quantity?.let { newQuantity ->
                old?.firstOrNull()?.quantity?.let { oldQuantity ->
                    newQuantity > oldQuantity
                }
            } ?: false) || item.isNotEmpty() && old?.isEmpty() != false
            if (difference) {
                firebaseEcommerceTracking.event(
                    "add_to_cart",
                    FirebaseEcommerceTracking.createAddToCartParams(orderResponse, item, null)
                )
            }
        }
        // Removal checks against the filtered new list; old 3, new 1 sends remove_from_cart with
        // 1, and an item gone from the new list sends 0.
        oldDiff.forEach { item ->
            val hasNotChangedQuantity =
                diff.find { newItem -> newItem.id == item.id }?.quantity?.let {
                    it >= item.quantity
                } ?: false
            if (!hasNotChangedQuantity) {
                firebaseEcommerceTracking.event(
                    "remove_from_cart",
                    FirebaseEcommerceTracking.createAddToCartParams(
                        orderResponse,
                        listOf(item),
                        diff.find { old -> old.id == item.id }?.quantity ?: 0
                    )
                )
            }
        }
        groupedOldDiff.forEach {
            // Unlike the add loop, groups are matched here only by their first ids; a group is
            // removed when its first quantity dropped or no new group matches.
            val old = groupedDiff.find { items -> items.first().id == it.first().id }
            val difference = old?.firstOrNull()?.quantity?.let { newQuantity ->
                it.firstOrNull()?.quantity?.let { oldQuantity ->
                    newQuantity < oldQuantity
                } ?: false
            } ?: false
            if (difference || old?.isEmpty() != false) {
                firebaseEcommerceTracking.event(
                    "remove_from_cart",
                    FirebaseEcommerceTracking.createAddToCartParams(
                        orderResponse,
                        it,
                        old?.firstOrNull()?.quantity ?: 0
                    )
                )
            }
        }
    }

    override fun purchase(order: Order, response: OrderResponse, method: PaymentMethod?) {
        val tools = firebaseEcommerceTracking.tools
        // add_payment_info is sent only when a method is known, and always before purchase.
        if (method != null) {
            val params = mutableMapOf<String, Any?>()
            params += FirebaseEcommerceTracking.createCartParams(response)
            response.vouchers.firstOrNull()?.let {
                params["coupon"] = it.code
            }
            params["payment_type"] = method.trackingName
            tools.event(
                "add_payment_info", params
            )
        }
        val responseOrder = response.order
        val params = mutableMapOf<String, Any?>()
        params += FirebaseEcommerceTracking.createCartParams(response)
        response.vouchers.firstOrNull()?.let {
            params["coupon"] = it.code
        }
        // Transaction number, tax and shipping come from the order inside the response.
        params["transaction_id"] = responseOrder.number
        params["tax"] = responseOrder.priceTax
        params["shipping"] = responseOrder.priceShipping
        firebaseEcommerceTracking.tools.event(
            "purchase", params
        )
        // Records a Datadog RUM custom action with no attributes; let ignores its result and just
        // runs the following steps afterwards.
        GlobalRumMonitor.get(Datadog.getInstance()).addAction(
            RumActionType.CUSTOM,
            "purchase",
            emptyMap()
        )
            .let {
                firebaseEcommerceTracking.appInfosUpdater.update(true)
                // Runs on firebaseEcommerceTracking's scope, not the injected one; a stored value
                // that is null or not an Int counts as 0, so the count restarts at 1.
                firebaseEcommerceTracking.coroutineScope.launch {
                    // counts the purchase in the user properties
                    val purchaseCount =
                        firebaseEcommerceTracking.tools.getUserProperty("purchase_count") as? Int ?: 0
                    firebaseEcommerceTracking.tools.setUserProperty(
                        purchaseCount + 1,
                        "purchase_count"
                    )
                }
            }
        tools.run {
            order.photobookArticles.forEach {
                // Whole days since the article was started, truncated: 36 hours gives 1. One event
                // is sent per photobook article.
                val daysPassed =
                    (System.currentTimeMillis() - it.dateStarted.time).toDuration(DurationUnit.MILLISECONDS)
                        .toLong(DurationUnit.DAYS)
                tools.event(
                    "photobook_timestamp", mapOf(
                        "duration" to daysPassed
                    )
                )
            }
            order.calendarArticles.forEach {
                // Same day count as above, one event per calendar article.
                val daysPassed =
                    (System.currentTimeMillis() - it.dateStarted.time).toDuration(DurationUnit.MILLISECONDS)
                        .toLong(DurationUnit.DAYS)
                tools.event(
                    "calendar_timestamp", mapOf(
                        "duration" to daysPassed
                    )
                )
            }
        }
    }

    /**
     * view_cart carries only the cart params, with no coupon added.
     */
    override fun viewCart(orderResponse: OrderResponse) =
        firebaseEcommerceTracking.tools.event(
            "view_cart",
            FirebaseEcommerceTracking.createCartParams(orderResponse)
        )
}
