/*
 * Holds optional per-product-type tile context objects, decoded from JSON with snake_case keys and
 * passed between Android components as a Parcelable.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every context defaults to null, so JSON lacking a key leaves that context null and an empty
 * object decodes to all nulls; each nested type must itself be serializable and parcelable for
 * both annotations to work.
 */
@Parcelize
@Serializable
data class ProductTileContexts(
  @SerialName("photo_context")
  val photoContext: PhotoTileContext? = null,
  @SerialName("photowall_context")
  val photowallContext: PhotowallTileContext? = null,
  @SerialName("photobox_context")
  val photoboxContext: PhotoboxTileContext? = null,
  @SerialName("photobook_context")
  val photobookContext: PhotobookTileContext? = null,
  @SerialName("calendar_context")
  val calendarContext: CalendarTileContext? = null,
  @SerialName("card_context")
  val cardContext: CardTileContext? = null,
  @SerialName("collage_context")
  val collageContext: CollageTileContext? = null,
  @SerialName("accessory_context")
  val accessoryContext: AccessoryTileContext? = null,
  @SerialName("gift_voucher_context")
  val giftVoucherContext: GiftVoucherTileContext? = null,
) : Parcelable
