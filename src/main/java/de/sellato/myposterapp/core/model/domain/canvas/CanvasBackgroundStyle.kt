/*
 * Holds a canvas background's hex color string and an integer opacity, which kotlinx serializes
 * with the color under the key backgroundColor and which Android parcels carry field by field. The
 * color is parsed only when backgroundColor is read, and the parcel carries the string and then
 * the int.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CanvasBackgroundStyle(
  @SerialName("backgroundColor") val backgroundColorString: String,
  val opacity: Int
) : Parcelable {
  val backgroundColor: Int?
    get() {
      // Parsing runs again on every access. A string that hexToInt rejects with
      // IllegalArgumentException gives null instead of an exception.
      try {
        return backgroundColorString?.let { ColorHelpers.hexToInt(it) }
      } catch (e: IllegalArgumentException) {
        return null
      }
    }

  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
    writeString(backgroundColorString)
    writeInt(opacity)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<CanvasBackgroundStyle> {
      override fun createFromParcel(parcel: Parcel): CanvasBackgroundStyle {
        // Fields are read in the order writeToParcel wrote them, and a null string read here
        // throws at the non-null assertion.
        return CanvasBackgroundStyle(
          backgroundColorString = parcel.readString()!!,
          opacity = parcel.readInt()
        )
      }

      override fun newArray(size: Int): Array<CanvasBackgroundStyle?> {
        return arrayOfNulls(size)
      }
    }
  }
}
