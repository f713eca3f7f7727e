/*
 * Shows the checkout step bar as a Compose view that redraws whenever its state changes. The
 * two-argument setup picks the step order from the payment method and passes it to the
 * one-argument setup. That setup shows or hides the view, then stores the state, which the
 * composable content reads. Until setup runs, the state is null, so the bar gets an empty step
 * list and no selected step.
 */
package de.sellato.myposterapp.feature.checkout.progressindicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.work.impl.remoteConfig
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.core.ui.compose.views.ExtensibleComposeView

class CheckoutProgressIndicatorView(
        context: Context,
        attrs: AttributeSet?
) : ExtensibleComposeView(context, attrs, R.attr.appBarLayoutStyle) {
    /**
     * The content block reads this Compose state, so each assignment triggers a recomposition.
     */
    var state: CheckoutProgressIndicatorState? by mutableStateOf(null)

    init {
        // Removes the view's own background, so only the composable's surface-coloured background
        // is drawn.
        background = null

        setContent {
            CheckoutProgressIndicator(
                    steps = state?.steps ?: emptyList(),
                    step = state?.selectedStep,
                    modifier = Modifier.background(MaterialTheme.colors.surface)
            )
        }
    }

    fun setup(state: CheckoutProgressIndicatorState) {
        // The view is visible only if there are steps and the remote flag is true; a null payment
        // method gives no steps and hides it.
        val enableFeature = state.steps.isNotEmpty() && remoteConfig.getBoolean(
                "enable_checkout_progress_indicator"
        )

        visibility = when (enableFeature) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        // The state is stored even when the view is hidden.
        this.state = state
    }

    fun setup(paymentMethod: PaymentMethod?, selectedStep: CheckoutStep) {
        val stepOrder = when (paymentMethod) {
            // These two methods collect payment before the address.
            PaymentMethod.BRAINTREE_PAYPAL, PaymentMethod.ADYEN_GOOGLE_PAY -> {
                listOf(
                        CheckoutStep.PAYMENT_METHOD,
                        CheckoutStep.PAYMENT,
                        CheckoutStep.ADDRESS
                )
            }

            // These methods ask for the address before payment; any other method, or null, gets no
            // steps.
            PaymentMethod.ADYEN_IDEAL, PaymentMethod.ADYEN_CREDIT_CARD, PaymentMethod.ADYEN_KLARNA,
            PaymentMethod.ADYEN_SOFORT,  PaymentMethod.ADYEN_TWINT, PaymentMethod.ADYEN_BANCONTACT -> {
                listOf(
                        CheckoutStep.PAYMENT_METHOD,
                        CheckoutStep.ADDRESS,
                        CheckoutStep.PAYMENT
                )
            }

            else -> emptyList()
        }

        setup(CheckoutProgressIndicatorState(stepOrder, selectedStep))
    }
}
