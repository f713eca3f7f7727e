/*
 * Collects card number, expiry and CVV from a credit card form, validates them and dispatches them
 * through a submit middleware into a fragment-scoped store. The store's state drives a fullscreen
 * progress overlay and back-press interception while a submission runs. Its events lead to
 * completing the order and navigating, showing the checkout error, flagging the CVC, or starting
 * an Adyen 3DS2 challenge. The challenge's extra details go back to the same store through a
 * second middleware. onViewCreated wires the form only when the payment manager offers a credit
 * card method.
 */
package de.sellato.myposterapp.feature.checkout.adyen.creditcard

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.adyen.checkout.adyen3ds2.Adyen3DS2Component
import com.adyen.checkout.adyen3ds2.Adyen3DS2Configuration
import com.adyen.checkout.components.core.ActionComponentCallback
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.ComponentError
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.core.pricetotal.PriceTotalFragment
import de.sellato.myposterapp.core.screen.util.doOnViewCreated
import de.sellato.myposterapp.feature.checkout.getAdyenEnvironment
import de.sellato.myposterapp.feature.checkout.handleCheckoutError
import de.sellato.myposterapp.feature.checkout.databinding.AdyenCreditCardFormFragmentBinding
import de.sellato.myposterapp.feature.checkout.progressindicator.CheckoutStep
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class AdyenCreditCardFormFragment :
    Hilt_AdyenCreditCardFormFragment<AdyenCreditCardFormFragmentBinding>() {

    /**
     * Assigned in onViewCreated only after a credit card method is found; the state collector
     * toggles its isEnabled.
     */
    private lateinit var backPressedCallback: OnBackPressedCallback

    @Inject
    lateinit var application: Application

    @Inject
    lateinit var orderManager: OrderManager

    /**
     * Scoped to this fragment, so the store and its state outlive view recreation.
     */
    internal val store by viewModels<AdyenCreditCardFormStore>()

    /**
     * Looked up from the container on every access; null when the container holds no fragment.
     */
    private val priceTotalFragment: PriceTotalFragment? get() = binding.priceTotalContainer.getFragment()

    /**
     * Lazy, so it is built on the first valid submit rather than at fragment creation.
     */
    private val submitPaymentMethodDetailsMiddleware by lazy {
        AdyenCreditCardFormSubmitPaymentMethodDetailsMiddleware(paymentManager = paymentManager)
    }

    /**
     * Kept internal because the 3DS2 callback below dispatches through it.
     */
    internal val submitRedirectDetailsMiddleware by lazy {
        AdyenCreditCardFormSubmitRedirectDetailsMiddleware(appApiClient = appApiClient)
    }

    /**
     * Built from the Adyen environment and the client key string resource.
     */
    private val adyen3DS2Configuration by lazy {
        Adyen3DS2Configuration.Builder(
            getAdyenEnvironment(),
            getString(R.string.adyen_client_key)
        ).build()
    }

    /**
     * Lazy, so the component is only created when the first ThreeDS2Required event arrives.
     */
    private val threeDS2Component by lazy {
        Adyen3DS2Component.PROVIDER.get(
            this,
            adyen3DS2Configuration,
            object : ActionComponentCallback {
                // Forwards the challenge result into the store through the redirect-details
                // middleware.
                override fun onAdditionalDetails(actionComponentData: ActionComponentData) {
                    store.dispatch(
                        submitRedirectDetailsMiddleware,
                        AdyenCreditCardFormSubmitRedirectDetailsMiddleware.Parameters(
                            actionComponentData
                        )
                    )
                }

                // Only logs; nothing is dispatched to the store and no state changes.
                override fun onError(componentError: ComponentError) {
                    Timber.i("3DS2Component: onError")
                }
            },
            null
        )
    }

    /**
     * Maps each store event to exactly one handler.
     */
    internal fun handleEvent(event: AdyenCreditCardFormStore.Event) {
        when (event) {
            AdyenCreditCardFormStore.Event.PaymentComplete -> {
                onPaymentComplete()
            }
            AdyenCreditCardFormStore.Event.PaymentFailed -> {
                onPaymentFailed()
            }
            is AdyenCreditCardFormStore.Event.ThreeDS2Required -> {
                on3DS2Required(event)
            }
            AdyenCreditCardFormStore.Event.CvcIncorrect -> {
                onCvcIncorrect()
            }
        }
    }

    private fun on3DS2Required(required: AdyenCreditCardFormStore.Event.ThreeDS2Required) {
        // Passes the action from the event to the component together with the host activity.
        threeDS2Component.handleAction(required.paymentAction, requireActivity())
    }

    private fun onCvcIncorrect() {
        // The OK button has no listener, so it only dismisses the dialog.
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(translations["error.payment.invalidData"])
            .setPositiveButton(translations["common.ok"], null)
            .show()

        binding.creditCardForm.setCvvError("")
    }

    private fun onPaymentComplete() {

        val orderResponse = orderManager.orderResponse
        // Throws IllegalStateException if no order response is held when payment completes.
        checkNotNull(orderResponse) { "Order response must not be null during checkout." }
        val orderNumber = orderResponse.order.number

        // The order is completed before navigation; the same number is passed to the order
        // complete screen.
        orderManager.completeOrder(orderNumber, PaymentMethod.ADYEN_CREDIT_CARD)

        navigate(
            AdyenCreditCardFormFragmentDirections.actionCreditCardFormFragmentToOrderCompleteFragment(
                orderNumber = orderNumber
            )
        )
    }

    private fun onPaymentFailed() {
        handleCheckoutError()
    }

    @Suppress("ReturnCount")
    private fun onSubmit() {
        binding.creditCardForm.closeSoftKeyboard()
        binding.creditCardForm.clearFocus()

        // Rejects the submit when the form is invalid or a submission is running, which blocks
        // double submits from the button and the keyboard action; validate() runs in both cases so
        // field errors show.
        if (!binding.creditCardForm.isValid || store.currentState.isSubmitting) {
            with(binding.creditCardForm) {
                validate()
            }

            return
        }

        // Two-digit years are widened: "27" gives 27, below 2000, so 2027 is sent; "2027" passes
        // unchanged.
        val expirationYear = binding.creditCardForm.expirationYear.toInt()
        val fullExpirationYear =
            if (expirationYear < EXPIRY_DATE_MILLENIUM) expirationYear + EXPIRY_DATE_MILLENIUM else expirationYear

        store.dispatch(
            submitPaymentMethodDetailsMiddleware,
            AdyenCreditCardFormSubmitPaymentMethodDetailsMiddleware.Parameters(
                cardNumber = binding.creditCardForm.cardNumber,
                expirationMonth = binding.creditCardForm.expirationMonth,
                expirationYear = fullExpirationYear.toString(),
                cvv = binding.creditCardForm.cvv
            )
        )
    }

    override val screenName: String get() {
        return getString(R.string.screen_adyen_details)
    }

    override val showBottomNavigation: Boolean get() = false

    override fun onHomePressed(): Boolean {
        binding.creditCardForm.closeSoftKeyboard()

        // Returns true only while a submission is in progress.
        return store.currentState.isSubmitting
    }

    private fun setTranslations() {
        binding.legalView.setText(translations["account.address.data"])
        binding.submitButton.text = translations["common.orderComplete"]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAppBarLayout(
            title = translations["cash.credit.title"]
        )

        val method = paymentManager.adyen.getCreditCardMethod()

        // Without a credit card method the rest of the setup is skipped, so the form, button and
        // collectors stay unwired.
        if (method == null) {
            handleCheckoutError()
            return
        }

        binding.appBarLayout.checkoutProgress.setup(
            paymentMethod = PaymentMethod.ADYEN_CREDIT_CARD,
            selectedStep = CheckoutStep.PAYMENT
        )

        binding.creditCardForm.apply {
            // Card number, expiry and CVV are all required for isValid.
            cardRequired(true)
            expirationRequired(true)
            cvvRequired(true)

            // The cast throws ClassCastException if the host activity is not an AppCompatActivity.
            setup(requireActivity() as AppCompatActivity)

            // The form's submit action and the button both go through onSubmit and its guard.
            setOnCardFormSubmitListener {
                onSubmit()
            }
        }

        binding.submitButton.setOnClickListener { onSubmit() }

        setTranslations()

        // back handling ----------------------

        val onBackPressedCallback = requireActivity().onBackPressedDispatcher

        // Bound to the view lifecycle, so it is removed with the view; it is enabled only while
        // submitting, so back presses then only close the keyboard.
        backPressedCallback = onBackPressedCallback.addCallback(viewLifecycleOwner) {
            binding.creditCardForm.closeSoftKeyboard()
        }

        // data --------------------------------

        viewLifecycleOwner.lifecycleScope.launch {
            // flowWithLifecycle collects only while the view is at least STARTED; each state shows
            // or hides the overlay.
            store.state.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { state ->
                    toggleFullscreenOverlayProgressBar(state.isSubmitting)

                    // intercept back presses while submitting
                    backPressedCallback.isEnabled = state.isSubmitting
                }
        }

        // price total ------------------------

        setupPriceTotalFragment()

        // events ------------------------------

        viewLifecycleOwner.lifecycleScope.launch {
            // Events are handled only while the view is at least STARTED.
            store.events.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { event ->
                    handleEvent(event)
                }
        }
    }

    private fun setupPriceTotalFragment() {
        // Waits for the child fragment's view before collecting; nothing happens if the child is
        // missing.
        priceTotalFragment?.doOnViewCreated(viewLifecycleOwner) {
            val orderResponseFlow = this@AdyenCreditCardFormFragment.orderManager.orderResponseFlow
            // Inside this lambda, viewLifecycleOwner and update resolve on the lambda's receiver
            // first, which is why orderManager is qualified with the outer fragment.
            val lifecycleOwner = viewLifecycleOwner
            lifecycleOwner.lifecycleScope.launch {
                orderResponseFlow
                    .flowWithLifecycle(lifecycleOwner.lifecycle).collect { orderResponse ->
                        if (orderResponse != null) {
                            // Null responses are skipped, leaving the last shown totals in place.
                            update(response = orderResponse, shouldDisplayDeliveryDate = false)
                        }
                    }
            }
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AdyenCreditCardFormFragmentBinding {
        // Not attached here, since the fragment returns the root view itself.
        return AdyenCreditCardFormFragmentBinding.inflate(inflater, container, false)
    }

    companion object {

        /**
         * Serves both as the two-digit threshold and as the offset added to two-digit years.
         */
        private const val EXPIRY_DATE_MILLENIUM = 2000
    }
}
