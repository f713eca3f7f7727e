package de.sellato.myposterapp.feature.checkout.cart

import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.order.model.Article

class CartOrderManagerInteractor(
    val store: CartStore,
    val orderManager: OrderManager
) {

    /**
     * Change the quantity of the given article id (provided as identifier) by the given value.
     *
     * @param by the number which should be added to the current quantity of the [Article].
     * @param identifier the identifier of the article which should be updated.
     */
    fun changeArticleQuantityBy(by: Int, identifier: String) {
        val article = findArticle(identifier) ?: return
        val newQuantity = article.quantity + by
        val canChange = newQuantity > 0
        // The quantity must stay at least 1. A change that would reach zero or below is ignored,
        // so quantity 1 with by = -1 does nothing.
        if (!canChange) return

        store.onUpdateArticle(identifier)
        val updatedArticle = article.setQuantity(newQuantity)
        orderManager.updateItem(updatedArticle)
    }

    /**
     * Find an [Article] by its identifier within the current [orderManager].
     *
     * @param identifier the identifier of the [Article] which should be returned.
     * @return the [Article] which is contained in the [orderManager] as order item, or null if there is none.
     */
    fun findArticle(identifier: String) = orderManager.order.articles
        .find { article -> article.id == identifier }


    suspend fun redeemVoucher(voucherCode: String) {
        try {
            val notice = orderManager.redeemVoucherCode(voucherCode).notice
            store.emitEvent(CartStore.Event.VoucherRedeemed(notice))
        } catch (error: Throwable) {
            store.emitEvent(CartStore.Event.RedeemVoucherError)
        } finally {
            // This runs on success and on failure, so the voucher from the arguments is marked as
            // redeemed either way.
            store.onArgsVoucherRedeemed()
        }
    }
}
