// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:components-core 5.x, not served by the registry; only 4.8.0 is).
// Card payment method details: the client-side encrypted card fields.
package com.adyen.checkout.components.core.paymentmethod

import com.adyen.checkout.core.internal.data.model.getStringOrNull
import org.json.JSONObject

/**
 * Only the type and the four encrypted fields are kept here, while the SDK's class has more, such
 * as holderName and storedPaymentMethodId, which this stub never reads or writes.
 */
data class CardPaymentMethod(
    override var type: String? = null,
    var encryptedCardNumber: String? = null,
    var encryptedExpiryMonth: String? = null,
    var encryptedExpiryYear: String? = null,
    var encryptedSecurityCode: String? = null,
) : PaymentMethodDetails() {

    companion object {
        const val PAYMENT_METHOD_TYPE = "scheme"
        private const val TYPE = "type"
        private const val ENCRYPTED_CARD_NUMBER = "encryptedCardNumber"
        private const val ENCRYPTED_EXPIRY_MONTH = "encryptedExpiryMonth"
        private const val ENCRYPTED_EXPIRY_YEAR = "encryptedExpiryYear"
        private const val ENCRYPTED_SECURITY_CODE = "encryptedSecurityCode"

        @JvmField
        val SERIALIZER: Serializer<CardPaymentMethod> = object : Serializer<CardPaymentMethod> {
            override fun serialize(modelObject: CardPaymentMethod) = JSONObject().apply {
                putOpt(TYPE, modelObject.type)
                putOpt(ENCRYPTED_CARD_NUMBER, modelObject.encryptedCardNumber)
                putOpt(ENCRYPTED_EXPIRY_MONTH, modelObject.encryptedExpiryMonth)
                putOpt(ENCRYPTED_EXPIRY_YEAR, modelObject.encryptedExpiryYear)
                putOpt(ENCRYPTED_SECURITY_CODE, modelObject.encryptedSecurityCode)
            }

            override fun deserialize(jsonObject: JSONObject) = CardPaymentMethod(
                type = jsonObject.getStringOrNull(TYPE),
                encryptedCardNumber = jsonObject.getStringOrNull(ENCRYPTED_CARD_NUMBER),
                encryptedExpiryMonth = jsonObject.getStringOrNull(ENCRYPTED_EXPIRY_MONTH),
                encryptedExpiryYear = jsonObject.getStringOrNull(ENCRYPTED_EXPIRY_YEAR),
                encryptedSecurityCode = jsonObject.getStringOrNull(ENCRYPTED_SECURITY_CODE),
            )
        }
    }
}
