/*
 * Handles the return from an Adyen payment redirect. It passes the redirect result from the
 * navigation args to an Adyen RedirectComponent, then forwards the serialized details and the
 * payment method saved in the activity's state to the view model. It reacts to the view model's
 * events by opening order completion, showing an error dialog, or handing a further action back to
 * the same component. The back button is blocked while the view exists, and dismissing the error
 * dialog pops back to the checkout form.
 */
package de.sellato.myposterapp.feature.checkout.adyen.redirect

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.compose.runtime.Composable
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.adyen.checkout.components.core.ActionComponentCallback
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.ComponentError
import com.adyen.checkout.redirect.RedirectComponent
import com.adyen.checkout.redirect.RedirectConfiguration
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.serialization.toJsonObject
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.feature.MainViewModel
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenPaymentDetailsResponse
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.navigation.ResultCode
import de.sellato.myposterapp.feature.checkout.getAdyenEnvironment
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class AdyenRedirectResultFragment : Hilt_AdyenRedirectResultFragment() {

    companion object {
        /**
         * Tags the error dialog opened through navigateWithResult so that onNavigationResult can
         * recognize its result.
         */
        private const val REQ_ERROR_DIALOG_CANCEL = 1
    }

    @Inject
    lateinit var application: Application

    @Inject
    lateinit var orderManager: OrderManager

    private lateinit var backPressedCallback: OnBackPressedCallback

    override val screenName: String
        get() = getString(R.string.screen_checkout_redirect)
    override val showBottomNavigation: Boolean
        get() = false

    val viewModel: AdyenRedirectResultViewModel by viewModels()
    val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Lazy, so the client key string and the environment are read only on first use, when the
     * fragment is attached.
     */
    private val redirectConfiguration by lazy {
        RedirectConfiguration.Builder(getAdyenEnvironment(), getString(R.string.adyen_client_key)).build()
    }

    /**
     * Built on first access from handleResult or onPaymentRedirect. Both paths share this one
     * instance, so a follow-up action reports to the same callback.
     */
    private val redirectComponent by lazy {
        RedirectComponent.PROVIDER.get(
            this,
            redirectConfiguration,
            object : ActionComponentCallback {
                override fun onAdditionalDetails(actionComponentData: ActionComponentData) {
                    // The details are serialized with Adyen's serializer and turned into a JSON
                    // object. The payment method is null if nothing was stored under that key in
                    // the activity's saved state.
                    val data = ActionComponentData.SERIALIZER.serialize(actionComponentData).toJsonObject()
                    val paymentMethod = mainViewModel.savedStateHandle.get<PaymentMethod>("KEY_ONGOING_REDIRECT_PAYMENT_METHOD")
                    viewModel.onRedirectComponentResult(data, paymentMethod)
                }

                // A component error leads to the same failure dialog as the view model's
                // NavigateToPaymentErrorDialog event.
                override fun onError(componentError: ComponentError) {
                    Timber.e(componentError.exception, "Adyen redirect result redirect failed.")
                    onPaymentFailed()
                }
            },
            null
        )
    }

    @Composable
    override fun CreateContent() {
        AdyenRedirectResultContent()
    }

    override fun onNavigationResult(requestCode: Int, resultCode: ResultCode, data: Any?) {
        super.onNavigationResult(requestCode, resultCode, data)

        // Switch requestCode to handle results
        when (requestCode) {
            // Other request codes are left to the base class call above.
            REQ_ERROR_DIALOG_CANCEL -> onErrorDialogCancelResult()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty callback swallows back presses while the payment result is processed. It is
        // bound to viewLifecycleOwner, so it is removed when the view is destroyed.
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // Do nothing
        }
        val events = viewModel.eventHandler.events
        val lifecycleOwner = viewLifecycleOwner
        // flowWithLifecycle collects only while the view is at least STARTED, so events that cause
        // navigation are not handled while the fragment is in the background.
        lifecycleOwner.lifecycleScope.launch {
            events.flowWithLifecycle(lifecycleOwner.lifecycle).collect { handleEvents(it) }
        }
        // The redirect result is handled only once, unless completion is already in progress
        if (viewModel.savedStateHandle.get<Boolean>("KEY_COMPLETING") != true) handleResult()
    }

    fun handleEvents(event: AdyenRedirectResultViewModel.Event) =
        when (event) {
            is AdyenRedirectResultViewModel.Event.NavigateToOrderComplete -> onNavigateToOrderComplete(event.orderNumber)
            AdyenRedirectResultViewModel.Event.NavigateToPaymentErrorDialog -> onPaymentFailed()
            is AdyenRedirectResultViewModel.Event.PaymentRedirect -> onPaymentRedirect(event.response)
        }

    private fun handleResult() {
        // The result string from the navigation args goes straight to the component, which answers
        // through onAdditionalDetails or onError.
        redirectComponent.handleIntent(viewModel.args.result)
    }

    private fun onErrorDialogCancelResult() {
        // Return to the checkout form
        findNavController().popBackStack(R.id.checkoutFormFragment, false)
    }

    private fun onNavigateToOrderComplete(orderNumber: String) {
        navigate(AdyenRedirectResultFragmentDirections.actionAdyenRedirectResultFragmentToOrderCompleteFragment(orderNumber))
    }

    private fun onPaymentFailed() {
        navigateWithResult(
            NavGraphDirections.actionToGenericDialog(
                translations["error.device.title"],
                translations["error.payment.completionFailed"],
                translations["common.ok"],
                null,
                null
            ),
            REQ_ERROR_DIALOG_CANCEL
        )
    }

    /**
     * Runs when the details call returns another step. If the response has no action, nothing
     * happens and the screen stays with back navigation blocked.
     */
    private fun onPaymentRedirect(response: AdyenPaymentDetailsResponse) {
        val action = response.action
        if (action != null) {
            redirectComponent.handleAction(action, requireActivity())
        }
    }
}
