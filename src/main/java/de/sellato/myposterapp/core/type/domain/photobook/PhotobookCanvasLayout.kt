/*
 * Holds a canvas layout's id, inner margin, outer margin and corner radius as integers, filled by
 * Gson through the serialized names. The class parcels them as four ints in constructor order.
 */
package de.sellato.myposterapp.core.type.domain.photobook

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PhotobookCanvasLayout(
  @SerializedName("id")
  val id: Int,
  @SerializedName("marginInside")
  private val marginInside: Int,
  @SerializedName("marginOutside")
  private val marginOutside: Int,
  @SerializedName("cornerRadius")
  private val cornerRadius: Int
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Order must match the constructor's parameter order, because createFromParcel passes the values
   * back positionally.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(id)
    parcel.writeInt(marginInside)
    parcel.writeInt(marginOutside)
    parcel.writeInt(cornerRadius)
  }

  companion object CREATOR : Parcelable.Creator<PhotobookCanvasLayout> {
    override fun createFromParcel(parcel: Parcel): PhotobookCanvasLayout {
      // All four fields are Int, so a reordering on either side would compile and silently swap
      // values, for example the inner and outer margins.
      return PhotobookCanvasLayout(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
      )
    }

    override fun newArray(size: Int): Array<PhotobookCanvasLayout?> {
      return arrayOfNulls(size)
    }
  }
}
