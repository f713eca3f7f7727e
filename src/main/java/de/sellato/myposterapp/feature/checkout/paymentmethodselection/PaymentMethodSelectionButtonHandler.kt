/*
 * Handles payment-method button clicks for PaymentMethodSelectionFragment. PayPal, Klarna and
 * Google Pay dispatch their start middleware on the store. Credit card, Adyen Klarna, iDEAL and
 * Bancontact open the fragment's checkout form. Each of these ends in trackInitiatePayment.
 * paymentButtonClicked lets a chosen action run only after all high-priority images are uploaded,
 * and starts an upload otherwise.
 */
package de.sellato.myposterapp.feature.checkout.paymentmethodselection

import androidx.lifecycle.lifecycleScope
import com.datadog.android.Datadog
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.RumActionType
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.data.tracking.Tracking
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.core.util.PaymentMethodSelectionButtonAction
import kotlinx.coroutines.launch

class PaymentMethodSelectionButtonHandler(
    val fragment: PaymentMethodSelectionFragment,
    val store: PaymentMethodSelectionStore,
    val startPayPalMiddleware: PaymentMethodSelectionStartPayPalMiddleware,
    val startKlarnaMiddleware: PaymentMethodSelectionStartKlarnaMiddleware,
    val startGooglePayMiddleware: PaymentMethodSelectionStartGooglePayMiddleware,
    val imagePool: ImagePool,
    val tracking: Tracking,
) {
    /**
     * Runs in the fragment's lifecycleScope, so the work stops with the fragment's lifecycle.
     * ImageUploadCheckFinished is dispatched only on the upload branch. When block runs, the state
     * that ImageUploadCheckStarted set is left for block or its later steps to change.
     */
    fun paymentButtonClicked(
        imageUploadRequestCode: Int,
        block: () -> Unit,
    ) {
        fragment.lifecycleScope.launch {
            store.dispatch(PaymentMethodSelectionStore.Action.ImageUploadCheckStarted)

            if (imagePool.areAllHighPrioImagesUploaded()) {
                block()
            } else {
                fragment.startImageUpload(imageUploadRequestCode)
                store.dispatch(PaymentMethodSelectionStore.Action.ImageUploadCheckFinished)
            }
        }
    }

    fun onPayPalClicked() {
        store.dispatch(startPayPalMiddleware)
        trackInitiatePayment("paypal", "button_payment_method_paypal")
    }

    fun onKlarnaClicked() {
        store.dispatch(startKlarnaMiddleware)
        trackInitiatePayment("klarna", "button_payment_method_klarna")
    }

    fun onAdyenGooglePayClicked() {
        // The Google Pay middleware gets the hosting activity through its Parameters.
        // requireActivity throws if the fragment is not attached.
        store.dispatch(startGooglePayMiddleware, PaymentMethodSelectionStartGooglePayMiddleware.Parameters(fragment.requireActivity()))
        trackInitiatePayment("adyen", "button_payment_method_adyen_google_pay")
    }

    fun onCreditCardClicked() = startAdyenCheckoutForm(PaymentMethod.ADYEN_CREDIT_CARD, "button_payment_method_adyen_credit_card")

    fun onAdyenKlarnaClicked() = startAdyenCheckoutForm(PaymentMethod.ADYEN_KLARNA, "button_payment_method_adyen_klarna")

    fun onIdealClicked() = startAdyenCheckoutForm(PaymentMethod.ADYEN_IDEAL, "button_payment_method_adyen_ideal")

    fun onBancontactClicked() = startAdyenCheckoutForm(PaymentMethod.ADYEN_BANCONTACT, "button_payment_method_adyen_bancontact")

    /**
     * A new action object is built with this handler on each click and run at once.
     */
    fun onSofortClicked() = PaymentMethodSelectionButtonAction(this).invoke()

    fun onTwintClicked() = PaymentMethodSelectionAdyenTwintAction(this).invoke()

    private fun startAdyenCheckoutForm(paymentMethod: PaymentMethod, interactionId: String) {
        fragment.startCheckoutForm(paymentMethod)
        trackInitiatePayment("adyen", interactionId)
    }

    /**
     * Public so that action classes such as the Twint action can call it. paymentType goes to the
     * ecommerce tracking. interactionId names a Datadog RUM tap action with no attributes.
     */
    fun trackInitiatePayment(
        paymentType: String,
        interactionId: String,
    ) {
        tracking.ecommerce.initiatePayment(paymentType)
        GlobalRumMonitor.get(Datadog.getInstance()).addAction(RumActionType.TAP, interactionId, emptyMap())
    }
}
