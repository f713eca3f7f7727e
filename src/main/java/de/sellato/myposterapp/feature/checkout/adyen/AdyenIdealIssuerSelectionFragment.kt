/*
 * Shows the Adyen iDEAL issuer list during checkout and turns a chosen issuer into a payment
 * request followed by a redirect. On view creation it builds the iDEAL component from the payment
 * manager's iDEAL method, attaches it to the issuer list and observes its state. A new valid,
 * ready state submits the method details and runs the returned Single through
 * executePaymentRequest. The pending Single is kept in currentPaymentRequest and retained across
 * instance-state saves, so a recreated view subscribes to it again. An error, a missing or
 * non-"redirect" action, or an action the redirect component cannot handle ends in
 * handleCheckoutError.
 */
package de.sellato.myposterapp.feature.checkout.adyen

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.ideal.IdealComponent
import com.adyen.checkout.ideal.IdealConfiguration
import com.adyen.checkout.redirect.RedirectComponent
import com.adyen.checkout.redirect.RedirectConfiguration
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDisposable

import dagger.hilt.android.AndroidEntryPoint

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenPaymentResponse
import de.sellato.myposterapp.core.screen.navigation.NavigationFragment
import de.sellato.myposterapp.feature.checkout.databinding.AdyenIdealIssuerSelectionFragmentBinding

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

@AndroidEntryPoint
class AdyenIdealIssuerSelectionFragment :
  NavigationFragment<AdyenIdealIssuerSelectionFragmentBinding>() {

  companion object {
    private const val KEY_PAYMENT_REQUEST = "KEY_PAYMENT_REQUEST"
  }

  @Inject lateinit var application: Application
  override val showBottomNavigation = false

  /**
   * Lazy because requireContext only works once the fragment is attached; it is first read in
   * setupIdealComponent from onViewCreated. Both configurations use the same client key and
   * adyenEnvironment.
   */
  private val idealConfiguration by lazy {
    IdealConfiguration
      .Builder(requireContext(), getString(R.string.adyen_client_key))
      .setEnvironment(adyenEnvironment)
      .build()
  }

  private val redirectConfiguration by lazy {
    RedirectConfiguration
      .Builder(requireContext(), getString(R.string.adyen_client_key))
      .setEnvironment(adyenEnvironment)
      .build()
  }

  private lateinit var idealComponent: IdealComponent
  private var currentPaymentRequest: Single<AdyenPaymentResponse>? = null

  override fun getScreenName(): String =
    getString(R.string.screen_adyen_ideal_issuer_selection)

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    // Only a request still in flight is retained: the subscriber sets currentPaymentRequest to
    // null when it finishes, so a completed request is not run again after recreation.
    currentPaymentRequest?.let {
      retainValue(KEY_PAYMENT_REQUEST, it)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val method = paymentManager.adyen.iDealMethod

    if (method != null) {
      setupIdealComponent(method)
      setupAppBarLayout(translations["cash.iDeal.list"])
    } else {
      // Without an iDEAL method there is no component to restore into, so the return also skips
      // resubscribing to a retained request.
      handleCheckoutError()
      return
    }

    // A request retained before recreation is subscribed again on the new view lifecycle, and the
    // progress overlay is shown again.
    val savedPaymentRequest = getRetainedValue<Single<AdyenPaymentResponse>>(KEY_PAYMENT_REQUEST)

    if (savedPaymentRequest != null) {
      currentPaymentRequest = savedPaymentRequest
      executePaymentRequest(savedPaymentRequest)
    }
  }

  /**
   * Shows the overlay, then delivers the single response or error on the main thread. The
   * subscription is disposed with the view lifecycle, so no callback reaches a destroyed view.
   */
  private fun executePaymentRequest(paymentRequest: Single<AdyenPaymentResponse>) {
    toggleFullscreenOverlayProgressBar(true)

    paymentRequest
      .observeOn(AndroidSchedulers.mainThread())
      .autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner))
      .subscribe { response: AdyenPaymentResponse?, error: Throwable? ->
        currentPaymentRequest = null
        toggleFullscreenOverlayProgressBar(false)
        val nextAction = response?.action

        // Only a redirect action continues. For example, a response whose action has any other
        // type goes to the error path.
        if (error != null || nextAction == null || nextAction.type != "redirect") {
          handleCheckoutError()
          return@subscribe
        }

        // The redirect component is fetched for each response, with this fragment as its owner.
        val redirectComponent = RedirectComponent.PROVIDER.get(
          this,
          application,
          redirectConfiguration
        )

        // A redirect-typed action can still be refused here, and it then also ends in
        // handleCheckoutError.
        if (redirectComponent.canHandleAction(nextAction)) {
          redirectComponent.handleAction(requireActivity(), nextAction)
        } else {
          handleCheckoutError()
        }
      }
  }

  private fun setupIdealComponent(method: PaymentMethod) {
    val provider = IdealComponent.PROVIDER

    idealComponent = provider.get(this, method, idealConfiguration)

    binding.idealRecyclerView.attach(idealComponent, viewLifecycleOwner)

    // Divider between issuers, without one after the last item
    val recyclerView = binding.idealRecyclerView.findViewById<RecyclerView>(R.id.recycler_issuers)
    val divider = MaterialDividerItemDecoration(binding.idealRecyclerView.context)
    divider.isLastItemDecorated = false
    recyclerView.addItemDecoration(divider)

    // Every new state that is both valid and ready with a payment method submits a new request and
    // shows the overlay progress bar. The state a retained component already holds is only
    // re-delivered to this observer and has been handled before.
    val redeliveredState = idealComponent.state
    idealComponent.observe(viewLifecycleOwner) { state ->
      if (state !== redeliveredState && state.isInputValid && state.isReady) {
        val paymentMethod = state.paymentComponentData.paymentMethod

        if (paymentMethod != null) {
          val paymentRequest =
            paymentManager.adyen.submitPaymentMethodDetails(paymentMethod = paymentMethod)

          // observeOn(mainThread) delivers the result on a later main-thread pass. So this
          // assignment comes before the subscriber's reset to null, and onSaveInstanceState can
          // see the request while it is pending.
          executePaymentRequest(paymentRequest)
          currentPaymentRequest = paymentRequest
        }
      }
    }
  }

  override fun createViewBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ) = AdyenIdealIssuerSelectionFragmentBinding.inflate(
    inflater,
    container,
    false
  )
}
