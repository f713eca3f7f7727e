/*
 * Serializable entry for one allowed Google Pay payment method. Its params and tokenizationSpec
 * properties are written under the JSON keys parameters and tokenizationSpecification.
 */
package de.sellato.myposterapp.core.data.payment.googlepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GooglePayPaymentMethod(
    val type: String,

    @SerialName("parameters")
    val params: GooglePayCreditCardParams,

    @SerialName("tokenizationSpecification")
    val tokenizationSpec: GooglePayTokenizationSpec?
) {
  companion object {
    /**
     * Type value for card payments, used by GooglePayImpl's single method.
     */
    const val TYPE_CREDIT_CARD = "CARD"
  }
}
