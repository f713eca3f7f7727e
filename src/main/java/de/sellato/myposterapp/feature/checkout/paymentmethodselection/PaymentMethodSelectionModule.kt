/*
 * Builds the payment method selection screen's parts for one fragment from the given managers,
 * image pool, locale and middlewares. The store comes from the fragment's view-model scope. The
 * state consumer, button handler and setup are built lazily on first read and all share that one
 * store. Reading setup first also builds the consumer and handler it needs. The two completion
 * middlewares are only exposed as properties and are not passed into any of these parts.
 */
package de.sellato.myposterapp.feature.checkout.paymentmethodselection

import androidx.fragment.app.viewModels
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.payment.PaymentManager
import java.util.Locale

class PaymentMethodSelectionModule(
    fragment: PaymentMethodSelectionFragment,
    orderManager: OrderManager,
    paymentManager: PaymentManager,
    imagePool: ImagePool,
    locale: Locale,
    val startPayPalMiddleware: PaymentMethodSelectionStartPayPalMiddleware,
    val completePayPalMiddleware: PaymentMethodSelectionCompletePayPalMiddleware,
    val startKlarnaMiddleware: PaymentMethodSelectionStartKlarnaMiddleware,
    val startGooglePayMiddleware: PaymentMethodSelectionStartGooglePayMiddleware,
    val completeGooglePayMiddleware: PaymentMethodSelectionCompleteGooglePayMiddleware
) {
    /**
     * Resolved through the fragment's view-model provider on first read, so it survives
     * configuration changes and must not be read before the fragment is attached.
     */
    val store: PaymentMethodSelectionStore by fragment.viewModels()
    internal val stateConsumer: PaymentMethodSelectionStateConsumer by lazy {
        PaymentMethodSelectionStateConsumer(
            fragment,
            fragment.translations,
            store,
            locale
        )
    }
    val buttonHandler: PaymentMethodSelectionButtonHandler by lazy {
        PaymentMethodSelectionButtonHandler(
            fragment,
            store,
            startPayPalMiddleware,
            startKlarnaMiddleware,
            startGooglePayMiddleware,
            imagePool,
            fragment.tracking
        )
    }
    internal val setup: PaymentMethodSelectionFragmentSetup by lazy {
        PaymentMethodSelectionFragmentSetup(
            fragment,
            store,
            stateConsumer,
            buttonHandler,
            orderManager,
            paymentManager,
            fragment.translations
        )
    }
}
