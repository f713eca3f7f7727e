/*
 * Describes a canvas border by its margin, its width and an optional style, and makes it
 * serializable and parcelable. setHasRefinement returns a new copy and leaves the receiver
 * unchanged. Before the style, the parcel gets an int marker: 0 means no style follows, and 1
 * means the style's own fields follow.
 */
package de.sellato.myposterapp.canvas.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class CanvasBorder(
  val margin: Double,
  val width: Double,
  val style: CanvasBorderStyle? = null
) : Parcelable {

  // Keeps margin and width, only the style's refinement flag changes
  fun setHasRefinement(withRefinement: Boolean): CanvasBorder {
    // A border without a style stays without one, so setHasRefinement(true) on it still gives a
    // null style.
    val detail = if (style != null) style.copy(hasRefinement = withRefinement) else null
    return copy(style = detail)
  }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeDouble(margin)
    dest.writeDouble(width)
    if (style == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      style!!.writeToParcel(dest, flags)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CanvasBorder> = object : Parcelable.Creator<CanvasBorder> {
      // Reads follow the write order: margin, width, the marker, and then the style's fields only
      // if the marker is nonzero.
      override fun createFromParcel(parcel: Parcel) = CanvasBorder(
        parcel.readDouble(),
        parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcelableCreator<CanvasBorderStyle>().createFromParcel(parcel),
      )

      override fun newArray(size: Int): Array<CanvasBorder?> = arrayOfNulls(size)
    }
  }
}
