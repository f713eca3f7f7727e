/*
 * Hosts a Klarna checkout view set up with the snippet from the navigation arguments, and reacts
 * to the events it emits. On first creation, onViewCreated configures the view and shows a
 * full-screen progress overlay. The inner EventHandler hides that overlay on the load signal and
 * sends validation errors to handleCheckoutError. On the complete signal, it finishes the order
 * held by OrderManager and navigates to the order-complete screen with that order's number.
 * Completing the order is held back until the fragment is resumed.
 */
package de.sellato.myposterapp.feature.checkout.klarna

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import androidx.navigation.fragment.navArgs
import com.selviren.mobile.sdk.KlarnaMobileSDKError
import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaEventHandler
import com.selviren.mobile.sdk.api.KlarnaProductEvent
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.component.KlarnaComponent
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.isTestEnvironment
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.feature.checkout.databinding.KlarnaCheckoutFragmentBinding
import de.sellato.myposterapp.feature.checkout.handleCheckoutError
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class KlarnaCheckoutFragment : Hilt_KlarnaCheckoutFragment<KlarnaCheckoutFragmentBinding>() {

    /**
     * These action strings are compared against event.action in EventHandler.onEvent, and any
     * other action is ignored.
     */
    companion object {
        const val KLARNA_SIGNAL_COMPLETE = "complete"
        const val KLARNA_SIGNAL_LOAD = "load"
        const val KLARNA_SIGNAL_VALIDATION_ERROR = "validation_error"
    }

    @Inject
    lateinit var orderManager: OrderManager

    private val args: KlarnaCheckoutFragmentArgs by navArgs()

    private fun completeOrder() {
        // withResumed suspends until the lifecycle is RESUMED, so a complete event that arrives
        // while the fragment is paused only completes and navigates after it resumes.
        lifecycleScope.launch {
            lifecycle.withResumed { completeOrderInternal() }
        }
    }

    private fun completeOrderInternal() {
        // An order response must already be stored in OrderManager; without one, error() throws
        // IllegalStateException and nothing is completed or navigated.
        val response = orderManager.orderResponse
            ?: error("Order response must not be null during checkout.")
        val orderNumber = response.order.number

        // The order is marked complete before navigating, using the same number that is passed to
        // the order-complete screen.
        orderManager.completeOrder(orderNumber, null)

        val direction =
            KlarnaCheckoutFragmentDirections.actionKlarnaCheckoutFragmentToOrderCompleteFragment(
                orderNumber,
            )
        navigate(direction)
    }

    private fun setupKlarnaCheckout() {
        binding.klarnaCheckoutView.apply {
            setReturnURL("shop.example://klarna.example")
            // Test builds use the playground environment, and all others use production.
            setEnvironment(
                if (isTestEnvironment()) KlarnaEnvironment.PLAYGROUND else KlarnaEnvironment.PRODUCTION
            )
            setRegion(KlarnaRegion.EU)
            setSnippet(args.snippet)

            checkoutOptions?.apply { b = true }

            setEventHandler(EventHandler())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupAppBarLayout(translations["cash.page.title"])
        setupKlarnaCheckout()

        // The overlay is shown only on first creation, not after a restore from saved state; the
        // load signal in EventHandler hides it.
        savedInstanceState ?: toggleFullscreenOverlayProgressBar(true)

        applyBottomNavigationInsetPadding(binding.klarnaCheckoutView)
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = KlarnaCheckoutFragmentBinding.inflate(inflater, container, false)

    override val screenName: String
        get() = getString(R.string.screen_klarna)

    override val showBottomNavigation: Boolean
        get() = false

    inner class EventHandler : KlarnaEventHandler {

        override fun onError(klarnaComponent: KlarnaComponent, error: KlarnaMobileSDKError) {
            // SDK errors are only logged, and the overlay and navigation are left unchanged.
            Timber.e("Klarna checkout error: ${error.message}")
        }

        override fun onEvent(klarnaComponent: KlarnaComponent, event: KlarnaProductEvent) {
            when (event.action) {
                KLARNA_SIGNAL_COMPLETE -> completeOrder()
                KLARNA_SIGNAL_LOAD -> toggleFullscreenOverlayProgressBar(false)
                KLARNA_SIGNAL_VALIDATION_ERROR -> handleCheckoutError()
            }
        }
    }
}
