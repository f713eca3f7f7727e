/*
 * Describes a print material with its type key, allowed width and height bounds, options and
 * topseller formats. The serial names map these fields from JSON, and Parcelable lets the object
 * pass between Android components. The companion object holds the known type keys and their
 * display order.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize @Serializable
data class Material(
  val type: String,
  @SerialName("format_minimum_width") val minWidth: Int,
  @SerialName("format_minimum_height") val minHeight: Int,
  @SerialName("format_maximum_width") val maxWidth: Int,
  @SerialName("format_maximum_height") val maxHeight: Int,
  @SerialName("options") val options: List<MaterialOption>,
  @SerialName("topseller_formats") val topsellerFormats: List<Format>
) : Parcelable {

  companion object {
    const val TYPE_POSTER = "poster"
    const val TYPE_LEINWAND = "leinwand"
    const val TYPE_ACRYLGLAS = "acrylglas"
    const val TYPE_ALUDIBOND = "aludibond"
    const val TYPE_FOREXPLATTE = "forexplatte"
    const val TYPE_GALLERYBOND = "gallerybond"
    const val TYPE_HAHNEMUEHLE = "hahnemuehle"
    const val TYPE_ECHTGLAS = "echtglas"

    // set the order of the materials
    val MATERIALS = listOf(
      TYPE_POSTER,
      TYPE_LEINWAND,
      TYPE_ACRYLGLAS,
      TYPE_ALUDIBOND,
      TYPE_FOREXPLATTE,
      TYPE_GALLERYBOND,
      TYPE_HAHNEMUEHLE,
      TYPE_ECHTGLAS
    )
  }

  /**
   * These are inclusive ranges, rebuilt on each read; if a minimum exceeds its maximum the range
   * is empty.
   */
  val heightRange get() = minHeight..maxHeight
  val widthRange get() = minWidth..maxWidth

  /**
   * The depth comes from the type alone, and the option is ignored, except for leinwand. There,
   * option "leinwand-keilrahmen-25mm" gives 25.0 and any other option gives 38.0.
   */
  fun getDepth(option: MaterialOption): Double {
    return when (type) {
      TYPE_ACRYLGLAS -> 4.0
      TYPE_GALLERYBOND -> 6.0
      TYPE_ALUDIBOND -> 3.0
      TYPE_FOREXPLATTE -> 5.0
      TYPE_ECHTGLAS -> 4.0
      TYPE_LEINWAND -> {
        when (option.type) {
          "leinwand-keilrahmen-25mm" -> 25.0
          else -> 38.0
        }
      }
      else -> {
        // Poster, hahnemuehle and any unlisted type get this value.
        0.2
      }
    }
  }
}
