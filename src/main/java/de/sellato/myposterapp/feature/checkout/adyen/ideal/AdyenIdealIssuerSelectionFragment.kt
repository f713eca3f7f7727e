/*
 * Shows the Adyen iDEAL issuer list in checkout and turns the user's bank choice into a redirect.
 * When the view is created, the fragment gets the iDEAL method from the payment manager, builds an
 * IdealComponent from it and attaches it to the list view. It then collects the view model's
 * loading and event flows for as long as the view lives. A valid submit from the component goes to
 * the view model. Its Redirect event starts a RedirectComponent on the activity, and its Error
 * event goes to the shared checkout error handler.
 */
package de.sellato.myposterapp.feature.checkout.adyen.ideal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.adyen.checkout.components.core.ActionComponentCallback
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.ComponentCallback
import com.adyen.checkout.components.core.ComponentError
import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.core.PermissionHandlerCallback
import com.adyen.checkout.ideal.IdealComponent
import com.adyen.checkout.ideal.IdealComponentState
import com.adyen.checkout.ideal.IdealConfiguration
import com.adyen.checkout.redirect.RedirectComponent
import com.adyen.checkout.redirect.RedirectConfiguration
import com.google.android.material.divider.MaterialDividerItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.feature.MainViewModel
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.feature.checkout.getAdyenEnvironment
import de.sellato.myposterapp.feature.checkout.handleCheckoutError
import de.sellato.myposterapp.feature.checkout.databinding.AdyenIdealIssuerSelectionFragmentBinding
import de.sellato.myposterapp.feature.checkout.progressindicator.CheckoutStep
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber
import com.adyen.checkout.components.core.PaymentMethod as AdyenPaymentMethod

@AndroidEntryPoint
class AdyenIdealIssuerSelectionFragment : Hilt_AdyenIdealIssuerSelectionFragment<AdyenIdealIssuerSelectionFragmentBinding>() {

    private val viewModel by viewModels<AdyenIdealIssuerSelectionViewModel>()
    private val mainViewModel by activityViewModels<MainViewModel>()

    /**
     * These are lazy because getString needs the fragment attached to a context. Both
     * configurations use the same environment and client key.
     */
    private val idealConfiguration by lazy {
        IdealConfiguration.Builder(getAdyenEnvironment(), getString(R.string.adyen_client_key)).build()
    }
    private val redirectConfiguration by lazy {
        RedirectConfiguration.Builder(getAdyenEnvironment(), getString(R.string.adyen_client_key)).build()
    }

    /**
     * This is assigned only in setupIdealComponent. If no iDEAL method is available, onViewCreated
     * returns first and the property is never initialized.
     */
    private lateinit var idealComponent: IdealComponent

    override val screenName: String get() {
        return getString(R.string.screen_adyen_details)
    }

    override val showBottomNavigation: Boolean
        get() = false

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): AdyenIdealIssuerSelectionFragmentBinding {
        return AdyenIdealIssuerSelectionFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without an iDEAL method there are no issuers to list. The checkout error handler runs,
        // and the rest of the setup, including flow collection, is skipped.
        val paymentMethod = paymentManager.adyen.getIDealMethod()
        if (paymentMethod == null) {
            handleCheckoutError()
            return
        }

        setupIdealComponent(paymentMethod)
        setupAppBarLayout(translations.get("cash.iDeal.list"))
        binding.appBarLayout.checkoutProgress.setup(PaymentMethod.ADYEN_IDEAL, CheckoutStep.PAYMENT)

        // flowWithLifecycle pauses collection while the view lifecycle is below STARTED. Launching
        // in the view lifecycle scope cancels it when the view is destroyed, so the overlay and
        // events never touch a dead view.
        viewModel.isLoading
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach(this::toggleFullscreenOverlayProgressBar)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.eventHandler.events
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach(this::handleEvent)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setupIdealComponent(paymentMethod: AdyenPaymentMethod) {
        idealComponent = IdealComponent.PROVIDER.get(
            this,
            paymentMethod,
            idealConfiguration,
            callback = object : ComponentCallback<IdealComponentState> {
                override fun onError(componentError: ComponentError) {
                    Timber.e(componentError.exception, "Adyen Ideal payment failed.")
                }

                override fun onSubmit(state: IdealComponentState) {
                    // Invalid selections are ignored. So are submits with no payment method data,
                    // or those made while a request is loading, so a second tap cannot send a
                    // second issuer selection.
                    if (!state.isValid) return

                    val paymentMethod = state.data.paymentMethod ?: return
                    if (viewModel.isLoading.value) return

                    viewModel.onSelectIssuer(paymentMethod)
                }

                override fun onAdditionalDetails(actionComponentData: ActionComponentData) {
                }

                override fun onStateChanged(state: IdealComponentState) {
                }

                override fun onPermissionRequest(
                    requiredPermission: String,
                    permissionCallback: PermissionHandlerCallback,
                ) {
                    // Permission requests are not handled here, and the component is told so.
                    permissionCallback.onPermissionRequestNotHandled(requiredPermission)
                }
            },
        )

        with(binding.idealRecyclerView) {
            attach(idealComponent, viewLifecycleOwner)

            // recycler_issuers is the inner list inside the attached component view. Dividers are
            // drawn between items but not after the last one. The bottom inset padding, combined
            // with clipToPadding false, lets items scroll under the navigation area.
            with(findViewById<RecyclerView>(R.id.recycler_issuers)) {
                addItemDecoration(MaterialDividerItemDecoration(binding.idealRecyclerView.context, MaterialDividerItemDecoration.VERTICAL).apply {
                    isLastItemDecorated = false
                })

                applyBottomNavigationInsetPadding(this)
                clipToPadding = false
            }
        }
    }

    /**
     * The component is built before the action is checked. An action the redirect provider cannot
     * handle falls through to the checkout error handler instead.
     */
    private fun handleRedirectAction(action: Action) {
        val redirectComponent = RedirectComponent.PROVIDER.get(
            this,
            redirectConfiguration,
            object : ActionComponentCallback {
                override fun onError(componentError: ComponentError) {
                    Timber.e(componentError.exception, "Adyen Ideal redirect failed.")
                }

                override fun onAdditionalDetails(actionComponentData: ActionComponentData) {
                    Timber.i("Ideal redirect: onAdditionalDetails")
                }
            },
        )

        if (RedirectComponent.PROVIDER.canHandleAction(action)) {
            // This is written to the activity-scoped MainViewModel's saved state before the
            // activity leaves for the redirect. The ongoing method is then kept outside this
            // fragment's own state.
            mainViewModel.savedStateHandle["KEY_ONGOING_REDIRECT_PAYMENT_METHOD"] = PaymentMethod.ADYEN_IDEAL
            redirectComponent.handleAction(action, requireActivity())
        } else {
            handleCheckoutError()
        }
    }

    /**
     * The when covers both event kinds: a Redirect carries the action to perform, and an Error
     * ends in the checkout error handler.
     */
    private fun handleEvent(event: AdyenIdealIssuerSelectionViewModel.Event) {
        when (event) {
            is AdyenIdealIssuerSelectionViewModel.Event.Redirect -> {
                handleRedirectAction(event.action)
            }
            AdyenIdealIssuerSelectionViewModel.Event.Error -> {
                handleCheckoutError()
            }
        }
    }
}
