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
        // Without an order response there is nothing to pay for, so the screen leaves right away
        // and none of the setup below runs.
        val order = orderManager.orderResponse ?: run {
            fragment.findNavController().popBackStack()
            return
        }
        fragment.setupAppBarLayout(translations.get("cash.page.title"))
        // Payment method is the first of three checkout steps and is marked as current here.
        fragment.binding.appBarLayout.checkoutProgress.setup(
            state = CheckoutProgressIndicatorState(
                steps = listOf(CheckoutStep.PAYMENT_METHOD, CheckoutStep.ADDRESS, CheckoutStep.PAYMENT),
                current = CheckoutStep.PAYMENT_METHOD,
            ),
        )
        setupButtons()
        // State rendering is bound to the view lifecycle owner, so it follows the fragment's view
        // rather than the fragment itself.
        stateConsumer.subscribeTo(fragment.viewLifecycleOwner, store.state)
        // Collection starts before the load call below, so the store also sees the list that the
        // load produces. flowWithLifecycle pauses collection while the fragment lifecycle is below
        // STARTED.
        fragment.lifecycleScope.launch {
            paymentManager.paymentMethodsFlow
                .flowWithLifecycle(fragment.lifecycle)
                .collect {
                    store.dispatch(PaymentMethodSelectionStore.Action.PaymentMethodsLoaded(it))
                }
        }
        // Payment methods load only when none are cached yet. The collector above is already
        // running, so a loaded result is dispatched to the store.
        if (paymentManager.paymentMethodsFlow.value.isEmpty()) {
            paymentManager.loadPaymentMethods(order)
        }
    }

    private fun setupButtons() = fragment.binding.run {
        payPalButton.setOnClickListener { _ ->
            paymentButtonHandler.paymentButtonClicked(PaymentType.PAYPAL, paymentButtonHandler::payPal)
        }
        // All Klarna variants share one type and handler. Only the button differs.
        klarnaCreditCardButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentType.KLARNA,  paymentButtonHandler::klarna)
        }
        klarnaInvoiceButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentType.KLARNA,  paymentButtonHandler::klarna)
        }
        klarnaDebitButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentType.KLARNA,  paymentButtonHandler::klarna)
        }
        klarnaSofortButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentType.KLARNA,  paymentButtonHandler::klarna)
        }
        adyenCreditCardButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentType.ADYEN_CREDIT_CARD, paymentButtonHandler::adyenCard)
        }
        adyenTransferenciaButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentType.ADYEN_CREDIT_CARD, paymentButtonHandler::adyenCard)
        }
        adyenRatepayButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentType.ADYEN_CREDIT_CARD, paymentButtonHandler::adyenCard)
        }
        adyenPostepayButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentType.ADYEN_CREDIT_CARD, paymentButtonHandler::adyenCard)
        }
        adyenSofortButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentType.ADYEN_REDIRECT, paymentButtonHandler::adyenRedirect)
        }
        adyenKlarnaButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentType.ADYEN_KLARNA, paymentButtonHandler::adyenKlarna)
        }
        adyenKlarnaBonificoButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentType.ADYEN_REDIRECT, paymentButtonHandler::adyenRedirect)
        }
        adyenIdealButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentType.ADYEN_IDEAL, paymentButtonHandler::adyenIdeal)
        }
        adyenBancontactButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentType.ADYEN_BANCONTACT, paymentButtonHandler::adyenBancontact)
        }
        adyenGooglePayButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentType.ADYEN_GOOGLE_PAY, paymentButtonHandler::adyenGooglePay)
        }
        adyenTwintButton.setOnClickListener {_ ->
            paymentButtonHandler.paymentButtonClicked(PaymentType.ADYEN_TWINT, paymentButtonHandler::adyenTwint)
        }
        // The credit card button icon depends on the shop country
        val locale = fragment.initialDataManager.initialData.locale
        // The amex check comes first. Countries in neither branch keep the layout's default icon.
        if (amexCountries.contains(locale.country)) {
            adyenCreditCardButton.setIconResource(R.drawable.payment_creditcard_amex)
        } else if (locale.country == Locale.FRANCE.country) {
            adyenCreditCardButton.setIconResource(R.drawable.payment_creditcard_fr)
        }
    }

    /**
     * These are ISO 3166 two-letter country codes, matched against Locale.country. Austria is
     * written as a literal because Locale has no constant for it.
     */
    private val amexCountries = setOf(Locale.GERMANY.country, Locale.ITALY.country, "AT")
}
