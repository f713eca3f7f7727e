/*
 * Parcels an optional photowall type string, size, image list and article id. The size enum is
 * stored by name behind a presence int. The image list is stored as a presence int, a count and
 * each Image's own parcel form, which the reader rebuilds through Image.CREATOR.
 */
package de.sellato.myposterapp.core.datatransfer

import android.os.Parcel
import android.os.Parcelable
import de.sellato.myposterapp.core.type.domain.Image
import de.sellato.myposterapp.core.type.domain.photowall.PhotowallSize
import java.util.ArrayList

class PhotowallFragmentArgsData(
    val type: String? = null,
    val size: PhotowallSize? = null,
    val images: List<Image>? = null,
    val articleId: String? = null
) : Parcelable {

  /**
   * True whenever articleId is set, whatever the other fields hold.
   */
  val isEditMode: Boolean
    get() = articleId != null

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    writeString(type)
    if (size != null) {
      writeInt(1)
      writeString(size.name)
    } else {
      writeInt(0)
    }
    // A null list writes only 0, while an empty list writes 1 and then 0. The reader therefore
    // returns null for the first and an empty list for the second.
    if (images != null) {
      writeInt(1)
      writeInt(images.size)
      images.forEach { it.writeToParcel(this, 0) }
    } else {
      writeInt(0)
    }
    writeString(articleId)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<PhotowallFragmentArgsData> {
      override fun createFromParcel(source: Parcel): PhotowallFragmentArgsData = with(source) {
        PhotowallFragmentArgsData(
            readString(),
            if (readInt() != 0) PhotowallSize.valueOf(readString()) else null,
            if (readInt() != 0) (0 until readInt())
                .fold(ArrayList()) { list: ArrayList<Image>, _ ->
                  list.add(Image.CREATOR.createFromParcel(source))
                  list
                }
                .toList() else null,
            readString()
        )
      }

      override fun newArray(size: Int): Array<PhotowallFragmentArgsData?> = arrayOfNulls(size)
    }
  }
}
