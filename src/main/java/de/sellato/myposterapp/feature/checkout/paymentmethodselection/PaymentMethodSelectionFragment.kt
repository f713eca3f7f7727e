/*
 * Hosts the checkout step where the user picks a payment method. It turns store events into
 * navigation and payment SDK calls, and turns their results back into store actions. The store,
 * button handler, setup and two completion middlewares all come from one module, built lazily from
 * the injected factory. Before a payment starts, the image upload screen opens with a request
 * code, and its result returns through onNavigationResult, which replays the matching button
 * handler. PayPal runs through the Braintree client and Google Pay returns via onActivityResult,
 * while leaving for Klarna, PayPal or a checkout form dispatches Redirect and every resume
 * dispatches RedirectFinished.
 */
package de.sellato.myposterapp.feature.checkout.paymentmethodselection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.braintreepayments.api.InvalidArgumentException
import com.braintreepayments.api.UserCanceledException
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.image.ImagePool
import de.sellato.myposterapp.core.model.domain.checkout.PayPalPaymentData
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.core.model.domain.payment.PaymentProvider
import de.sellato.myposterapp.core.model.domain.payment.api.ValidateAddress
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.core.screen.navigation.TransitionStyle
import de.sellato.myposterapp.core.screen.uiarchitecture.handle
import de.sellato.myposterapp.feature.checkout.databinding.PaymentMethodSelectionFragmentBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class PaymentMethodSelectionFragment : Hilt_PaymentMethodSelectionFragment<PaymentMethodSelectionFragmentBinding>() {
    @Inject
    lateinit var imagePool: ImagePool

    @Inject
    lateinit var moduleFactory: PaymentMethodSelectionModuleFactory
    /**
     * Built once, on the first read of any getter below; the injected factory must already be set
     * by then, or the lateinit read throws.
     */
    private val module by lazy { moduleFactory.create(this) }
    /**
     * Each getter reads through module, so all of them share the same store and handlers.
     */
    private val store get() = module.store
    private val buttonHandler get() = module.buttonHandler
    private val completePayPalMiddleware get() = module.completePayPalMiddleware
    private val completeGooglePayMiddleware get() = module.completeGooglePayMiddleware
    private val setup get() = module.setup

    /**
     * Assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException. It is bound to viewLifecycleOwner, so the dispatcher
     * drops it when the view is destroyed and a new one is added for each new view.
     */
    lateinit var backPressedCallback: OnBackPressedCallback
        private set

    override val screenName: String get() = getString(R.string.screen_payment_overview)

    override val showBottomNavigation: Boolean get() = false

    override fun onHomePressed(): Boolean {
        // Returns true only while a payment request is running or a redirect is in progress, read
        // from the store's state at the moment of the press.
        return store.currentState.isPaymentRequestRunning || store.currentState.isRedirecting
    }

    override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, data: Any?) {
        super.onNavigationResult(requestCode, resultCode, data)

        // A cancel from the image upload screen is reported whichever payment button started it,
        // and no payment button is replayed.
        if (resultCode == ResultCode.CANCEL) {
            store.dispatch(PaymentMethodSelectionStore.Action.ImageUploadCanceled)
            return
        }

        // Any other result replays the button that opened the upload. For example, request code 3
        // calls paymentButtonClicked(3, onKlarnaClicked) again. Codes with no branch here, such as
        // REQ_GOOGLE_PAY, are ignored.
        when (requestCode) {
            REQ_IMAGE_UPLOAD_PAYPAL -> buttonHandler.paymentButtonClicked(REQ_IMAGE_UPLOAD_PAYPAL, buttonHandler::onPayPalClicked)
            REQ_IMAGE_UPLOAD_ADYEN_TWINT -> buttonHandler.paymentButtonClicked(REQ_IMAGE_UPLOAD_ADYEN_TWINT, buttonHandler::onTwintClicked)
            REQ_IMAGE_UPLOAD_KLARNA -> buttonHandler.paymentButtonClicked(REQ_IMAGE_UPLOAD_KLARNA, buttonHandler::onKlarnaClicked)
            REQ_IMAGE_UPLOAD_ADYEN_CREDIT_CARD -> buttonHandler.paymentButtonClicked(REQ_IMAGE_UPLOAD_ADYEN_CREDIT_CARD, buttonHandler::onCreditCardClicked)
            REQ_IMAGE_UPLOAD_ADYEN_SOFORT -> buttonHandler.paymentButtonClicked(REQ_IMAGE_UPLOAD_ADYEN_SOFORT, buttonHandler::onSofortClicked)
            REQ_IMAGE_UPLOAD_ADYEN_KLARNA -> buttonHandler.paymentButtonClicked(REQ_IMAGE_UPLOAD_ADYEN_KLARNA, buttonHandler::onAdyenKlarnaClicked)
            REQ_IMAGE_UPLOAD_ADYEN_IDEAL -> buttonHandler.paymentButtonClicked(REQ_IMAGE_UPLOAD_ADYEN_IDEAL, buttonHandler::onIdealClicked)
            REQ_IMAGE_UPLOAD_ADYEN_BANCONTACT -> buttonHandler.paymentButtonClicked(REQ_IMAGE_UPLOAD_ADYEN_BANCONTACT, buttonHandler::onBancontactClicked)
            REQ_IMAGE_UPLOAD_ADYEN_GOOGLE_PAY -> buttonHandler.paymentButtonClicked(REQ_IMAGE_UPLOAD_ADYEN_GOOGLE_PAY, buttonHandler::onAdyenGooglePayClicked)
        }
    }

    @Deprecated("")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the Google Pay request code is handled; any other activity result goes to super and
        // nothing more.
        when (requestCode) {
            REQ_GOOGLE_PAY -> onGooglePayResult(resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs once per fragment instance, so only one observer is added even when the
        // view is recreated.
        registerRedirectFinishedListener()
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        PaymentMethodSelectionFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Swallows back presses while this screen is shown
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { }

        // Runs on every view creation, before events are collected for the new viewLifecycleOwner,
        // so collection stops when that view is destroyed.
        setup.run()
        store.events.handle(viewLifecycleOwner, ::handleEvent)
    }

    /**
     * This when is used as an expression with no else branch, so it must stay exhaustive: a new
     * Event type will not compile until a branch is added here.
     */
    private fun handleEvent(event: PaymentMethodSelectionStore.Event) = when (event) {
        is PaymentMethodSelectionStore.Event.AutoStartPayment -> when (event.paymentMethod) {
            // Auto start only covers PayPal and Adyen Google Pay and takes the same image upload
            // path as a button tap; any other method is ignored.
            PaymentMethod.BRAINTREE_PAYPAL -> buttonHandler.paymentButtonClicked(REQ_IMAGE_UPLOAD_PAYPAL, buttonHandler::onPayPalClicked)
            PaymentMethod.ADYEN_GOOGLE_PAY -> buttonHandler.paymentButtonClicked(REQ_IMAGE_UPLOAD_ADYEN_GOOGLE_PAY, buttonHandler::onAdyenGooglePayClicked)
            else -> Unit
        }
        is PaymentMethodSelectionStore.Event.StartPayPalCheckout -> onStartPayPalPayment(event)
        is PaymentMethodSelectionStore.Event.StartKlarnaCheckout -> onStartKlarnaCheckout(event)
        PaymentMethodSelectionStore.Event.StartPaymentFailed -> onStartPaymentFailed()
        is PaymentMethodSelectionStore.Event.CompleteOrder -> onCompleteOrder(event.orderNumber)
        is PaymentMethodSelectionStore.Event.StartPayPalCheckoutForm -> onStartPayPalCheckoutForm(event)
        is PaymentMethodSelectionStore.Event.StartGooglePayCheckoutForm -> onStartGooglePayCheckoutForm(event)
    }

    private fun onCompleteOrder(orderNumber: String) {
        navigate(PaymentMethodSelectionFragmentDirections.actionPaymentMethodSelectionFragmentToOrderCompleteFragment(orderNumber))
    }

    /**
     * RESULT_OK with no intent, or with no PaymentData extra, counts as a failure. Result codes
     * other than RESULT_OK and RESULT_ERROR, such as a user cancel, dispatch nothing.
     */
    private fun onGooglePayResult(resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                val paymentData = data?.let {
                    SafeParcelableSerializer.deserializeFromIntentExtra(
                        it,
                        "com.google.android.gms.wallet.PaymentData",
                        PaymentData.CREATOR,
                    )
                }
                if (paymentData == null) {
                    store.dispatch(PaymentMethodSelectionStore.Action.PaymentFailed)
                    return
                }

                // Hands the parsed PaymentData to the Google Pay completion middleware through the
                // store.
                store.dispatch(completeGooglePayMiddleware, PaymentMethodSelectionCompleteGooglePayMiddleware.Parameters(paymentData))
            }
            AutoResolveHelper.RESULT_ERROR -> {
                store.dispatch(PaymentMethodSelectionStore.Action.PaymentFailed)
            }
        }
    }

    /**
     * The same requestCode comes back in onNavigationResult, which is how the chosen payment
     * button resumes after the upload.
     */
    fun startImageUpload(requestCode: Int) {
        navigateWithResult(
            directions = PaymentMethodSelectionFragmentDirections.actionPaymentMethodSelectionFragmentToImageUploadFragment(),
            requestCode = requestCode,
            transitionStyle = TransitionStyle.UPWARD,
        )
    }

    internal fun onPayPalCanceled() {
        store.dispatch(PaymentMethodSelectionStore.Action.PaymentCanceled)
    }

    internal fun onPayPalError(error: Throwable?) {
        // error may be null when the SDK reports neither a nonce nor an exception, and it is still
        // treated as a failure.
        Timber.e(error, "PayPal payment failed.")

        store.dispatch(PaymentMethodSelectionStore.Action.PaymentFailed)
    }

    private fun onStartGooglePayCheckoutForm(event: PaymentMethodSelectionStore.Event.StartGooglePayCheckoutForm) {
        startCheckoutForm(
            paymentMethod = PaymentMethod.ADYEN_GOOGLE_PAY,
            validateAddress = event.validateAddress,
            googlePayToken = event.token,
        )
    }

    private fun onStartPaymentFailed() {
        // Missing images are repaired before the store is told the upload failed.
        imagePool.fixMissingImages()

        store.dispatch(PaymentMethodSelectionStore.Action.ImageUploadError)
    }

    private fun onStartKlarnaCheckout(event: PaymentMethodSelectionStore.Event.StartKlarnaCheckout) {
        store.dispatch(PaymentMethodSelectionStore.Action.Redirect)
        navigate(PaymentMethodSelectionFragmentDirections.actionPaymentMethodSelectionFragmentToKlarnaCheckoutFragment(event.snippet))
    }

    private fun onStartPayPalPayment(event: PaymentMethodSelectionStore.Event.StartPayPalCheckout) {
        // With no order in the current state, the PayPal start is skipped silently and no Redirect
        // is dispatched.
        val order = store.currentState.orderResponse?.order ?: return
        store.dispatch(PaymentMethodSelectionStore.Action.Redirect)
        // Launched in the store's viewModelScope rather than a view scope, so it is tied to the
        // store's lifetime, while the callback still refers to this fragment.
        store.viewModelScope.launch {
            try {
                paymentManager.braintree.start(
                    fragment = this@PaymentMethodSelectionFragment,
                    clientToken = event.token,
                    priceCurrent = order.priceCurrent,
                    locale = order.locale,
                    currency = order.currency,
                ) { nonce, error ->
                    if (nonce != null) {
                        // A nonce means approval, and it is completed together with the client
                        // token from the event. A UserCanceledException becomes a cancel, and any
                        // other outcome, including a null error, becomes a failure.
                        store.dispatch(
                            completePayPalMiddleware,
                            PaymentMethodSelectionCompletePayPalMiddleware.Parameters(event.token, nonce),
                        )
                    } else if (error is UserCanceledException) {
                        onPayPalCanceled()
                    } else {
                        onPayPalError(error)
                    }
                }
            } catch (exception: InvalidArgumentException) {
                // Only InvalidArgumentException is caught here and mapped to StartPaymentFailed;
                // other exceptions propagate out of the coroutine.
                Timber.e(exception, "PayPal payment could not be started.")

                store.dispatch(PaymentMethodSelectionStore.Action.StartPaymentFailed)
            }
        }
    }

    private fun onStartPayPalCheckoutForm(event: PaymentMethodSelectionStore.Event.StartPayPalCheckoutForm) {
        val completePayment = event.completePayment
        val paymentProvider = PaymentProvider.BRAINTREE.type
        val paymentMethod = PaymentMethod.BRAINTREE_PAYPAL.type
        val customer = completePayment.customer
        val billingAddress = completePayment.billingAddress
        val shippingAddress = completePayment.shippingAddress
        // Nonce, token and payerId are all required; if any is null, error() throws
        // IllegalStateException before any navigation happens.
        val nonce = completePayment.nonce ?: error("PayPal nonce must not be null.")
        val token = completePayment.payment.token ?: error("PayPal token must not be null.")
        val payerId = completePayment.payment.payerId ?: error("PayPal payerId must not be null.")
        val paypalPaymentData = PayPalPaymentData(
            nonce = nonce,
            token = token,
            payerId = payerId,
        )

        navigate(
            PaymentMethodSelectionFragmentDirections.actionPaymentMethodSelectionFragmentToCheckoutFormFragment(
                paymentProviderType = paymentProvider,
                paymentMethodType = paymentMethod,
                customer = customer,
                billingAddress = billingAddress,
                shippingAddress = shippingAddress,
                validationError = event.error,
                payPalPaymentData = paypalPaymentData,
            ),
        )
        // Redirect is dispatched after navigating here, whereas the other redirect paths dispatch
        // it first.
        store.dispatch(PaymentMethodSelectionStore.Action.Redirect)
    }

    /**
     * The provider type comes from the method itself, so ADYEN_GOOGLE_PAY supplies its own
     * provider.type. With no validateAddress all three address fields are null, and this path
     * never passes a validation error or PayPal data.
     */
    fun startCheckoutForm(
        paymentMethod: PaymentMethod,
        validateAddress: ValidateAddress? = null,
        googlePayToken: String? = null,
    ) {
        store.dispatch(PaymentMethodSelectionStore.Action.Redirect)
        navigate(
            PaymentMethodSelectionFragmentDirections.actionPaymentMethodSelectionFragmentToCheckoutFormFragment(
                paymentProviderType = paymentMethod.provider.type,
                paymentMethodType = paymentMethod.type,
                customer = validateAddress?.customer,
                billingAddress = validateAddress?.billingAddress,
                shippingAddress = validateAddress?.shippingAddress,
                validationError = null,
                payPalPaymentData = null,
                googlePayToken = googlePayToken,
            ),
        )
    }

    private fun registerRedirectFinishedListener() {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // Fires on every resume, including the first one and each return from Klarna,
                // PayPal or a checkout form, so the store receives RedirectFinished whenever the
                // screen comes back to the foreground.
                store.dispatch(PaymentMethodSelectionStore.Action.RedirectFinished)
            }
        })
    }

    /**
     * Request codes 1 to 9 key the image upload results in onNavigationResult, and 10 keys the
     * Google Pay activity result. All must stay distinct, because the routing matches on the code
     * alone.
     */
    companion object {
        const val REQ_IMAGE_UPLOAD_PAYPAL = 1
        const val REQ_IMAGE_UPLOAD_ADYEN_TWINT = 2
        const val REQ_IMAGE_UPLOAD_KLARNA = 3
        const val REQ_IMAGE_UPLOAD_ADYEN_CREDIT_CARD = 4
        const val REQ_IMAGE_UPLOAD_ADYEN_SOFORT = 5
        const val REQ_IMAGE_UPLOAD_ADYEN_KLARNA = 6
        const val REQ_IMAGE_UPLOAD_ADYEN_IDEAL = 7
        const val REQ_IMAGE_UPLOAD_ADYEN_BANCONTACT = 8
        const val REQ_IMAGE_UPLOAD_ADYEN_GOOGLE_PAY = 9
        const val REQ_GOOGLE_PAY = 10
    }
}
