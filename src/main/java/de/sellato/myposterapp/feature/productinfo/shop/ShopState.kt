/*
 * Immutable, parcelable snapshot of the shop screen: the shop, its filter products, built display
 * groups, photobook loading status and data, and the selected filter tab.
 */
package de.sellato.myposterapp.feature.productinfo.shop

import android.os.Parcelable
import de.sellato.myposterapp.core.model.domain.Shop
import de.sellato.myposterapp.core.model.domain.ShopProduct
import de.sellato.myposterapp.photobook.model.PhotobookData
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShopState(
  val shop: Shop,
  val filters: List<ShopProduct>,
  val groups: List<ShopGroup>,
  val isLoadingPhotobookData: Boolean,
  val photobookData: PhotobookData?,
  val selectedFilterPosition: Int
) : Parcelable
