/*
 * Sets up the payment method selection screen: without an order response it leaves the screen,
 * otherwise it sets the title and checkout progress, wires every payment button to the button
 * handler and starts rendering store state. Payment methods from the payment manager's flow are
 * sent into the store as PaymentMethodsLoaded actions, and a load is requested only when that flow
 * currently holds an empty list. The store is the shared hub: the manager's flow writes into it
 * and the state consumer reads from it.
 */
package de.sellato.myposterapp.feature.checkout.paymentmethodselection

import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.payment.PaymentManager
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.checkout.progressindicator.CheckoutProgressIndicatorState
import de.sellato.myposterapp.feature.checkout.progressindicator.CheckoutStep
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * run needs the fragment's view to exist, because it reads binding and viewLifecycleOwner.
 */
internal class PaymentMethodSelectionFragmentSetup(
    private val fragment: PaymentMethodSelectionFragment,
    val store: PaymentMethodSelectionStore,
    private val stateConsumer: PaymentMethodSelectionStateConsumer,
    private val paymentButtonHandler: PaymentMethodSelectionButtonHandler,
    private val orderManager: OrderManager,
    private val paymentManager: PaymentManager,
    private val translations: Translations,
) {
    fun run() {
        // Without an order there is nothing to pay for, and loadPaymentMethods needs the order, so
        // the screen pops itself off the back stack and skips all setup.
        val order = orderManager.orderResponse ?: run {
            fragment.findNavController().popBackStack()
            return
        }
        fragment.setupAppBarLayout(translations.get("cash.page.title"))
        // Payment method is the first of three steps and is marked as the current one.
        fragment.binding.appBarLayout.checkoutProgress.setup(
            state = CheckoutProgressIndicatorState(
                steps = listOf(CheckoutStep.PAYMENT_METHOD, CheckoutStep.ADDRESS, CheckoutStep.PAYMENT),
                selectedStep = CheckoutStep.PAYMENT_METHOD,
            ),
        )
        setupButtons()
        // Rendering is bound to the view lifecycle, so updates stop when the view is destroyed.
        stateConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
        // paymentMethodsFlow exposes value, so it is a StateFlow and its current list, even an
        // empty one, reaches the store first; flowWithLifecycle stops collecting while the
        // fragment is below STARTED and restarts it afterwards.
        fragment.lifecycleScope.launch {
            paymentManager.paymentMethodsFlow
                .flowWithLifecycle(fragment.lifecycle)
                .collect {
                    store.dispatch(PaymentMethodSelectionStore.Action.PaymentMethodsLoaded(it))
                }
        }
        // This check runs after the collector has been started, so whatever loadPaymentMethods
        // later emits reaches the store through it; a non-empty list already in the flow is reused
        // without a new request.
        if (paymentManager.paymentMethodsFlow.value.isEmpty()) {
            paymentManager.loadPaymentMethods(order)
        }
    }

    /**
     * Each button passes a request code and a handler method reference to paymentButtonClicked,
     * and several buttons share one pair: the four Klarna buttons all use the Klarna pair,
     * Transferencia, Ratepay and Postepay reuse the credit card pair, and Klarna Bonifico reuses
     * the Sofort pair.
     */
    private fun setupButtons() = fragment.binding.run {
        payPalButton.setOnClickListener { _ ->
            paymentButtonHandler.paymentButtonClicked(PaymentMethodSelectionFragment.REQ_IMAGE_UPLOAD_PAYPAL, paymentButtonHandler::onPayPalClicked)
        }
        klarnaCreditCardButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentMethodSelectionFragment.REQ_IMAGE_UPLOAD_KLARNA,  paymentButtonHandler::onKlarnaClicked)
        }
        klarnaInvoiceButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentMethodSelectionFragment.REQ_IMAGE_UPLOAD_KLARNA,  paymentButtonHandler::onKlarnaClicked)
        }
        klarnaDebitButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentMethodSelectionFragment.REQ_IMAGE_UPLOAD_KLARNA,  paymentButtonHandler::onKlarnaClicked)
        }
        klarnaSofortButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentMethodSelectionFragment.REQ_IMAGE_UPLOAD_KLARNA,  paymentButtonHandler::onKlarnaClicked)
        }
        adyenCreditCardButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentMethodSelectionFragment.REQ_IMAGE_UPLOAD_ADYEN_CREDIT_CARD, paymentButtonHandler::onCreditCardClicked)
        }
        adyenTransferenciaButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentMethodSelectionFragment.REQ_IMAGE_UPLOAD_ADYEN_CREDIT_CARD, paymentButtonHandler::onCreditCardClicked)
        }
        adyenRatepayButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentMethodSelectionFragment.REQ_IMAGE_UPLOAD_ADYEN_CREDIT_CARD, paymentButtonHandler::onCreditCardClicked)
        }
        adyenPostepayButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentMethodSelectionFragment.REQ_IMAGE_UPLOAD_ADYEN_CREDIT_CARD, paymentButtonHandler::onCreditCardClicked)
        }
        adyenSofortButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentMethodSelectionFragment.REQ_IMAGE_UPLOAD_ADYEN_SOFORT, paymentButtonHandler::onSofortClicked)
        }
        adyenKlarnaButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentMethodSelectionFragment.REQ_IMAGE_UPLOAD_ADYEN_KLARNA, paymentButtonHandler::onAdyenKlarnaClicked)
        }
        adyenKlarnaBonificoButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentMethodSelectionFragment.REQ_IMAGE_UPLOAD_ADYEN_SOFORT, paymentButtonHandler::onSofortClicked)
        }
        adyenIdealButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentMethodSelectionFragment.REQ_IMAGE_UPLOAD_ADYEN_IDEAL, paymentButtonHandler::onIdealClicked)
        }
        adyenBancontactButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentMethodSelectionFragment.REQ_IMAGE_UPLOAD_ADYEN_BANCONTACT, paymentButtonHandler::onBancontactClicked)
        }
        adyenGooglePayButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentMethodSelectionFragment.REQ_IMAGE_UPLOAD_ADYEN_GOOGLE_PAY, paymentButtonHandler::onAdyenGooglePayClicked)
        }
        adyenTwintButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentMethodSelectionFragment.REQ_IMAGE_UPLOAD_ADYEN_TWINT, paymentButtonHandler::onTwintClicked)
        }
        // The credit card button icon depends on the shop country
        val locale = fragment.initialDataManager.initialData.locale
        // For example, country "AT" gets the Amex icon, "FR" gets the French icon, and any other
        // country, such as "NL", keeps the icon from the layout.
        if (amexCountries.contains(locale.country)) {
            adyenCreditCardButton.setIconResource(R.drawable.payment_creditcard_amex)
        } else if (locale.country == Locale.FRANCE.country) {
            adyenCreditCardButton.setIconResource(R.drawable.payment_creditcard_fr)
        }
    }

    /**
     * Entries are compared with Locale.country, the two-letter country code, so the literal "AT"
     * matches the same form as Locale.GERMANY.country; as a property it is initialized at
     * construction, before run can reach setupButtons.
     */
    private val amexCountries = setOf(Locale.GERMANY.country, Locale.ITALY.country, "AT")
}
