/*
 * Draws an OrderState onto the order detail screen owned by OrderFragment. Each call to consume
 * sets the pull-to-refresh indicator first; everything else runs only when the state holds an
 * order. With an order, it builds the article list items by merging each article with its reorder
 * status, then fills the price rows and shows or hides them. It also switches the invoice and
 * instructions buttons between icon and spinner and sets the toolbar title, status, date, article
 * count and shipping buttons. oldState is never read, so every call redraws the whole screen from
 * the new state.
 */
package de.sellato.myposterapp.feature.account.order

import android.view.View
import androidx.core.view.isVisible
import de.sellato.myposterapp.core.model.domain.account.CustomerOrderStatus
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.ui.view.util.setTint
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.datetime.DateFormatUtil
import java.text.DateFormat

/**
 * dateFormatUtil is not stored; it is only read once, to build dateFormat.
 */
class OrderStateConsumer(
    private val fragment: OrderFragment,
    private val orderArticleAdapter: OrderArticleAdapter,
    dateFormatUtil: DateFormatUtil,
    private val priceFormatter: PriceFormatter,
) : StateConsumer<OrderState>() {

    /**
     * Medium-style date formatter in the locale from dateFormatUtil, created once and reused for
     * every state.
     */
    private val dateFormat =
        DateFormat.getDateInstance(DateFormat.MEDIUM, dateFormatUtil.locale)

    override fun consume(state: OrderState, oldState: OrderState?) {
        with(fragment) {
            // This is set before the null check, so the refresh indicator still follows the state
            // while no order has loaded.
            binding.swipeRefreshLayout.isRefreshing = state.isUpdatingOrder

            // When order is null, nothing below runs and the views keep whatever the previous
            // state wrote.
            state.order?.let { order ->
                val reorderRequestStatus = state.reorderRequestStatus
                // True if any entry in the reorder map is REQUESTED; the same value is passed to
                // every item.
                val someArticlesAreRequestedForReorder =
                    reorderRequestStatus.any { it.value == OrderArticleReorderStatus.REQUESTED }

                orderArticleAdapter.submitList(
                    order.articles.map {
                        // A null article status falls back to DELIVERED, and an article number
                        // missing from the map gets NONE; e.g. map {A: REQUESTED} with articles A
                        // and B gives A REQUESTED, B NONE, and both carry the flag true.
                        OrderArticleAdapter.Item(
                            it,
                            order.currencyString,
                            it.status ?: CustomerOrderStatus.DELIVERED,
                            reorderRequestStatus[it.number] ?: OrderArticleReorderStatus.NONE,
                            someArticlesAreRequestedForReorder
                        )
                    }
                )

                with(binding) {
                    totalPriceTextView.text =
                        priceFormatter.format(order.currencyString, order.priceCurrent)
                    articlesPriceSum.text =
                        priceFormatter.format(order.currencyString, order.articlesPriceSum)
                    paymentFee.text =
                        priceFormatter.format(order.currencyString, order.paymentFee)
                    // The payment fee row is shown only for a fee strictly above zero; 0 hides it.
                    paymentFeeGroup.isVisible = order.paymentFee > 0f
                    shippingPrice.text =
                        priceFormatter.format(order.currencyString, order.shippingPrice)
                    voucherDiscount.text =
                        priceFormatter.format(order.currencyString, order.vouchersDiscountSum)
                    // The voucher row appears only when the discount sum is below zero; zero or a
                    // positive sum hides it.
                    voucherGroup.isVisible = order.vouchersDiscountSum < 0f

                    // Both null and an empty invoice number hide the invoice buttons.
                    invoiceButtonGroup.isVisible = !order.invoiceNumber.isNullOrEmpty()

                    // Alpha 0 makes the icon invisible while the button keeps its size, so the
                    // progress bar can sit in its place without shifting the layout.
                    if (state.isDownloadingInvoice) {
                        invoiceButton.imageAlpha = 0
                        invoiceProgressBar.visibility = View.VISIBLE
                    } else {
                        invoiceButton.imageAlpha = 255
                        invoiceProgressBar.visibility = View.GONE
                    }

                    instructionsButtonGroup.isVisible = !order.instructionsUrls.isNullOrEmpty()

                    if (state.isDownloadingInstructions) {
                        instructionsButton.imageAlpha = 0
                        instructionsProgressBar.visibility = View.VISIBLE
                    } else {
                        instructionsButton.imageAlpha = 255
                        instructionsProgressBar.visibility = View.GONE
                    }
                }

                with(binding) {
                    // The title comes from the navigation argument, not from the loaded order.
                    requireToolbar().title = args.orderNumber
                    statusIcon.setImageResource(order.status.getIconRes())
                    statusIcon.setTint(requireContext().getColor(order.status.getColorRes()))
                    statusNameTextView.text =
                        translations["account.orderTracking.${order.status}"]
                    orderDate.text = dateFormat.format(order.date)
                    // The plural form is chosen by count and then the [NUMBER] placeholder is
                    // replaced; e.g. 3 articles picks the plural string and inserts "3".
                    articleCountTextView.text =
                        translations.quantityString(
                            order.numArticles,
                            "account.orderDetail.articleNumber"
                        ).replace("[NUMBER]", order.numArticles.toString())

                    // Comparing with true makes a null flag hide the button.
                    updateShippingAddressButtonGroup.isVisible =
                        order.isShippingAddressUpdatable == true
                    shippingTrackingButtonGroup.isVisible = order.trackingUrls.isNotEmpty()
                }
            }
        }
    }
}
