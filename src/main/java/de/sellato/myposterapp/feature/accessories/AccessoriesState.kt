/*
 * Immutable, parcelable snapshot of the accessories data: a nullable product format, the full
 * article list, the selected articles keyed by string, the final prices and an error flag.
 */
package de.sellato.myposterapp.feature.accessories

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.order.model.AccessoryArticle
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccessoriesState(
  val productFormat: Format?,
  val accessoryArticles: List<AccessoryArticle>,
  val selectedAccessoryArticles: Map<String, AccessoryArticle>,
  val prices: List<Price.FinalPrice>,
  val error: Boolean,
): Parcelable
