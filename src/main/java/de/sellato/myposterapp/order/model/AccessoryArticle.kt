/*
 * Models an accessory line of an order as an immutable article that can be parcelled and
 * serialized. Its quantity limits which associated article ids it exposes, and it converts into a
 * RequestAccessory.
 */
package de.sellato.myposterapp.order.model

import android.os.Parcelable
import de.sellato.myposterapp.core.common.serialization.DateSerializer
import de.sellato.myposterapp.core.common.util.functions.takeAtMost
import de.sellato.myposterapp.core.model.domain.Accessory
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.order.model.api.accessory.RequestAccessory
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

@Parcelize
@Serializable
data class AccessoryArticle(
  override val id: String,
  @Serializable(with = DateSerializer::class)
  override val timestamp: Date = Date(),
  val accessory: Accessory,
  val format: Format? = null,
  override val quantity: Int = 1,
  @SerialName("associatedArticleIds")
  val associatedArticleIdsInternal: List<String> = emptyList()
) : Article(), Parcelable {
  // Only as many associated articles as the current quantity
  val associatedArticleIds
    get() = associatedArticleIdsInternal.takeAtMost(quantity)

  override val type
    get() = accessory.type

  override val isEditable
    get() = false

  /**
   * Returns a copy with the new quantity. The stored id list is kept whole, so only the exposed
   * slice changes.
   */
  override fun setQuantity(quantity: Int) = copy(quantity = quantity)
  /**
   * Width and height are null when no format is set.
   */
  fun toRequestAccessory() = RequestAccessory(id, quantity, accessory.type, format?.width, format?.height)
}
