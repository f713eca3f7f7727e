/*
 * Builds a serializable card-payment parameter block in which every property starts with a preset:
 * both auth methods, five card networks, and a billing address required in full format. The
 * properties are mutable, so callers can narrow them before encoding. With kotlinx's default Json
 * settings, any value still equal to its default is left out of the output unless encodeDefaults
 * is enabled.
 */
package de.sellato.myposterapp.core.data.payment.googlepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GooglePayCreditCardParams {
  @SerialName("allowedAuthMethods")
  var authMethods: List<String> = listOf(AUTH_METHOD_PAN_ONLY, AUTH_METHOD_CRYPTOGRAM_3DS)

  @SerialName("allowedCardNetworks")
  var cardNetworks: List<String> =
    listOf(
      CARD_NETWORK_AMEX,
      CARD_NETWORK_DISCOVER,
      CARD_NETWORK_JCB,
      CARD_NETWORK_MASTERCARD,
      CARD_NETWORK_VISA
    )

  @SerialName("billingAddressRequired")
  var billingAddressRequired: Boolean = true

  /**
   * Single-entry map that serializes as a nested object whose format key is set to FULL.
   */
  @SerialName("billingAddressParameters")
  var billingAddressParams: Map<String, String> = mapOf(KEY_ADDRESS_FORMAT to ADDRESS_FORMAT_FULL)

  companion object {
    private const val AUTH_METHOD_PAN_ONLY = "PAN_ONLY"
    private const val AUTH_METHOD_CRYPTOGRAM_3DS = "CRYPTOGRAM_3DS"
    private const val CARD_NETWORK_AMEX = "AMEX"
    private const val CARD_NETWORK_DISCOVER = "DISCOVER"
    private const val CARD_NETWORK_JCB = "JCB"
    private const val CARD_NETWORK_MASTERCARD = "MASTERCARD"
    private const val CARD_NETWORK_VISA = "VISA"
    private const val KEY_ADDRESS_FORMAT = "format"
    private const val ADDRESS_FORMAT_FULL = "FULL"
  }
}
