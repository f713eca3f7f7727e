/*
 * Holds one wall-picture price entry, decoded from JSON by kotlinx.serialization and passed
 * between Android components as a Parcelable.
 */
package de.sellato.myposterapp.core.model.api.price

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing JSON fields default to zero prices, shouldShow true and null sizes; the JSON key "class"
 * maps to category.
 */
@Serializable
@Parcelize
data class WallPicturePrice(
  @SerialName("class") val category: String,
  val type: String,
  @SerialName("price_current") val priceCurrent: Float = 0f,
  @SerialName("price_original") val priceOriginal: Float = 0f,
  @SerialName("should_show") val shouldShow: Boolean = true,
  val width: Float? = null,
  val height: Float? = null,
) : Parcelable
