/*
 * Implements AdyenPayment by turning each payment choice into a JSON details object and posting
 * it, together with the order number and the redirect return URL, through AppApiClient. The order
 * number is read from OrderManager on each submit, so an order response must exist first or the
 * call throws IllegalStateException. setPaymentMethodsResponse writes the payment methods list to
 * ObjectStorage, and each lookup reads it back, so lookups find nothing until a list has been
 * stored.
 */
package de.sellato.myposterapp.core.data.payment.adyen

import android.content.Context

import com.adyen.checkout.components.core.PaymentMethod
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.components.core.paymentmethod.CardPaymentMethod
import com.adyen.checkout.components.core.paymentmethod.PaymentMethodDetails
import com.adyen.checkout.cse.CardEncrypter
import com.adyen.checkout.cse.UnencryptedCard
import com.adyen.checkout.redirect.RedirectComponent

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.serialization.toJsonObject
import de.sellato.myposterapp.core.data.ObjectStorage
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.order.OrderManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenPaymentDetailsResponse
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenPaymentRequest
import de.sellato.myposterapp.core.model.domain.payment.api.AdyenPaymentResponse
import de.sellato.myposterapp.core.util.serialization.json

import java.io.FileNotFoundException

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream
import kotlinx.serialization.json.put

import timber.log.Timber

import de.sellato.myposterapp.core.model.domain.payment.PaymentMethod as DomainPaymentMethod

@Suppress("TooManyFunctions")
internal class AdyenPaymentImpl(
    private val context: Context,
    private val appApiClient: AppApiClient,
    private val orderManager: OrderManager,
    private val objectStorage: ObjectStorage,
) : AdyenPayment {

    /**
     * Computed on every access rather than cached; checkNotNull throws IllegalStateException with
     * this message when the order response, its order or its number is null.
     */
    private val orderNumber: String
        get() = checkNotNull(orderManager.orderResponse?.order?.number) {
            "Order number must not be null during payment."
        }

    override fun setPaymentMethodsResponse(response: PaymentMethodsApiResponse) {
        // Encodes the response as JSON with the shared json instance, which findPaymentMethod also
        // uses to decode it.
        objectStorage.persist(KEY_ADYEN_PAYMENT_METHODS_RESPONSE, response) {
            json.encodeToStream(response, it)
        }
    }

    /**
     * The Bancontact, Klarna, Sofort and Twint submissions send a details object holding only the
     * type, for example {"type": ADYEN_BANCONTACT.type}, plus the return URL from
     * RedirectComponent.
     */
    override suspend fun submitBancontactPaymentMethodDetails(): AppApiResult<AdyenPaymentResponse> {
        val paymentMethodDetails: JsonObject = buildJsonObject {
            put("type", DomainPaymentMethod.ADYEN_BANCONTACT.type)
        }

        // orderNumber is evaluated as an argument, so a missing order throws before any request is
        // made.
        return appApiClient.adyenPayment(
            orderNumber = orderNumber,
            request = AdyenPaymentRequest(
                paymentMethodDetails,
                RedirectComponent.getReturnUrl(context),
            ),
        )
    }

    override suspend fun submitCreditCardPaymentMethodDetails(
        number: String,
        expiryMonth: String,
        expiryYear: String,
        cvc: String,
    ): AppApiResult<AdyenPaymentResponse> {
        // The raw number, expiry and CVC go only into this builder and the encrypter; the request
        // below carries only the encrypted fields.
        val unencryptedCard = UnencryptedCard.Builder()
            .setNumber(number)
            .setExpiryMonth(expiryMonth).setExpiryYear(expiryYear)
            .setCvc(cvc)
            .build()

        // Encrypts the card fields with the app's Adyen client-side encryption key
        val encryptedCard = CardEncrypter.encryptFields(
            unencryptedCard,
            context.getString(R.string.adyen_public_key),
        )

        // The card is sent with type "scheme" and the four encrypted fields; SERIALIZER produces
        // the Adyen JSON form and toJsonObject converts it into the JsonObject the request
        // expects.
        val paymentMethodDetails: JsonObject = PaymentMethodDetails.SERIALIZER.serialize(
            CardPaymentMethod(
                type = "scheme",
                encryptedCardNumber = encryptedCard.encryptedCardNumber,
                encryptedExpiryMonth = encryptedCard.encryptedExpiryMonth,
                encryptedExpiryYear = encryptedCard.encryptedExpiryYear,
                encryptedSecurityCode = encryptedCard.encryptedSecurityCode,
            ),
        ).toJsonObject()

        return appApiClient.adyenPayment(
            orderNumber = orderNumber,
            request = AdyenPaymentRequest(
                paymentMethodDetails,
                RedirectComponent.getReturnUrl(context),
            ),
        )
    }

    override suspend fun submitGooglePayPaymentMethodDetails(token: String): AppApiResult<AdyenPaymentResponse> {
        val paymentMethodDetails: JsonObject = buildJsonObject {
            put("type", DomainPaymentMethod.ADYEN_GOOGLE_PAY.type)
            // The Google Pay token sits under the literal key "paywithgoogle.token" beside the
            // type.
            put("paywithgoogle.token", token)
        }

        return appApiClient.adyenPayment(
            orderNumber = orderNumber,
            request = AdyenPaymentRequest(
                paymentMethodDetails,
                RedirectComponent.getReturnUrl(context),
            ),
        )
    }

    override suspend fun submitKlarnaPaymentMethodDetails(): AppApiResult<AdyenPaymentResponse> {
        val paymentMethodDetails: JsonObject = buildJsonObject {
            put("type", DomainPaymentMethod.ADYEN_KLARNA.type)
        }

        return appApiClient.adyenPayment(
            orderNumber = orderNumber,
            request = AdyenPaymentRequest(
                paymentMethodDetails,
                RedirectComponent.getReturnUrl(context),
            ),
        )
    }

    override suspend fun submitPaymentDetails(jsonObject: JsonObject): AppApiResult<AdyenPaymentDetailsResponse> {
        // Passes the JSON through unchanged; unlike the other submit calls, it sends no order
        // number or return URL.
        return appApiClient.adyenPaymentDetails(jsonObject)
    }

    override suspend fun submitPaymentMethodDetails(details: PaymentMethodDetails): AppApiResult<AdyenPaymentResponse> {
        // Details built elsewhere are serialized as they are, so their own type field decides the
        // payment method.
        val paymentMethodDetails: JsonObject = PaymentMethodDetails.SERIALIZER.serialize(details).toJsonObject()

        return appApiClient.adyenPayment(
            orderNumber = orderNumber,
            request = AdyenPaymentRequest(
                paymentMethodDetails,
                RedirectComponent.getReturnUrl(context),
            ),
        )
    }

    override suspend fun submitSofortPaymentMethodDetails(): AppApiResult<AdyenPaymentResponse> {
        val paymentMethodDetails: JsonObject = buildJsonObject {
            put("type", DomainPaymentMethod.ADYEN_SOFORT.type)
        }

        return appApiClient.adyenPayment(
            orderNumber = orderNumber,
            request = AdyenPaymentRequest(
                paymentMethodDetails,
                RedirectComponent.getReturnUrl(context),
            ),
        )
    }

    override suspend fun submitTwintPaymentMethodDetails(): AppApiResult<AdyenPaymentResponse> {
        val paymentMethodDetails: JsonObject = buildJsonObject {
            put("type", DomainPaymentMethod.ADYEN_TWINT.type)
        }

        return appApiClient.adyenPayment(
            orderNumber = orderNumber,
            request = AdyenPaymentRequest(
                paymentMethodDetails,
                RedirectComponent.getReturnUrl(context),
            ),
        )
    }

    override fun getCreditCardMethod(): PaymentMethod? {
        // Both lookups compare the exact type string of the domain method with the entries of the
        // stored list.
        return findPaymentMethod(DomainPaymentMethod.ADYEN_CREDIT_CARD.type)
    }

    override fun getIDealMethod(): PaymentMethod? {
        return findPaymentMethod(DomainPaymentMethod.ADYEN_IDEAL.type)
    }

    /**
     * Reads and decodes the stored list on every call. It returns null when the list or its
     * paymentMethods is null or no entry has this type; with several matches, find returns the
     * first.
     */
    private fun findPaymentMethod(type: String): PaymentMethod? {
        val paymentMethodsResponse: PaymentMethodsApiResponse? = try {
            objectStorage.getStream(KEY_ADYEN_PAYMENT_METHODS_RESPONSE, false) {
                json.decodeFromStream<PaymentMethodsApiResponse?>(it)
            }
        } catch (exception: FileNotFoundException) {
            Timber.e(exception, "ObjectPersistence could not find file with key $KEY_ADYEN_PAYMENT_METHODS_RESPONSE.")
            null
        }

        return paymentMethodsResponse?.paymentMethods?.find { it.type == type }
    }

    private companion object {
        /**
         * setPaymentMethodsResponse and findPaymentMethod share this key, so changing it leaves
         * any list stored under the old key unreachable.
         */
        const val KEY_ADYEN_PAYMENT_METHODS_RESPONSE = "KET_ADYEN_PAYMENT_METHODS_RESPONSE"
    }
}
