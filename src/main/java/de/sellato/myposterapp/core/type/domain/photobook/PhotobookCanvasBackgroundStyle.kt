/*
 * Holds a canvas background's color as a hex string and an integer opacity, filled from JSON by
 * Gson through the serialized names and passed between Android components as a Parcelable. Only
 * the string is stored, and the integer color is computed again on every read.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import de.sellato.myposterapp.core.util.ColorHelpers

data class PhotobookCanvasBackgroundStyle(
  @SerializedName("backgroundColor")
  private val backgroundColorString: String,
  @SerializedName("opacity")
  private val opacity: Int
) : Parcelable {

  /**
   * Nullable because ColorHelpers may fail to convert the stored string, so callers must handle
   * null.
   */
  val backgroundColor: Int?
    get() {
      return ColorHelpers.hexToIntOrNull(backgroundColorString)
    }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * The write order, string then opacity, must match the read order in createFromParcel.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(backgroundColorString)
    parcel.writeInt(opacity)
  }

  companion object CREATOR : Parcelable.Creator<PhotobookCanvasBackgroundStyle> {
    override fun createFromParcel(parcel: Parcel): PhotobookCanvasBackgroundStyle {
      return PhotobookCanvasBackgroundStyle(
        parcel.readString()!!,
        parcel.readInt(),
      )
    }

    override fun newArray(size: Int): Array<PhotobookCanvasBackgroundStyle?> {
      return arrayOfNulls(size)
    }
  }
}
