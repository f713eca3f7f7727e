/*
 * Wraps an optional feature for the main screen. writeParcelable records the feature's class name,
 * or a null marker, and readParcelable uses it with this class's loader to rebuild the value,
 * returning null when none was written.
 */
package de.sellato.myposterapp.core.datatransfer

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.type.domain.AppFeature

class MainArgs(val feature: AppFeature? = null) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(feature, flags)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MainArgs?> = object : Parcelable.Creator<MainArgs?> {
      override fun createFromParcel(parcel: Parcel) = MainArgs(
        feature = parcel.readParcelable(MainArgs::class.java.classLoader)
      )

      override fun newArray(size: Int) = arrayOfNulls<MainArgs>(size)
    }
  }
}
