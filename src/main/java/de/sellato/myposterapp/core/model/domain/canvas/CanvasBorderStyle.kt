/*
 * Holds a border style's hex color and a refinement flag, which kotlinx serializes with the color
 * under the key color and which parcels carry by hand. The constructor tries to parse the color
 * but keeps the string unchanged either way.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CanvasBorderStyle(
  @SerialName("color") val colorHex: String,
  val hasRefinement: Boolean
) : Parcelable {
  // Parses the color once; the result is not kept and an invalid value is ignored
  init {
    try {
      ColorHelpers.hexToInt(colorHex)
    } catch (e: IllegalArgumentException) {
      // Do nothing
    }
  }

  override fun describeContents() = 0

  /**
   * The color string goes first and the flag second, and createFromParcel reads them back in that
   * order.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
    writeString(colorHex)
    // The flag is stored as an int, 1 for true and 0 for false.
    writeInt(if (hasRefinement) 1 else 0)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<CanvasBorderStyle> {
      override fun createFromParcel(parcel: Parcel): CanvasBorderStyle {
        // A null string read here throws at the non-null assertion, and any nonzero flag reads
        // back as true.
        return CanvasBorderStyle(
          colorHex = parcel.readString()!!,
          hasRefinement = parcel.readInt() != 0
        )
      }

      override fun newArray(size: Int): Array<CanvasBorderStyle?> = arrayOfNulls(size)
    }
  }
}
