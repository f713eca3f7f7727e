/*
 * Parcelable wrapper holding the list of selected accessory articles so it can travel in a Bundle.
 */
package de.sellato.myposterapp.feature.accessories

import android.os.Parcelable
import de.sellato.myposterapp.order.model.AccessoryArticle
import kotlinx.parcelize.Parcelize

@Parcelize
class AccessoriesResult(
  val selectedAccessories: List<AccessoryArticle>,
  ): Parcelable
