/*
 * Finishes an Adyen payment after the app returns from a redirect. The redirect data from the
 * navigation arguments is parsed and fed into a RedirectComponent. The component's result LiveData
 * is observed, and each emitted detail set is serialized to JSON and submitted to the payment
 * backend. The backend's result code then leads to the order-complete screen, an error dialog, or
 * a further redirect action. While a submission is pending, isCompleting and the back-press
 * callback are switched on together.
 */
package de.sellato.myposterapp.feature.checkout.adyen

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.navArgs
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.core.exception.CheckoutException
import com.adyen.checkout.redirect.RedirectComponent
import com.adyen.checkout.redirect.RedirectConfiguration
import com.adyen.checkout.redirect.RedirectDelegate
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDisposable
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenPaymentDetailsResponse
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenResultCodeAction
import de.sellato.myposterapp.core.util.AdyenDataObserver
import de.sellato.myposterapp.core.util.toJsonObject
import de.sellato.myposterapp.core.util.toggleOverlayProgressBar
import de.sellato.myposterapp.feature.checkout.databinding.AdyenRedirectResultFragmentBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

@AndroidEntryPoint
class AdyenRedirectResultFragment : Hilt_AdyenRedirectResultFragment<AdyenRedirectResultFragmentBinding>() {
    private val args: AdyenRedirectResultFragmentArgs by navArgs()

    @Inject
    lateinit var application: Application

    @Inject
    lateinit var orderManager: OrderManager

    private lateinit var backPressedCallback: OnBackPressedCallback
    /**
     * True only while a details submission is pending; setCompleting keeps it in step with the
     * back-press callback.
     */
    private var isCompleting: Boolean = false

    override val showBottomNavigation: Boolean
        get() = false

    /**
     * Lazy, so requireContext and getString are only called once the fragment is attached and the
     * component is first used.
     */
    private val redirectConfiguration
            by lazy {
                RedirectConfiguration.Builder(
                    requireContext(),
                    getString(R.string.adyen_client_key)
                )
                    .setEnvironment(getAdyenEnvironment())
                    .build()
            }

    /**
     * One lazily created instance, scoped to this fragment, serves notifyDetails, the result
     * observer and handleAction alike.
     */
    private val redirectComponent
            by lazy {
                RedirectComponent.PROVIDER.get(
                    this,
                    application,
                    redirectConfiguration
                )
            }

    /**
     * Mirrors isCompleting, the same flag that enables the back-press callback.
     */
    override fun onHomePressed(): Boolean = isCompleting

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Title
        requireToolbar().title = translations["common.cash"]

        // Loading
        binding.container.toggleOverlayProgressBar(true)

        // Result
        handleResult()

        // Back press callback: swallows back presses while the result is handled
        backPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
        }
    }

    private fun handleResult() {
        val result = args.result

        // Refeed result to emit to RedirectComponent observable
        try {
            // A malformed redirect response throws CheckoutException, which is passed into the
            // component's error channel rather than escaping onViewCreated.
            redirectComponent.notifyDetails(RedirectDelegate.handleRedirectResponse(result.data))
        } catch (e: CheckoutException) {
            redirectComponent.notifyException(e)
        }

        // Handle RedirectComponent result
        redirectComponent.mResultLiveData.removeObservers(this)
        // Old observers are removed first, so calling handleResult again from the retry button
        // does not add a second observer that would submit the details twice.
        redirectComponent.mResultLiveData.observe(this, AdyenDataObserver { data ->
            setCompleting(true)

            // Complete payment
            val detailsJson = ActionComponentData.SERIALIZER.serialize(data).toJsonObject()
            // The response is delivered on the main thread and disposed at the view's ON_DESTROY,
            // so a response arriving after the view is gone is dropped.
            paymentManager
                .adyen
                .submitPaymentDetails(detailsJson)
                .observeOn(AndroidSchedulers.mainThread())
                .autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY))
                .subscribe { response, throwable ->
                    setCompleting(false)

                    // Wrapped in a lambda so it can run right away or later, once the view
                    // lifecycle reaches STARTED.
                    val onResult: () -> Unit = {
                        if (throwable == null) {
                            // Any other action does nothing here, so the progress overlay stays
                            // visible.
                            when (response.resultCode.action) {
                                AdyenResultCodeAction.SUCCESS -> onPaymentSuccess()
                                AdyenResultCodeAction.FAILURE -> onPaymentFailed(false)
                                AdyenResultCodeAction.REDIRECT -> onPaymentRedirect(response)
                                else -> Unit
                            }
                        } else {
                            // A throwable means the submission itself failed, so the dialog offers
                            // to retry instead of only confirming.
                            onPaymentFailed(true)
                        }
                    }

                    // Run the result handling once the view is at least started
                    val lifecycle = viewLifecycleOwner.lifecycle
                    val state = Lifecycle.State.STARTED
                    // For example, a response that arrives while the app is in the background,
                    // with the view only CREATED, waits for ON_START before navigating or showing
                    // a dialog.
                    if (lifecycle.currentState.isAtLeast(state)) {
                        onResult()
                    } else {
                        // For STARTED this yields ON_START, so the error branch is not reached
                        // with this fixed state.
                        val event = Lifecycle.Event.upTo(state)
                            ?: throw IllegalArgumentException("Lifecycle.doOnAtLeastState must only be called with state CREATED, STARTED or resumed.")
                        lifecycle.addObserver(object : LifecycleEventObserver {
                            override fun onStateChanged(source: LifecycleOwner, e: Lifecycle.Event) {
                                if (e == event) {
                                    // The observer removes itself so that onResult runs only once.
                                    source.lifecycle.removeObserver(this)
                                    onResult()
                                }
                            }
                        })
                    }
                }
        })
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup?): AdyenRedirectResultFragmentBinding =
        AdyenRedirectResultFragmentBinding.inflate(inflater, parent, false)

    /**
     * setCompleting writes to backPressedCallback, so it relies on onViewCreated having assigned
     * the callback before the result observer fires.
     */
    internal fun setCompleting(isCompleting: Boolean) {
        this.isCompleting = isCompleting
        backPressedCallback.isEnabled = isCompleting
    }

    /**
     * orderResponse must be set when a payment succeeds, or the non-null assertion throws.
     */
    internal fun onPaymentSuccess() {
        // Get order number before clearing OrderManager
        val number = orderManager.orderResponse!!.order.number

        // Complete order
        orderManager.completeOrder()

        // Show success screen
        navigate(
            AdyenRedirectResultFragmentDirections.actionAdyenRedirectResultFragmentToOrderCompleteFragment(number = number)
        )
    }

    /**
     * With isThrowable, the retry button re-runs handleResult, which re-feeds the same redirect
     * data and re-subscribes. handleCheckoutError runs whenever the dialog is dismissed.
     */
    internal fun onPaymentFailed(isThrowable: Boolean) {
        // Disable loading view
        toggleFullscreenOverlayProgressBar(false)

        // Show error
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(translations["error.payment.completionFailed"])
            .apply {
                if (isThrowable) {
                    setPositiveButton(translations["common.repeat"]) { _, _ -> handleResult() }
                } else {
                    setPositiveButton(translations["common.ok"], null)
                }
            }
            .setOnDismissListener { handleCheckoutError() }
            .show()
    }

    internal fun onPaymentRedirect(response: AdyenPaymentDetailsResponse) {
        // A response without an action does nothing. Otherwise the component handles the new
        // action, and its later result comes back through the same LiveData observer.
        response.action?.let { action -> redirectComponent.handleAction(requireActivity(), action) }
    }
}
