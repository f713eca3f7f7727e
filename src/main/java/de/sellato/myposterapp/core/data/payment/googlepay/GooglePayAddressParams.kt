/*
 * Serializes address limits: a required country-code list fixed at construction, plus a mutable
 * phone-number flag.
 */
package de.sellato.myposterapp.core.data.payment.googlepay

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GooglePayAddressParams(
  @SerialName("allowedCountryCodes")
  val countryCodes: List<String>,
) {
  /**
   * Defaults to false, so callers opt in by setting it after construction.
   */
  @SerialName("phoneNumberRequired")
  var phoneNumberRequired: Boolean = false
}
