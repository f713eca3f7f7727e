/*
 * Holds the current order and exposes it both as a StateFlow for observers and as a plain
 * property, a pairing also used for the server's order response and the validation-in-progress
 * flag. Callers change the order through the item, accessory, optional-service and shipping
 * setters. They then validate it, redeem voucher codes by suspending until a result arrives, and
 * complete it, with completion announced on completeOrderEvents.
 */
package de.sellato.myposterapp.core.data.order

import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.order.model.Article
import de.sellato.myposterapp.order.model.Order
import de.sellato.myposterapp.order.model.api.AddVoucherCodeResult
import de.sellato.myposterapp.order.model.api.OrderResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface OrderManager {
    val orderFlow: StateFlow<Order>
    val order: Order

    fun init()
    fun addItem(item: Article)
    fun addItems(items: List<Article>)
    fun removeItem(item: Article)
    fun removeItems(items: List<Article>)
    fun updateItem(item: Article)
    fun setAccessories(accessories: ArrayList<Article>)
    fun setOptionalServices(paidOrderReviewEnabled: Boolean?, logoRemovalEnabled: Boolean?)

    fun setShippingOption(shippingOption: String)

    fun setDesiredShippingCountry(shippingCountry: String)
    fun isArticleValidated(article: Article): Boolean

    val orderResponseFlow: StateFlow<OrderResponse?>
    val orderResponse: OrderResponse?

    val isValidationOngoingFlow: StateFlow<Boolean>
    val isValidationOngoing: Boolean

    val errorFlow: StateFlow<Any?>
    val isOrderValidated: Boolean

    val completeOrderEvents: Flow<Unit>
    fun completeOrder(orderNumber: String?, paymentMethod: PaymentMethod?)
    fun validateOrder()
    suspend fun redeemVoucherCode(voucherCode: String): AddVoucherCodeResult
}
