/*
 * Builds the order screen's parts for one OrderFragment. The store comes from that fragment's
 * ViewModel scope. The event handler, setup and state consumer are each built lazily on first
 * access; the handler and setup share that store, and setup and consumer share the article
 * adapter.
 */
package de.sellato.myposterapp.feature.account.order

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.util.PriceFormatter
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.core.util.datetime.DateFormatUtil

class OrderModule(
    fragment: OrderFragment,
    translations: Translations,
    tracking: Tracking,
    priceFormatter: PriceFormatter,
    dateFormatUtil: DateFormatUtil,
    val orderArticleAdapter: OrderArticleAdapter,
    val buttonListAdapter: ButtonListAdapter,
) {
    val orderEventHandler: OrderEventHandler by lazy { OrderEventHandler(fragment, orderStore) }
    /**
     * Resolved on first read, so it is not created before use; reading it before the fragment is
     * attached throws.
     */
    val orderStore: OrderStore by fragment.viewModels()
    val setup: OrderFragmentSetup by lazy {
        OrderFragmentSetup(
            fragment,
            orderEventHandler,
            orderStore,
            orderArticleAdapter,
            buttonListAdapter,
            translations,
            tracking
        )
    }
    val orderStateConsumer: OrderStateConsumer by lazy {
        OrderStateConsumer(
            fragment,
            orderArticleAdapter,
            dateFormatUtil,
            priceFormatter
        )
    }
}
