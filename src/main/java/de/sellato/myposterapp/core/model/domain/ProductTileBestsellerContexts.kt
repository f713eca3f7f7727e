/*
 * Groups the optional bestseller contexts of one product tile, one per product type, into a single
 * value that kotlinx.serialization maps from snake_case keys and Android can pass along as a
 * Parcelable.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only collageContext has a default, so with default Json settings a missing collage_context
 * decodes as null, while any other missing key fails decoding.
 */
@Parcelize
@Serializable
data class ProductTileBestsellerContexts(
  @SerialName("photo_context")
  val photoContext: PhotoTileBestsellerContext?,
  @SerialName("photobox_context")
  val photoboxContext: PhotoboxTileBestsellerContext?,
  @SerialName("photobook_context")
  val photobookContext: PhotobookTileBestsellerContext?,
  @SerialName("calendar_context")
  val calendarContext: CalendarTileBestsellerContext?,
  @SerialName("card_context")
  val cardContext: CardTileBestsellerContext?,
  @SerialName("collage_context")
  val collageContext: CollageTileBestsellerContext? = null,
  @SerialName("photowall_context")
  val photowallContext: PhotowallTileBestsellerContext?,
  @SerialName("accessory_context")
  val accessoryContext: AccessoryTileBestsellerContext?,
  @SerialName("gift_voucher_context")
  val giftVoucherContext: GiftVoucherTileBestsellerContext?,
) : Parcelable
