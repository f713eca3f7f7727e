/*
 * Models a width-by-height format that goes through JSON, Android parcels and text such as
 * "30x40", and supports comparing, rotating and ratio checks.
 */
package de.sellato.myposterapp.core.model.domain

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.common.util.Size
import kotlin.math.abs
import kotlinx.serialization.Serializable

@Serializable
data class Format(val width: Int, val height: Int) : Parcelable {

  /**
   * Width is written before height, and createFromParcel reads them back in that same order.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(width)
    dest.writeInt(height)
  }

  override fun describeContents(): Int {
    return 0
  }

  val size: Size
    get() = Size(width, height)

  val type: String
    get() = "${width}x$height"

  /**
   * Sums the side differences, so 30x40 against 40x30 gives 10 + 10 = 20.
   */
  fun distance(other: Format) = abs(this.width - other.width) + abs(this.height - other.height)

  /**
   * Sides swap only when landscape is true, so 30x40 becomes 40x30.
   */
  fun flip(landscape: Boolean) = if (landscape) copy(height = width, width = height) else this

  val aspectRatio: Double
    get() = width.toDouble() / height

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Format> = object : Parcelable.Creator<Format> {
      override fun createFromParcel(parcel: Parcel): Format {
        return Format(parcel.readInt(), parcel.readInt())
      }

      override fun newArray(size: Int): Array<Format?> {
        return arrayOfNulls(size = size)
      }
    }

    /**
     * Non-numeric parts throw NumberFormatException, a single part fails at destructuring, and
     * parts after the second are ignored.
     */
    fun parse(formatType: String): Format {
      val (width, height) = formatType.split("x").map { it.toInt() }
      return Format(width, height)
    }
  }
}
