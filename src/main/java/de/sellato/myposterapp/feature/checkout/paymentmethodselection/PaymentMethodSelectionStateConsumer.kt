/*
 * Renders each new PaymentMethodSelectionState onto the fragment's views, comparing it with the
 * previous state so that most parts are redrawn only when their own inputs changed. Each call can
 * toggle the loading overlay, rebuild which payment buttons are visible from the list of available
 * methods, open or close an error dialog, and set whether the back-press callback is enabled. The
 * currentDialog field links the two dialog flags to what is on screen. Dismissing a dialog
 * dispatches DialogDismissed to the store, and a later state with the flag cleared dismisses
 * whatever dialog is still held.
 */
package de.sellato.myposterapp.feature.checkout.paymentmethodselection

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.core.screen.uiarchitecture.StateConsumer
import de.sellato.myposterapp.core.util.Translations
import java.util.Locale

internal class PaymentMethodSelectionStateConsumer(
    private val fragment: PaymentMethodSelectionFragment,
    private val translations: Translations,
    private val store: PaymentMethodSelectionStore,
    private val locale: Locale
) : StateConsumer<PaymentMethodSelectionState>() {
    /**
     * Holds the dialog that consume last opened, so a later state that clears its flag can dismiss
     * it; it is null when no dialog is held.
     */
    private var currentDialog: AlertDialog? = null

    /**
     * oldState is null on the first call, which makes every diff-gated branch below render.
     */
    override fun consume(state: PaymentMethodSelectionState, oldState: PaymentMethodSelectionState?) {
        fragment.apply {

            if (oldState == null || state.isLoading != oldState.isLoading) {
                toggleFullscreenOverlayProgressBar(state.isLoading)
            }

            // On the first call a non-null list never equals null, so the buttons are always built
            // then.
            if (state.paymentMethods != oldState?.paymentMethods) {
                binding.apply {
                    scrollView.isVisible = state.paymentMethods.isNotEmpty()
                    // Every button is hidden first so a method that has left the list since the
                    // last state leaves no stale button behind; the loop then reveals only the
                    // listed ones.
                    payPalButton.isVisible = false
                    adyenTwintButton.isVisible = false
                    klarnaCreditCardButton.isVisible = false
                    klarnaInvoiceButton.isVisible = false
                    klarnaDebitButton.isVisible = false
                    klarnaSofortButton.isVisible = false
                    adyenCreditCardButton.isVisible = false
                    adyenSofortButton.isVisible = false
                    adyenKlarnaButton.isVisible = false
                    adyenKlarnaBonificoButton.isVisible = false
                    adyenIdealButton.isVisible = false
                    adyenBancontactButton.isVisible = false
                    adyenPostepayButton.isVisible = false
                    adyenTransferenciaButton.isVisible = false
                    adyenRatepayButton.isVisible = false
                    adyenGooglePayButton.isGone = true

                    state.paymentMethods.forEach {
                        when (it) {
                            PaymentMethod.BRAINTREE_PAYPAL -> payPalButton.isVisible = true
                            PaymentMethod.KLARNA_CREDIT_CARD -> klarnaCreditCardButton.isVisible = true
                            PaymentMethod.KLARNA_INVOICE -> klarnaInvoiceButton.isVisible = true
                            PaymentMethod.KLARNA_DEBIT -> klarnaDebitButton.isVisible = true
                            PaymentMethod.KLARNA_SOFORT -> klarnaSofortButton.isVisible = true
                            // The credit-card method also reveals buttons chosen by the locale's
                            // country. For "IT" the Postepay button is shown, and for "ES" the
                            // Transferencia and Ratepay buttons are shown. For any other country
                            // only the credit-card button appears.
                            PaymentMethod.ADYEN_CREDIT_CARD -> {
                                adyenCreditCardButton.isVisible = true
                                if (locale.country == Locale.ITALY.country) {
                                    adyenPostepayButton.isVisible = true
                                } else if (locale.country == "ES") {
                                    adyenTransferenciaButton.isVisible = true
                                    adyenRatepayButton.isVisible = true
                                }
                            }
                            // For the same method, Italy gets the Klarna Bonifico button in place
                            // of the Sofort button.
                            PaymentMethod.ADYEN_SOFORT -> {
                                if (locale.country == Locale.ITALY.country) {
                                    adyenKlarnaBonificoButton.isVisible = true
                                } else {
                                    adyenSofortButton.isVisible = true
                                }
                            }
                            PaymentMethod.ADYEN_KLARNA -> adyenKlarnaButton.isVisible = true
                            PaymentMethod.ADYEN_IDEAL -> adyenIdealButton.isVisible = true
                            PaymentMethod.ADYEN_BANCONTACT -> adyenBancontactButton.isVisible = true
                            PaymentMethod.ADYEN_GOOGLE_PAY -> adyenGooglePayButton.isVisible = true
                            PaymentMethod.ADYEN_TWINT -> adyenTwintButton.isVisible = true
                        }
                    }
                }
            }

            val trs = translations
            // The start-failed dialog takes precedence; the completion-failed dialog is only
            // handled when the start-failed flag did not change.
            if (oldState == null ||
                state.showPaymentStartFailedDialog != oldState.showPaymentStartFailedDialog
            ) {
                // The created dialog is shown at once and kept in currentDialog for later
                // dismissal.
                currentDialog = if (state.showPaymentStartFailedDialog) {
                    MaterialAlertDialogBuilder(requireContext()).apply {
                        setMessage(trs.get("error.payment.noToken"))
                        setPositiveButton(trs.get("common.ok"), null)
                        setOnDismissListener {
                            store.dispatch(PaymentMethodSelectionStore.Action.DialogDismissed)
                        }
                    }.create().also { it.show() }
                } else {
                    // Dismissing the dialog also fires its dismiss listener, so DialogDismissed is
                    // dispatched here as well.
                    currentDialog?.dismiss()
                    null
                }
            } else if (state.showPaymentFailedDialog != oldState.showPaymentFailedDialog) {
                currentDialog = if (state.showPaymentFailedDialog) {
                    MaterialAlertDialogBuilder(requireContext()).apply {
                        setMessage(trs.get("error.payment.completionFailed"))
                        setPositiveButton(trs.get("common.ok"), null)
                        setOnDismissListener {
                            store.dispatch(PaymentMethodSelectionStore.Action.DialogDismissed)
                        }
                    }.create().also { it.show() }
                } else {
                    currentDialog?.dismiss()
                    null
                }
            }

            // Unlike the branches above, this is recomputed on every state. The callback is
            // enabled while a payment request runs or a redirect is in progress, and disabled
            // otherwise.
            backPressedCallback.isEnabled =
                state.isPaymentRequestRunning || state.isRedirecting
        }
    }
}
