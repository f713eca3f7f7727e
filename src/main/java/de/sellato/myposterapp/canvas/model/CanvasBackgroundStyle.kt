/*
 * Holds a canvas background as a hex color string plus an opacity, serialized with the color under
 * the "backgroundColor" key and written to an Android Parcel by hand. The parsed color is
 * recomputed on every read of backgroundColor rather than stored.
 */
package de.sellato.myposterapp.canvas.model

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
  // Null when the stored string is not a valid hex color
  val backgroundColor: Int?
    get() = backgroundColorString.let {
      try {
        ColorHelpers.hexToInt(it)
      } catch (_: IllegalArgumentException) {
        null
      }
    }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The string is written first and the opacity second, and createFromParcel reads them back in
    // that same order.
    dest.writeString(backgroundColorString)
    dest.writeInt(opacity)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CanvasBackgroundStyle> = object : Parcelable.Creator<CanvasBackgroundStyle> {
      override fun createFromParcel(parcel: Parcel) = CanvasBackgroundStyle(parcel.readString()!!, parcel.readInt())
      override fun newArray(size: Int): Array<CanvasBackgroundStyle?> = arrayOfNulls(size)
    }
  }
}
