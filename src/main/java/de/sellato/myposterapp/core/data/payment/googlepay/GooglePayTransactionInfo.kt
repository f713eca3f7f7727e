/*
 * Holds transaction details for serialization. The caller gives the total price and currency as
 * strings, while country, price status and checkout option start with fixed defaults that stay
 * mutable.
 */
package de.sellato.myposterapp.core.data.payment.googlepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GooglePayTransactionInfo(
  @SerialName("totalPrice")
  val totalPrice: String,
  @SerialName("currencyCode")
  val currencyCode: String
) {

  @SerialName("countryCode")
  var countryCode: String = "DE"

  @SerialName("totalPriceStatus")
  var totalPriceStatus: String = TOTAL_PRICE_STATUS_FINAL

  @SerialName("checkoutOption")
  var checkoutOption: String = CHECKOUT_OPTION_COMPLETE_IMMEDIATE_PURCHASE

  companion object {
    private const val TOTAL_PRICE_STATUS_FINAL = "FINAL"
    private const val CHECKOUT_OPTION_COMPLETE_IMMEDIATE_PURCHASE = "COMPLETE_IMMEDIATE_PURCHASE"
  }
}
