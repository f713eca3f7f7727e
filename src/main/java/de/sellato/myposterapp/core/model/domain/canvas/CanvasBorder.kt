/*
 * Describes a canvas border by margin, width and an optional nested style, serialized by kotlinx
 * and parcelled by hand. The nested style is written and read through the style's own parcel code.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CanvasBorder(
  val margin: Double,
  val width: Double,
  val style: CanvasBorderStyle? = null
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
    writeDouble(margin)
    writeDouble(width)

    // A 0 or 1 flag goes before the style so the reader knows whether a nested style follows. For
    // example, a null style writes margin, width, then 0.
    when {
      style == null -> writeInt(0)
      else -> {
        writeInt(1)
        style.writeToParcel(this, flags)
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<CanvasBorder> {
      override fun createFromParcel(parcel: Parcel): CanvasBorder {
        return CanvasBorder(
          margin = parcel.readDouble(),
          width = parcel.readDouble(),
          style = when {
            // Reads the flag that writeToParcel wrote. Any nonzero value makes the style be read
            // from the same parcel position.
            parcel.readInt() == 0 -> null
            else -> CanvasBorderStyle.CREATOR.createFromParcel(parcel)
          }
        )
      }

      override fun newArray(size: Int): Array<CanvasBorder?> = arrayOfNulls(size)
    }
  }
}
