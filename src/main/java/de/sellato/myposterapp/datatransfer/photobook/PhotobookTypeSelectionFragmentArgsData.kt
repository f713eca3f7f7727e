/*
 * Carries a template id and an optional photobook orientation between screens as a Parcelable.
 * writeToParcel writes the id, then a presence flag and the orientation's enum name, and the
 * Creator reads them back in that same order.
 */
package de.sellato.myposterapp.datatransfer.photobook

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.photobook.model.PhotobookOrientation

class PhotobookTypeSelectionFragmentArgsData(val selectedTemplateId: Long, val selectedOrientation: PhotobookOrientation?) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeLong(selectedTemplateId)
    // A leading 0/1 flag marks whether an orientation follows
    if (selectedOrientation == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // The orientation is stored by its constant name, so it is rebuilt with valueOf when the
      // parcel is read.
      dest.writeString(selectedOrientation.name)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PhotobookTypeSelectionFragmentArgsData> = Creator()
  }

  class Creator : Parcelable.Creator<PhotobookTypeSelectionFragmentArgsData> {
    /**
     * A flag of 0 yields a null orientation. Otherwise the stored name must match a current
     * PhotobookOrientation constant, or valueOf throws.
     */
    override fun createFromParcel(parcel: Parcel) = PhotobookTypeSelectionFragmentArgsData(parcel.readLong(), if (parcel.readInt() == 0) null else PhotobookOrientation.valueOf(parcel.readString()!!))

    override fun newArray(size: Int): Array<PhotobookTypeSelectionFragmentArgsData?> = arrayOfNulls(size)
  }
}
