/*
 * Fills the price summary view from an order response: setup writes the fixed translated labels
 * once, and update is called with each response. update hides every optional group, then walks the
 * order summary entries and turns a group back on only when a matching entry type appears. It
 * finishes by writing the current and original totals.
 */
package de.sellato.myposterapp.core.pricetotal

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.work.impl.getRemoteConfig
import de.sellato.myposterapp.core.databinding.PriceTotalBinding
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.order.model.api.OrderResponse

class PriceTotalController(
    val container: PriceTotalBinding,
    val translations: Translations,
    val priceFormatter: PriceFormatter
) {
    /**
     * Every price cell goes through this one formatter call, so all amounts are formatted the same
     * way.
     */
    fun setPrice(view: TextView, price: Double) {
        view.text = priceFormatter.format(null, price)
    }

    fun setup() {
        container.articlesPriceLabel.text = translations["order.summary.type.articles-price"]
        container.vatLabel.text = translations["configurator.order.footnote"]
        container.totalLabel.text = translations["cart.order.total"]
    }

    fun update(orderResponse: OrderResponse, shouldDisplayDeliveryDate: Boolean) {
        val orderSummary = orderResponse.orderSummary

        // Reset before the loop so that a row shown for an earlier response disappears when the
        // new summary lacks it; the articles and shipping prices have no group and keep their old
        // text if their entry is missing.
        container.paidReviewGroup.visibility = View.GONE
        container.logoRemovalGroup.visibility = View.GONE
        container.voucherGroup.visibility = View.GONE
        container.giftVouchersGroup.visibility = View.GONE

        val showDeliveryDate = getRemoteConfig().getBoolean("show_delivery_date")
        val shippingDate = translations.shippingDate(orderResponse.selectedShippingOption)
        // Shown only when the caller asks for it, the remote flag is on and a date exists for the
        // selected shipping option.
        container.shippingDateGroup.isVisible =
            shouldDisplayDeliveryDate && showDeliveryDate && shippingDate != null
        // Any shipping type other than "default" gets the guaranteed-date label.
        if (orderResponse.selectedShippingOption.type == "default") {
            container.shippingDateLabel.text = translations["shipping.type.date"]
        } else {
            container.shippingDateLabel.text = translations["shipping.type.guaranteed-date"]
        }
        container.shippingDate.text = shippingDate

        orderSummary.forEach {
            // Unknown entry types are skipped. Both voucher kinds write the same views, so with
            // two such entries the later one wins.
            when (it.type) {
                "articles-price" -> setPrice(container.articlesPrice, it.value)
                "logo-removal" -> {
                    setPrice(container.logoRemovalPrice, it.value)
                    container.logoRemovalPriceLabel.text = it.name
                    container.logoRemovalGroup.visibility = View.VISIBLE
                }
                "shipping-price" -> {
                    setPrice(container.shippingPrice, it.value)
                    container.shippingPriceLabel.text = it.name
                }
                "promotion-voucher-discount", "campaign-voucher-discount" -> {
                    setPrice(container.voucherDiscount, it.value)
                    container.voucherDiscountLabel.text = it.name
                    container.voucherGroup.visibility = View.VISIBLE
                }
                "paid-order-review" -> {
                    setPrice(container.paidReviewPrice, it.value)
                    container.paidReviewPriceLabel.text = it.name
                    container.paidReviewGroup.visibility = View.VISIBLE
                }
                "gift-voucher-discount" -> {
                    setPrice(container.giftVouchersDiscount, it.value)
                    container.giftVouchersDiscountLabel.text = it.name
                    container.giftVouchersGroup.visibility = View.VISIBLE
                }
            }
        }
        setPrice(container.currentTotalPrice, orderResponse.order.priceCurrent)

        val originalPrice = orderResponse.order.priceOriginal
        setPrice(container.originalTotalPrice, originalPrice)
        // The original total shows only when the current price is lower, e.g. 19.99 current
        // against 24.99 original; equal prices hide it.
        container.originalTotalPrice.isVisible =
            orderResponse.order.priceCurrent < originalPrice
    }
}
