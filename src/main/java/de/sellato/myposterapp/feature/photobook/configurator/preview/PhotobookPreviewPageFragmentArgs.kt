/*
 * Packs a page position, the page and its display config into a Parcel so they can be passed along
 * and rebuilt. writeToParcel and CREATOR must stay in step, since both use the same order: int,
 * page, display config.
 */
package de.sellato.myposterapp.feature.photobook.configurator.preview

import android.os.Parcel
import android.os.Parcelable

import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfigurationPage
import de.sellato.myposterapp.core.type.domain.photobook.PhotobookDisplayConfig

class PhotobookPreviewPageFragmentArgs(
  val position: Int,
  val page: PhotobookConfigurationPage,
  val displayConfig: PhotobookDisplayConfig,
) : Parcelable {

  override fun describeContents() = 0

  /**
   * createFromParcel reads fields back in exactly this order, so reordering one side without the
   * other breaks every restore.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(position)
    parcel.writeParcelable(page, flags)
    parcel.writeParcelable(displayConfig, flags)
  }

  companion object {

    @Suppress("unused")
    @JvmField
    val CREATOR =
      object : Parcelable.Creator<PhotobookPreviewPageFragmentArgs> {

        // The non-null casts throw if a nested parcelable comes back null.
        override fun createFromParcel(parcel: Parcel): PhotobookPreviewPageFragmentArgs {
          return PhotobookPreviewPageFragmentArgs(
            parcel.readInt(),
            parcel.readParcelable<PhotobookConfigurationPage>(
              PhotobookPreviewPageFragmentArgs::class.java.classLoader
            ) as PhotobookConfigurationPage,
            parcel.readParcelable<PhotobookDisplayConfig>(
              PhotobookPreviewPageFragmentArgs::class.java.classLoader
            ) as PhotobookDisplayConfig,
          )
        }

        override fun newArray(size: Int): Array<PhotobookPreviewPageFragmentArgs?> =
          arrayOfNulls(size)
      }
  }
}
