/*
 * Keeps the list of usable payment methods in step with the current order. Each non-null order
 * emitted by the order manager starts a load. A load fetches the Adyen methods for the order
 * number and country, gives them to the Adyen payment, checks Google Pay, and publishes the
 * filtered list. A failed fetch publishes the list without Adyen entries and retries after ten
 * seconds with the latest order. Each new load cancels the one still running, and all work runs in
 * the process lifecycle scope.
 */
package de.sellato.myposterapp.core.data.payment

import android.content.res.Resources
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import de.sellato.myposterapp.core.common.serialization.AdyenPaymentMethodsApiResponseSerializer
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.appapi.apiJsonFormat
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.data.payment.adyen.AdyenPayment
import de.sellato.myposterapp.core.data.payment.braintree.BraintreePayment
import de.sellato.myposterapp.core.data.payment.googlepay.GooglePay
import de.sellato.myposterapp.core.data.payment.klarna.KlarnaPayment
import de.sellato.myposterapp.core.data.payment.zero.ZeroPayment
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.core.model.domain.payment.PaymentProvider
import de.sellato.myposterapp.core.model.domain.payment.api.ValidateAddress
import de.sellato.myposterapp.order.model.api.OrderResponse
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class PaymentManagerImpl(
    private val appApiClient: AppApiClient,
    private val orderManager: OrderManager,
    private val initialDataManager: InitialDataManager,
    private val processLifecycleOwner: LifecycleOwner,
    override val braintree: BraintreePayment,
    override val klarna: KlarnaPayment,
    override val adyen: AdyenPayment,
    override val googlePay: GooglePay,
    override val zero: ZeroPayment,
) : PaymentManager {

    /**
     * Starts empty; the debounce in init reads it to tell the first load from later ones.
     */
    private val _paymentMethodsFlow = MutableStateFlow<List<PaymentMethod>>(emptyList())
    override val paymentMethodsFlow = _paymentMethodsFlow.asStateFlow()

    /**
     * Tracks the running load so that loadPaymentMethods can cancel it before it launches the next
     * one.
     */
    private var loadJob: Job? = null

    init {
        processLifecycleOwner.lifecycleScope.launch {
            // The timeout is worked out again for each emission. Before any methods exist it is
            // zero, so the first order loads at once. After that, orders arriving within 2.5 s of
            // each other trigger only one load, for the last of them.
            orderManager.orderResponseFlow
                // Debounce only if payment methods have already been loaded
                .debounce { if (paymentMethodsFlow.value.isNotEmpty()) ORDER_UPDATE_LOAD_PAYMENT_METHODS_DEBOUNCE else Duration.ZERO }
                .collect { orderResponse ->
                    if (orderResponse != null) loadPaymentMethods(orderResponse)
                }
        }
    }

    private suspend fun loadPaymentMethodsInternal(orderResponse: OrderResponse, countryCode: String?) {
        when (val result = appApiClient.getAdyenPaymentMethods(orderResponse.order.number, countryCode!!)) {
            is AppApiResult.Success -> {
                // The payload is decoded once, and the same response object feeds both the Adyen
                // payment and the filtering below.
                val adyenPaymentMethods = apiJsonFormat.decodeFromJsonElement(
                    AdyenPaymentMethodsApiResponseSerializer,
                    result.response.requirePayload()
                )
                adyen.setPaymentMethodsResponse(adyenPaymentMethods)
                // This result decides whether ADYEN_GOOGLE_PAY survives filtering.
                val googlePayAvailable = googlePay.isGooglePayAvailable()
                _paymentMethodsFlow.value = filterPaymentMethods(orderResponse, adyenPaymentMethods, googlePayAvailable)
            }

            else -> {
                 // With no Adyen response, every Adyen entry is filtered out, but methods from
                 // other providers are still published.
                 _paymentMethodsFlow.value = filterPaymentMethods(orderResponse, null, false)
                 delay(LOAD_PAYMENT_METHODS_RETRY_DELAY)
                 // Reads the current order instead of reusing the argument, so a retry uses any
                 // newer order. The call cancels this job, which has nothing left to do, and
                 // launches a new one.
                 val currentOrderResponse = orderManager.orderResponse
                 if (currentOrderResponse != null) loadPaymentMethods(currentOrderResponse)
            }
        }

    }

    override fun loadPaymentMethods(orderResponse: OrderResponse) {
        // For the en_GB locale the device's country is used
        val country = if (initialDataManager.initialData.localeString == "en_GB") {
            // locales[0] is the device's first preferred locale.
            Resources.getSystem().configuration.locales[0].country
        } else {
            initialDataManager.initialData.country
        }
        loadJob?.cancel()
        loadJob = processLifecycleOwner.lifecycleScope.launch { loadPaymentMethodsInternal(orderResponse, country) }
    }

    override suspend fun validateAddress(
        address: ValidateAddress,
        orderNumber: String
    ): AppApiResult<Unit> {
        return appApiClient.validateAddress(address, orderNumber)
    }

    /**
     * Builds the list from the order's paymentTypes. Adyen entries are kept only if the Adyen
     * response also lists them. For example, with adyen [a, b], a response containing only a, and
     * braintree [c], the result is [a, c]. Order follows the iteration of paymentTypes and of each
     * list, and duplicates are not removed.
     */
    private fun filterPaymentMethods(
        orderResponse: OrderResponse,
        adyenPaymentMethodApiResponse: PaymentMethodsApiResponse?,
        isGooglePayAvailable: Boolean
    ): List<PaymentMethod> {
        val result: MutableList<PaymentMethod> = mutableListOf()

        // Entries with a null type, or a type that PaymentMethod.parse rejects, are left out of
        // the set used for matching.
        val filteredAdyenPaymentMethods = adyenPaymentMethodApiResponse?.paymentMethods.orEmpty()
            .mapNotNull { paymentMethod ->
                paymentMethod.type?.let {
                    try {
                        PaymentMethod.parse(PaymentProvider.ADYEN, it)
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                }
            }

        for ((paymentProviderName, paymentMethods) in orderResponse.paymentTypes) {
            if (paymentProviderName == "adyen") {
                // Parsing and then the two filters run in that order, so unparseable names are
                // dropped before matching, and Google Pay is dropped when the device cannot use
                // it.
                val filteredPaymentMethods = paymentMethods
                    .mapNotNull {
                        try {
                            PaymentMethod.parse(PaymentProvider.ADYEN, it)
                        } catch (e: IllegalArgumentException) {
                            null
                        }
                    }
                    .filter { paymentMethod -> filteredAdyenPaymentMethods.contains(paymentMethod) }
                    .filter { paymentMethod -> paymentMethod != PaymentMethod.ADYEN_GOOGLE_PAY || isGooglePayAvailable }
                result.addAll(filteredPaymentMethods)
            } else {
                val paymentProvider = try {
                    PaymentProvider.parse(paymentProviderName)
                } catch (e: IllegalArgumentException) {
                    // An unknown provider name skips all of that provider's methods.
                    continue
                }
                result.addAll(
                    paymentMethods.mapNotNull { paymentMethodType ->
                        try {
                            PaymentMethod.parse(paymentProvider, paymentMethodType)
                        } catch (e: IllegalArgumentException) {
                            null
                        }
                    }
                )
            }
        }

        return result
    }

    companion object {
        /**
         * The retry delay applies only after a failed Adyen fetch; the debounce applies only once
         * methods have been published.
         */
        private val LOAD_PAYMENT_METHODS_RETRY_DELAY = 10.toDuration(DurationUnit.SECONDS)
        private val ORDER_UPDATE_LOAD_PAYMENT_METHODS_DEBOUNCE = 2.5.toDuration(DurationUnit.SECONDS)
    }

}
