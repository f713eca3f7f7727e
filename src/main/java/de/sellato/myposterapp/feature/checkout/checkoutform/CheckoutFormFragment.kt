/*
 * Runs the checkout address form: it reads the payment provider and method from navigation
 * arguments, validates one or two embedded address forms, and hands the addresses to a store
 * middleware chosen by payment method. Store events flowing back through handleEvent drive the
 * next step, such as showing address errors, starting an Adyen card, iDEAL or redirect flow, or
 * finishing the order and navigating to the completion screen. A zero-amount order first checks
 * that all high-priority images are uploaded and otherwise detours through the image upload
 * screen, retrying on success. The addresses entered are saved whenever the fragment stops.
 */
package de.sellato.myposterapp.feature.checkout.checkoutform

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.adyen.checkout.components.core.ActionComponentCallback
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.ComponentError
import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.qrcode.QRCodeComponent
import com.adyen.checkout.qrcode.QRCodeConfiguration
import com.adyen.checkout.redirect.RedirectComponent
import com.adyen.checkout.redirect.RedirectConfiguration
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.addressform.AddressFormFragment
import de.sellato.myposterapp.core.common.util.functions.toast
import de.sellato.myposterapp.core.data.address.AddressStorage
import de.sellato.myposterapp.core.data.customer.CustomerDataStorage
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.feature.MainViewModel
import de.sellato.myposterapp.core.model.domain.Address
import de.sellato.myposterapp.core.model.domain.CustomerTitle
import de.sellato.myposterapp.core.model.domain.OrderAddress
import de.sellato.myposterapp.core.model.domain.account.Customer
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.core.model.domain.payment.PaymentProvider
import de.sellato.myposterapp.core.model.domain.payment.api.AddressValidationError
import de.sellato.myposterapp.core.pricetotal.PriceTotalFragment
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.TransitionStyle
import de.sellato.myposterapp.core.screen.uiarchitecture.handle
import de.sellato.myposterapp.feature.checkout.getAdyenEnvironment
import de.sellato.myposterapp.feature.checkout.handleCheckoutError
import de.sellato.myposterapp.feature.checkout.databinding.CheckoutFormFragmentBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt-injected checkout screen; the store's isCompleting flag guards both order submission and
 * the home-button result.
 */
@AndroidEntryPoint
class CheckoutFormFragment :
    Hilt_CheckoutFormFragment<CheckoutFormFragmentBinding>() {
    override val showBottomNavigation: Boolean
        get() = false

    /**
     * Picks the analytics screen name from the provider type argument, for example the Adyen
     * string when it matches PaymentProvider.ADYEN.type; any other value, including null, gives an
     * empty name.
     */
    override val screenName: String
        get() =
            when (args.paymentProviderType) {
                PaymentProvider.BRAINTREE.type -> getString(R.string.screen_braintree_address)
                PaymentProvider.ADYEN.type -> getString(R.string.screen_adyen_address)
                else -> ""
            }

    /**
     * Null when either navigation argument is missing or the provider cannot be parsed, and a null
     * method is what sends onCompleteOrderButtonClicked down the zero-payment path.
     */
    val paymentMethod: PaymentMethod?
        get() {
            // Parsed first because PaymentMethod.parse needs the provider to interpret the method
            // type string.
            val paymentProvider =
                args
                    .paymentProviderType
                    ?.let(PaymentProvider::parse)
            return args
                    .paymentMethodType
                    ?.let { paymentProvider?.let { provider -> PaymentMethod.parse(provider, it) } }
        }

    @Inject
    lateinit var application: Application

    @Inject
    lateinit var moduleFactory: CheckoutFormModuleFactory

    @Inject
    lateinit var addressStorage: AddressStorage

    @Inject
    lateinit var customerDataStorage: CustomerDataStorage

    @Inject
    lateinit var orderManager: OrderManager

    @Inject
    lateinit var imagePool: ImagePool

    @Inject
    lateinit var priceTotalFragment: PriceTotalFragment

    private val args: CheckoutFormFragmentArgs by navArgs()
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Built on first access from this fragment and its args; every getter below reads from this
     * single module instance, so store, setup and middlewares share one lifetime.
     */
    private val module: CheckoutFormModule by lazy { moduleFactory.create(this, args) }
    private val store: CheckoutFormStore get() = module.store
    private val setup: CheckoutFormFragmentSetup get() = module.setup
    private val validateAddressMiddleware get() = module.validateAddressMiddleware
    private val completeAdyenMiddleware get() = module.completeAdyenMiddleware
    private val completeSofortMiddleware get() = module.completeSofortMiddleware
    private val completePayPalMiddleware get() = module.completePayPalMiddleware
    private val completeZeroPaymentMiddleware get() = module.completeZeroPaymentMiddleware
    private val completeGooglePayMiddleware get() = module.completeGooglePayMiddleware
    private val submitBancontactDetailsMiddleware get() = module.submitBancontactDetailsMiddleware
    private val submitTwintMiddleware get() = module.submitTwintMiddleware

    /**
     * Created lazily on the first redirect; both callbacks only log, so details and errors
     * reported by the component are not forwarded to the store.
     */
    private val redirectComponent: RedirectComponent by lazy {
        val configuration =
            RedirectConfiguration
                .Builder(getAdyenEnvironment(), getString(R.string.adyen_client_key))
                .build()
        RedirectComponent.PROVIDER.get(this, configuration, object : ActionComponentCallback {
            override fun onAdditionalDetails(actionComponentData: ActionComponentData) {
                Timber.i("RedirectComponent: onAdditionalDetails")
            }

            override fun onError(componentError: ComponentError) {
                Timber.i("RedirectComponent: onError")
            }
        })
    }

    /**
     * Fallback used by performAdyenRedirect for actions the redirect component rejects; like the
     * redirect component, its callbacks only log.
     */
    private val qrCodeComponent: QRCodeComponent by lazy {
        val configuration =
            QRCodeConfiguration
                .Builder(getAdyenEnvironment(), getString(R.string.adyen_client_key))
                .build()
        QRCodeComponent.PROVIDER.get(this, configuration, object : ActionComponentCallback {
            override fun onAdditionalDetails(actionComponentData: ActionComponentData) {
                Timber.i("QRCodeComponent: onAdditionalDetails")
            }

            override fun onError(componentError: ComponentError) {
                Timber.i("QRCodeComponent: onError")
            }
        })
    }

    /**
     * Embedded address forms; each may be null, and the methods reading them return early or fall
     * back to defaults when they are.
     */
    var billingAddressFragment: AddressFormFragment? = null
    var shippingAddressFragment: AddressFormFragment? = null
    /**
     * Assigned in onViewCreated, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backPressedCallback: OnBackPressedCallback
        private set

    /**
     * Switch on means billing and shipping come from separate forms; off means the shipping form
     * supplies both.
     */
    private val alternativeBillingAddressEnabled
        get() = binding.alternativeBillingAddressSwitch.isChecked

    //region event handling
    fun onCompleteOrderButtonClicked() {
        val state = store.currentState

        // Ignores repeated taps while a completion is running, so the same order is not submitted
        // twice.
        if (state.isCompleting) {
            return
        }

        val address: Address
        val shippingAddress: Address

        // Each form's validate() runs before its address is read, and any missing or invalid form
        // ends the method without dispatching anything.
        if (alternativeBillingAddressEnabled) {
            val billingAddressFragment = billingAddressFragment ?: return
            if (!billingAddressFragment.validate()) return

            val shippingAddressFragment = this.shippingAddressFragment ?: return
            if (!shippingAddressFragment.validate()) return

            address = billingAddressFragment.getAddress()
            shippingAddress = shippingAddressFragment.getAddress()
        } else {
            val shippingAddressFragment = this.shippingAddressFragment ?: return
            if (!shippingAddressFragment.validate()) return

            address = shippingAddressFragment.getAddress()
            // Without a separate billing form the shipping address is used for both parameters.
            shippingAddress = shippingAddressFragment.getAddress()
        }

        // Routing example: a null method goes straight to zero payment, every Adyen method is
        // validated by the server first, and PayPal completes directly; any other method throws.
        when (paymentMethod) {
            null -> {
                completeZeroPayment(address, shippingAddress)
            }
            PaymentMethod.ADYEN_CREDIT_CARD,
            PaymentMethod.ADYEN_SOFORT,
            PaymentMethod.ADYEN_KLARNA,
            PaymentMethod.ADYEN_IDEAL,
            PaymentMethod.ADYEN_BANCONTACT,
            PaymentMethod.ADYEN_GOOGLE_PAY,
            PaymentMethod.ADYEN_TWINT -> {
                validateAddress(address, shippingAddress)
            }
            PaymentMethod.BRAINTREE_PAYPAL -> {
                completePayPalPayment(address, shippingAddress)
            }
            else -> {
                throw IllegalStateException("Checkout form fragment was started with " +
                    "payment method $paymentMethod.")
            }
        }
    }

    /**
     * Returns the isCompleting flag, so the result is true exactly while an order completion is in
     * progress.
     */
    override fun onHomePressed(): Boolean {
        val state = store.currentState
        return state.isCompleting
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup runs before events are observed, and events are tied to the view lifecycle so they
        // stop arriving once the view is destroyed.
        setup.run()
        store
            .events
            .handle(viewLifecycleOwner, ::handleEvent)
        // The empty handler swallows back presses while the callback is enabled, which addCallback
        // makes it by default.
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {}
    }

    override fun onStop() {
        super.onStop()

        // Nothing is saved unless both forms exist and the shipping form has an email; a null at
        // any point returns silently.
        val billingAddress = billingAddressFragment?.getAddress()
        val shippingAddress = shippingAddressFragment?.getAddress()
        val email = shippingAddressFragment?.email

        billingAddress ?: return
        shippingAddress ?: return
        email ?: return

        // Runs in the fragment's own scope rather than the view's, so saving continues while the
        // fragment is stopped.
        lifecycleScope.launch {
            addressStorage.persistAddress(OrderAddress(billingAddress, shippingAddress, email))
        }
    }

    override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, data: Any?) {
        super.onNavigationResult(requestCode, resultCode, data)

        when (requestCode) {
            // A successful image upload re-runs the whole button handler, which re-validates the
            // forms and re-checks the upload state before completing.
            REQ_IMAGE_UPLOAD -> {
                when (resultCode) {
                    ResultCode.SUCCESS -> {
                        onCompleteOrderButtonClicked()
                    }
                    else -> Unit
                }
            }
        }
    }
    //endregion

    //region show/hide
    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = CheckoutFormFragmentBinding.inflate(inflater, container, false)
    //endregion

    //region handle events
    private fun handleEvent(event: CheckoutFormStore.Event) {
        // Maps each store event to a UI step; validation outcomes, checkout errors, redirects and
        // order completion all arrive here.
        when (event) {
            is CheckoutFormStore.Event.ValidateAddressError -> {
                showValidateAddressError(event.error)
            }
            CheckoutFormStore.Event.CheckoutError -> {
                handleCheckoutError()
            }
            CheckoutFormStore.Event.AddressValidated -> {
                onAddressValidated()
            }
            is CheckoutFormStore.Event.AdyenRedirect -> {
                performAdyenRedirect(event.paymentAction)
            }
            is CheckoutFormStore.Event.CompleteOrder -> {
                completeOrder(event.paymentMethod)
            }
        }
    }
    //endregion

    //region internals
    private fun completeZeroPayment(billingAddress: Address, shippingAddress: Address) {
        // The image check runs inside the coroutine, and navigation or dispatch happens only after
        // it returns.
        viewLifecycleOwner.lifecycleScope.launch {
            if (imagePool.areAllHighPrioImagesUploaded()) {
                store.dispatch(
                    completeZeroPaymentMiddleware,
                    CheckoutFormCompleteZeroPaymentMiddleware.Parameters(
                        orderResponse = orderManager.orderResponse ?: throw IllegalStateException(
                            "Order response must not be null when zero payment is " +
                                "completed."
                        ),
                        customer = createCustomer(),
                        billingAddress = billingAddress,
                        shippingAddress = shippingAddress
                    )
                )
            } else {
                // The request code lets onNavigationResult recognise the upload result and retry
                // completion.
                navigateWithResult(
                    CheckoutFormFragmentDirections.actionCheckoutFormFragmentToImageUploadFragment(),
                    REQ_IMAGE_UPLOAD,
                    transitionStyle = TransitionStyle.UPWARD
                )
            }
        }
    }

    /**
     * Throws when the Google Pay token argument is missing, since this method is only reached for
     * ADYEN_GOOGLE_PAY after address validation.
     */
    private fun completeGooglePayPayment() {
        store.dispatch(
            completeGooglePayMiddleware,
            CheckoutFormCompleteGooglePayMiddleware.Parameters(
                googlePayToken = args.googlePayToken
                    ?: throw IllegalArgumentException("Google Pay token must not be null when " +
                        "completing Google Pay payment.")
            )
        )
    }

    private fun completePayPalPayment(billingAddress: Address, shippingAddress: Address) {
        val payPalPaymentData = args.payPalPaymentData

        // Without PayPal data from the arguments the tap is ignored and nothing is dispatched.
        payPalPaymentData ?: return

        store.dispatch(
            completePayPalMiddleware,
            CheckoutFormCompletePayPalMiddleware.Parameters(
                orderResponse = orderManager.orderResponse ?: throw IllegalStateException(
                    "Order response must not be null when PayPal payment " +
                        "is completed."
                ),
                payPalPaymentData = payPalPaymentData,
                customer = createCustomer(),
                billingAddress = billingAddress,
                shippingAddress = shippingAddress
            )
        )
    }

    private fun completeOrder(
        paymentMethod: PaymentMethod?
    ) {
        // Guest data is saved in a separate coroutine, so completion and navigation below do not
        // wait for it to finish.
        lifecycleScope.launch {
            customerDataStorage.persistGuestCustomer(createCustomer())
        }

        // Throws if no order number is available; completion is only meaningful for an existing
        // order.
        val orderNumber =
            orderManager.orderResponse?.order?.number ?: throw IllegalStateException("OrderResponse must not be null during checkout.")
        orderManager.completeOrder(orderNumber, paymentMethod)
        navigate(
            CheckoutFormFragmentDirections.actionCheckoutFormFragmentToOrderCompleteFragment(
                orderNumber
            )
        )
    }

    /**
     * Called after the server accepts the address; shipping info is tracked before any payment
     * step starts, and it throws without an order response.
     */
    private fun onAddressValidated() {
        tracking.ecommerce.addShippingInfo(
            orderManager.orderResponse ?: throw IllegalStateException(
                "Order response must not be null during " +
                    "Adyen payment."
            )
        )

        // Chooses the Adyen follow-up: card and iDEAL open their own screens, Google Pay completes
        // with the token, and the others dispatch a middleware.
        when (paymentMethod) {
            PaymentMethod.ADYEN_CREDIT_CARD -> startAdyenCreditCardForm()
            PaymentMethod.ADYEN_SOFORT -> store.dispatch(completeSofortMiddleware)
            PaymentMethod.ADYEN_KLARNA -> store.dispatch(completeAdyenMiddleware)
            PaymentMethod.ADYEN_IDEAL -> startAdyenIdealActivity()
            PaymentMethod.ADYEN_BANCONTACT -> store.dispatch(submitBancontactDetailsMiddleware)
            PaymentMethod.ADYEN_GOOGLE_PAY -> completeGooglePayPayment()
            PaymentMethod.ADYEN_TWINT -> store.dispatch(submitTwintMiddleware)
            else -> {
                throw IllegalStateException(
                    "POST /validateAddress was called with payment method $paymentMethod."
                )
            }
        }
    }

    private fun performAdyenRedirect(action: Action) {
        // The Redirect action is dispatched before the external flow starts so the store state
        // reflects the hand-off.
        store.dispatch(CheckoutFormStore.Action.Redirect)

        // The method is kept in the activity-scoped view model's saved state, which outlives this
        // fragment's view.
        mainViewModel.savedStateHandle.set(
            "KEY_ONGOING_REDIRECT_PAYMENT_METHOD",
            paymentMethod
        )

        // Actions the redirect component can't handle are shown as a QR code
        if (redirectComponent.canHandleAction(action)) {
            redirectComponent.handleAction(action, requireActivity())
        } else {
            qrCodeComponent.handleAction(action, requireActivity())
        }
    }

    private fun showValidateAddressError(error: AddressValidationError) {
        // Both forms get the same email error, since the error object carries one email field for
        // the whole request.
        toast(context = requireContext(), message = translations["account.address.warning"])
        billingAddressFragment?.setErrors(error.billingAddress, error.email)
        shippingAddressFragment?.setErrors(error.shippingAddress, error.email)
    }

    private fun startAdyenCreditCardForm() {
        // Dispatched before the address is read, so the Redirect action is sent even when no
        // address form is available.
        store.dispatch(CheckoutFormStore.Action.Redirect)

        // The card form receives the zip code of the billing form when the switch is on, otherwise
        // of the shipping form.
        val address =
            if (alternativeBillingAddressEnabled) {
                billingAddressFragment?.getAddress()
            } else {
                shippingAddressFragment?.getAddress()
            }

        address ?: return

        navigate(
            CheckoutFormFragmentDirections
                .actionCheckoutFormFragmentToAdyenCreditCardFormFragment(address.zipCode)
        )
    }

    private fun startAdyenIdealActivity() {
        store.dispatch(CheckoutFormStore.Action.Redirect)
        navigate(
            CheckoutFormFragmentDirections.actionCheckoutFormFragmentToAdyenIdealIssuerSelectionFragment()
        )
    }

    /**
     * Sends both addresses and a customer built from the shipping form; the outcome returns
     * through handleEvent as ValidateAddressError or AddressValidated.
     */
    private fun validateAddress(billingAddress: Address, shippingAddress: Address) {
        store.dispatch(
            validateAddressMiddleware,
            CheckoutFormValidateAddressMiddleware.Parameters(
                orderResponse = orderManager.orderResponse ?: throw IllegalStateException(
                    "Order response must not be null when an address " +
                        "is validated."
                ),
                customer = createCustomer(),
                billingAddress = billingAddress,
                shippingAddress = shippingAddress
            )
        )
    }

    /**
     * Customer fields always come from the shipping form, even when a separate billing form is
     * shown; a missing form gives title NONE and empty strings with the fixed id -1L.
     */
    private fun createCustomer(): Customer =
        Customer(
            id = -1L,
            title = shippingAddressFragment?.getTitle() ?: CustomerTitle.NONE,
            firstName = shippingAddressFragment?.firstName ?: "",
            lastName = shippingAddressFragment?.lastName ?: "",
            email = shippingAddressFragment?.email ?: ""
        )
    //endregion

    //region companion
    companion object {
        // Request code matched in onNavigationResult to identify the image upload result.
        private const val REQ_IMAGE_UPLOAD = 1
    }
    //endregion
}
