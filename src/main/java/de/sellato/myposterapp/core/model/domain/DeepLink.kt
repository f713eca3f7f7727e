/*
 * Describes a deep link read from snake_case JSON keys; its target screen id comes from two
 * optional identifiers.
 */
package de.sellato.myposterapp.core.model.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeepLink(
  @SerialName("unique_identifier") val uniqueIdentifier: String,
  val paths: List<String>,
  @SerialName("context_identifier") val productTileId: String?,
  @SerialName("shop_identifier") val shopId: String?,
) {
  /**
   * The product tile id wins; the shop id is used only when it is null, and the result is null if
   * both are.
   */
  fun getScreenId(): String? = productTileId ?: shopId
}
