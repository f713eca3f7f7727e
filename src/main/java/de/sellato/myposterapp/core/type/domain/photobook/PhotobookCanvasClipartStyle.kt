/*
 * Holds a clipart's color as a raw string and an integer opacity, filled by Gson through the
 * serialized names and parcelled in a fixed order. PhotobookCanvasClipart embeds it by writing it
 * inline in its own parcel.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PhotobookCanvasClipartStyle(
  @SerializedName("color")
  private val colorString: String,
  @SerializedName("opacity")
  val opacity: Int
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(colorString)
    parcel.writeInt(opacity)
  }

  companion object CREATOR : Parcelable.Creator<PhotobookCanvasClipartStyle> {
    override fun createFromParcel(parcel: Parcel): PhotobookCanvasClipartStyle {
      // Reads in write order, string then int; a null string throws.
      return PhotobookCanvasClipartStyle(parcel.readString()!!, parcel.readInt())
    }

    override fun newArray(size: Int): Array<PhotobookCanvasClipartStyle?> {
      return arrayOfNulls(size)
    }
  }
}
