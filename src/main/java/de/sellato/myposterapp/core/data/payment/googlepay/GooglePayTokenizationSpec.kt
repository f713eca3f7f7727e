/*
 * Describes a tokenization setup that names the adyen gateway and a merchant id, as an object with
 * a type and a map of string parameters for serialization.
 */
package de.sellato.myposterapp.core.data.payment.googlepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class GooglePayTokenizationSpec(
  @Transient
  private val adyenMerchantId: String = ""
) {

  @SerialName("type")
  var type: String = TYPE_PAYMENT_GATEWAY

  @SerialName("parameters")
  var params: Map<String, String> = mapOf(
    KEY_GATEWAY to GATEWAY_ADYEN,
    KEY_GATEWAY_MERCHANT_ID to adyenMerchantId
  )

  companion object {
    private const val KEY_GATEWAY = "gateway"
    private const val KEY_GATEWAY_MERCHANT_ID = "gatewayMerchantId"
    private const val GATEWAY_ADYEN = "adyen"
    private const val TYPE_PAYMENT_GATEWAY = "PAYMENT_GATEWAY"
  }
}
