/*
 * Carries out the Braintree PayPal checkout. AppApiClient fetches the client token and submits the
 * completion, and the Braintree SDK runs the PayPal flow in between. The expected order is:
 * getToken, then start with that token, then createCompletePayment with the nonce from the
 * callback, then complete. Both complete overloads end in the same AppApiClient call. The second
 * overload builds the request from stored PayPalPaymentData. Addresses from the nonce are mapped
 * by toAddress, which gives up on any incomplete address.
 */
package de.sellato.myposterapp.core.data.payment.braintree

import androidx.fragment.app.Fragment
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.PayPalAccountNonce
import com.braintreepayments.api.PayPalCheckoutRequest
import com.braintreepayments.api.PayPalClient
import com.braintreepayments.api.PayPalListener
import com.braintreepayments.api.PostalAddress
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.Address
import de.sellato.myposterapp.core.model.domain.account.Customer
import de.sellato.myposterapp.core.model.domain.checkout.PayPalPaymentData
import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod
import de.sellato.myposterapp.core.model.domain.payment.PaymentProvider
import de.sellato.myposterapp.core.model.domain.payment.api.BraintreeToken
import de.sellato.myposterapp.core.model.domain.payment.api.CompleteBraintreePaymentRequest
import de.sellato.myposterapp.core.model.domain.payment.api.Payment

class BraintreePaymentImpl(
    private val appApiClient: AppApiClient
) : BraintreePayment {

    @Suppress("UNCHECKED_CAST")
    override suspend fun getToken(orderNumber: String) =
        appApiClient.getBraintreeToken(orderNumber)

    override fun start(
        fragment: Fragment,
        clientToken: BraintreeToken,
        priceCurrent: Double,
        locale: String,
        currency: String,
        callback: (PayPalAccountNonce?, Exception?) -> Unit
    ) {
        // A new PayPalClient and BraintreeClient are made for each start call, initialized with
        // the client token value.
        val payPalClient = PayPalClient(fragment, BraintreeClient(fragment.requireContext(), clientToken.value))
        // The listener is set before tokenizing so that the result reaches callback. Each path
        // passes exactly one non-null argument.
        payPalClient.setListener(object : PayPalListener {
            override fun onPayPalSuccess(payPalAccountNonce: PayPalAccountNonce) = callback(payPalAccountNonce, null)
            override fun onPayPalFailure(error: Exception) = callback(null, error)
        })
        // The amount is sent as the text of the Double, so 19.9 becomes "19.9".
        val request = PayPalCheckoutRequest(priceCurrent.toString()).apply {
            currencyCode = currency
            localeCode = locale
        }
        payPalClient.tokenizePayPalAccount(fragment.requireActivity(), request)
    }

    override fun createCompletePayment(
        token: BraintreeToken,
        nonce: PayPalAccountNonce
    ): CompleteBraintreePaymentRequest? {
        // Without an e-mail or a billing address no order can be completed.
        val email = nonce.email ?: return null
        val billingAddress = nonce.billingAddress.toAddress(nonce) ?: return null
        // The customer id is 0. The shipping address falls back to the billing address when it is
        // absent or incomplete.
        return CompleteBraintreePaymentRequest(
            nonce = nonce.string,
            payment = createPayment(token.value, nonce.payerId),
            customer = Customer(id = 0, firstName = nonce.firstName, lastName = nonce.lastName, email = email),
            billingAddress = billingAddress,
            shippingAddress = nonce.shippingAddress.toAddress(nonce) ?: billingAddress
        )
    }

    override suspend fun complete(orderNumber: String, request: CompleteBraintreePaymentRequest) =
        appApiClient.completeBraintreePayment(orderNumber, request)

    /**
     * Wraps the given data in a CompleteBraintreePaymentRequest and passes it to the other
     * overload.
     */
    override suspend fun complete(
        payPalPaymentData: PayPalPaymentData,
        orderNumber: String,
        customer: Customer,
        billingAddress: Address,
        shippingAddress: Address
    ) = complete(
        orderNumber,
        CompleteBraintreePaymentRequest(
            nonce = payPalPaymentData.nonce,
            payment = createPayment(payPalPaymentData.token, payPalPaymentData.payerId),
            customer = customer,
            billingAddress = billingAddress,
            shippingAddress = shippingAddress
        )
    )

    /**
     * Every payment is tagged as Braintree PayPal. A null token or payerId is passed on as is.
     */
    private fun createPayment(token: String?, payerId: String?) =
        Payment(PaymentMethod.BRAINTREE_PAYPAL.type, PaymentProvider.BRAINTREE.type, token, payerId)

    /**
     * Returns null when the address is null or empty, or when any of street, postal code, locality
     * or country code is missing. Example: a street and postal code with no locality give null.
     * Names and phone always come from the nonce.
     */
    private fun PostalAddress?.toAddress(nonce: PayPalAccountNonce): Address? {
        if (this == null || isEmpty) return null
        return Address(
            title = null,
            firstname = nonce.firstName,
            lastname = nonce.lastName,
            company = null,
            street = streetAddress ?: return null,
            zipCode = postalCode ?: return null,
            town = locality ?: return null,
            country = countryCodeAlpha2 ?: return null,
            phone = nonce.phone,
            additionalAddress = extendedAddress
        )
    }
}
