/*
 * Collects card details for an Adyen checkout and drives the payment through a store and two
 * middlewares. When a valid form is submitted, its values are passed to the card component. The
 * component's observer then dispatches the payment-method details, but only when the state is
 * valid and no submission is running. Store events either complete the order and navigate, show an
 * error, or hand a 3DS2 action to the 3DS2 component, whose result is dispatched to the second
 * middleware. The store's isSubmitting flag drives the progress overlay and whether back presses
 * are intercepted.
 */
package de.sellato.myposterapp.feature.checkout.adyen

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.adyen.checkout.adyen3ds2.Adyen3DS2Component
import com.adyen.checkout.adyen3ds2.Adyen3DS2Configuration
import com.adyen.checkout.card.CardComponent
import com.adyen.checkout.card.CardComponentState
import com.adyen.checkout.card.CardConfiguration
import com.adyen.checkout.card.CardInputData
import com.adyen.checkout.card.data.ExpiryDate
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.pricetotal.PriceTotalFragment
import de.sellato.myposterapp.core.screen.util.doOnViewCreated
import de.sellato.myposterapp.core.util.AdyenDataObserver
import de.sellato.myposterapp.feature.checkout.adyen.AdyenCreditCardFormStore.Event
import de.sellato.myposterapp.feature.checkout.databinding.AdyenCreditCardFormFragmentBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
internal class AdyenCreditCardFormFragment :
    HiltBaseFragment<AdyenCreditCardFormFragmentBinding>() {
    private val args: AdyenCreditCardFormFragmentArgs by navArgs()
    private val store: AdyenCreditCardFormStore by viewModels()

    /**
     * Both middlewares are created on first dispatch and capture the fragment's paymentManager and
     * appApiClient.
     */
    private val submitPaymentMethodDetailsMiddleware by
    lazy { AdyenCreditCardFormSubmitPaymentMethodDetailsMiddleware(paymentManager, appApiClient) }
    private val submitRedirectDetailsMiddleware by
    lazy { AdyenCreditCardFormSubmitRedirectDetailsMiddleware(appApiClient) }

    @Inject
    lateinit var application: Application

    // Card component
    private val cardConfiguration by lazy {
        // Built lazily because requireContext() only works once the fragment is attached; the card
        // holder name is optional.
        CardConfiguration
            .Builder(requireContext(), getString(R.string.adyen_client_key))
            .setHolderNameRequired(false)
            .setEnvironment(getAdyenEnvironment())
            .build()
    }
    /**
     * Assigned in setupCardComponent from onViewCreated; if no credit card method exists, it stays
     * unassigned.
     */
    private lateinit var cardComponent: CardComponent

    // 3DS2 component
    private val adyen3DS2Configuration by lazy {
        Adyen3DS2Configuration
            .Builder(requireContext(), getString(R.string.adyen_client_key))
            .setEnvironment(getAdyenEnvironment())
            .build()
    }
    private val threeDS2ComponentObserver by lazy { ThreeDS2ComponentObserver() }
    /**
     * Created only when the first 3DS2 action arrives, and it starts observing the view lifecycle
     * at that moment, reusing the single observer instance.
     */
    private val threeDS2Component by lazy {
        Adyen3DS2Component.PROVIDER
            .get(this, application, adyen3DS2Configuration)
            .apply { observe(viewLifecycleOwner, threeDS2ComponentObserver) }
    }

    @Inject
    lateinit var orderManager: OrderManager

    /**
     * Exhaustive over the store's events; each event maps to exactly one reaction.
     */
    private fun handleEvent(event: Event) {
        when (event) {
            Event.PaymentComplete -> onPaymentComplete()
            Event.PaymentFailed -> onPaymentFailed()
            is Event.ThreeDS2Required -> on3DS2Required(event)
            Event.CvcIncorrect -> onCvcIncorrect()
        }
    }

    private fun on3DS2Required(threeDS2Required: Event.ThreeDS2Required) {
        threeDS2Component.handleAction(requireActivity(), threeDS2Required.paymentAction)
    }

    private fun onCvcIncorrect() {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(translations["error.payment.invalidData"])
            .setPositiveButton(translations["common.ok"], null)
            .show()
        binding.creditCardForm.setCvvError("")
    }

    private fun onPaymentComplete() {
        // The order number is read before completeOrder() runs, and this line throws if
        // orderResponse is null when payment completes.
        val orderNumber = orderManager.orderResponse!!.order.number
        orderManager.completeOrder()

        navigate(
            AdyenCreditCardFormFragmentDirections
                .actionCreditCardFormFragmentToOrderCompleteFragment(orderNumber)
        )
    }

    private fun onPaymentFailed() {
        handleCheckoutError()
    }

    private fun onSubmit() {
        binding.creditCardForm.let { form ->
            form.closeSoftKeyboard()
            form.clearFocus()
            // An invalid form only triggers validate() to show field errors; nothing reaches the
            // card component.
            if (form.isValid) {
                val cardInputData = CardInputData().apply {
                    val year = form.expirationYear
                    // toInt() throws on non-numeric text, so this relies on the form having passed
                    // isValid.
                    val yearInt = year.toInt()
                    // Two-digit years are taken as years after 2000
                    val finalYear = if (yearInt < EXPIRY_DATE_MILLENIUM)
                        yearInt + EXPIRY_DATE_MILLENIUM
                    else
                        yearInt

                    cardNumber = form.cardNumber
                    expiryDate = ExpiryDate(form.expirationMonth.toInt(), finalYear)
                    securityCode = form.cvv
                    // The postal code comes from the navigation arguments, not from the form.
                    postalCode = args.postalCode
                }

                // This does not submit by itself; the observer in setupCardComponent reacts once
                // the component reports a valid state.
                cardComponent.inputDataChanged(cardInputData)
            } else {
                form.validate()
            }
        }
    }

    private fun setTranslations() {
        binding.legalView.text = translations["account.address.data"]
        binding.submitButton.text = translations["common.orderComplete"]
    }

    private fun setupCardComponent(selectedPaymentMethod: PaymentMethod) {
        cardComponent = CardComponent.PROVIDER
            .get(this, selectedPaymentMethod, cardConfiguration)

        cardComponent.observe(
            viewLifecycleOwner,
            AdyenDataObserver<CardComponentState> { state ->
                if (state.isValid && !store.currentState.isSubmitting) {
                    cardComponent.state?.data?.paymentMethod?.let { paymentMethodDetails ->
                        store.dispatch(
                            submitPaymentMethodDetailsMiddleware,
                            AdyenCreditCardFormSubmitPaymentMethodDetailsMiddleware.Parameters(paymentMethodDetails)
                        )
                    }
                }
            }
        )
    }

    private fun setupPriceTotalFragment() {
        // Waits for the child fragment's view, then refreshes its total on every non-null order
        // response while the view is started; null emissions are skipped and the price is never
        // marked final here.
        priceTotalFragment?.doOnViewCreated(viewLifecycleOwner) {
            viewLifecycleOwner.lifecycleScope.launch {
                orderManager.orderResponseFlow
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                    .collect { orderResponse ->
                        if (orderResponse != null) {
                            update(orderResponse, finalPrice = false)
                        }
                    }
            }
        }
    }

    override val screenName: String get() = getString(R.string.screen_adyen_credit_card)

    override val showBottomNavigation: Boolean get() = false

    override fun onHomePressed(): Boolean {
        binding.creditCardForm.closeSoftKeyboard()
        // Closes the keyboard in every case and returns true exactly while a submission is
        // running.
        return store.currentState.isSubmitting
    }

    /**
     * Enabled only while submitting, so during a payment a back press just closes the keyboard
     * instead of leaving the screen.
     */
    lateinit var backPressedCallback: OnBackPressedCallback
        private set
    private val priceTotalFragment: PriceTotalFragment?
        get() = binding.priceTotalContainer.getFragment()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAppBarLayout(translations["cash.credit.title"])

        val selectedPaymentMethod = paymentManager.adyen.creditCardMethod
        // Without a credit card method, none of the view setup happens, so no submit listener can
        // reach the uninitialized cardComponent.
        if (selectedPaymentMethod == null) {
            handleCheckoutError()
            return
        }

        // Configure card component
        setupCardComponent(selectedPaymentMethod)

        // Setup view
        binding.creditCardForm.let { form ->
            form.cardRequired(true)
            form.expirationRequired(true)
            form.cvvRequired(true)
            form.setup(requireActivity() as AppCompatActivity)
            form.setOnCardFormSubmitListener { onSubmit() }
        }
        binding.submitButton.setOnClickListener {
            onSubmit()
        }

        setTranslations()

        // Tied to the view lifecycle owner, so the callback is removed when the view is destroyed.
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            binding.creditCardForm.closeSoftKeyboard()
        }
        // Collected only while the view lifecycle is at least started; each state updates both the
        // overlay and the back callback.
        viewLifecycleOwner.lifecycleScope.launch {
            store.state
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { state ->
                    toggleFullscreenOverlayProgressBar(state.isSubmitting)
                    backPressedCallback.isEnabled = state.isSubmitting
                }
        }

        // Setup price total fragment
        setupPriceTotalFragment()

        // Events are handled after the state collection is set up, through the view lifecycle
        // owner.
        store.events.handle(viewLifecycleOwner) { handleEvent(it) }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = AdyenCreditCardFormFragmentBinding.inflate(inflater, container, false)

    // Handle three_ds2
    inner class ThreeDS2ComponentObserver : Observer<ActionComponentData> {
        // Each result from the 3DS2 challenge is forwarded unchanged to the redirect-details
        // middleware.
        override fun onChanged(t: ActionComponentData) {
            store.dispatch(
                submitRedirectDetailsMiddleware,
                AdyenCreditCardFormSubmitRedirectDetailsMiddleware.Parameters(t)
            )
        }
    }

    companion object {
        /**
         * Serves as both the two-digit threshold and the offset added to such years.
         */
        private const val EXPIRY_DATE_MILLENIUM = 2000
    }
}
