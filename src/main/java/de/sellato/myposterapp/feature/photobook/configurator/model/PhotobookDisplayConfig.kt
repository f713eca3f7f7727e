/*
 * Bundles a PhotobookInfo with cover and page dimensions, spine width, a single-page flag and page
 * and item counts, and makes the set Parcelable. The parcel constructor must read values in
 * exactly the order writeToParcel writes them, because a Parcel stores them by position, not by
 * name.
 */
package de.sellato.myposterapp.feature.photobook.configurator.model

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.type.domain.photobook.PhotobookInfo

data class PhotobookDisplayConfig(
  val info: PhotobookInfo,
  val coverPageWidth: Double,
  val coverPageHeight: Double,
  val pageWidth: Double,
  val pageHeight: Double,
  val coverSpineWidth: Double,
  val hasSinglePages: Boolean,
  private val pageCount: Int,
  val pageItemsCount: Int
) : Parcelable {
  /**
   * Reads values back in write order. The !! throws if no info can be read, and any non-zero int
   * is decoded as a true flag.
   */
  constructor(parcel: Parcel) : this(
      parcel.readParcelable<PhotobookInfo>(PhotobookDisplayConfig::class.java.classLoader)!!,
      parcel.readDouble(),
      parcel.readDouble(),
      parcel.readDouble(),
      parcel.readDouble(),
      parcel.readDouble(),
      parcel.readInt() != 0,
      parcel.readInt(),
      parcel.readInt()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(info, flags)
    parcel.writeDouble(coverPageWidth)
    parcel.writeDouble(coverPageHeight)
    parcel.writeDouble(pageWidth)
    parcel.writeDouble(pageHeight)
    parcel.writeDouble(coverSpineWidth)
    parcel.writeInt(if (hasSinglePages) 1 else 0)
    parcel.writeInt(pageCount)
    parcel.writeInt(pageItemsCount)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<PhotobookDisplayConfig> {
    override fun createFromParcel(parcel: Parcel): PhotobookDisplayConfig {
      return PhotobookDisplayConfig(parcel)
    }

    override fun newArray(size: Int): Array<PhotobookDisplayConfig?> {
      return arrayOfNulls(size)
    }
  }
}
