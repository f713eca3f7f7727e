/*
 * Converts the series-selection dialog's single required argument, data, between a typed object
 * and a navigation Bundle or SavedStateHandle. The key is "data" in every case, so the two writers
 * and the two readers must keep that key identical. The storage form is chosen at run time from
 * the data class's type, with Parcelable tried before Serializable. If the class is neither, both
 * writers throw UnsupportedOperationException, and so do both readers once the key is present.
 */
package de.sellato.myposterapp.photoclusters.detail.seriesdialog

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.datatransfer.photocluster.PhotoClusterImageSeriesSelectionDialogData
import java.io.Serializable

data class PhotoClusterImageSeriesSelectionDialogArgs(
  val data: PhotoClusterImageSeriesSelectionDialogData,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a class that implements both interfaces is stored as
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(PhotoClusterImageSeriesSelectionDialogData::class.java)) {
      // The cast cannot fail here, because the check above has just passed for the declared type
      // of data.
      result.putParcelable("data", this.data as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PhotoClusterImageSeriesSelectionDialogData::class.java)) {
      result.putSerializable("data", this.data as Serializable)
    } else {
      throw UnsupportedOperationException(PhotoClusterImageSeriesSelectionDialogData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Uses the same order of checks as toBundle, so both writers treat the class alike.
    if (Parcelable::class.java.isAssignableFrom(PhotoClusterImageSeriesSelectionDialogData::class.java)) {
      result.set("data", this.data as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PhotoClusterImageSeriesSelectionDialogData::class.java)) {
      result.set("data", this.data as Serializable)
    } else {
      throw UnsupportedOperationException(PhotoClusterImageSeriesSelectionDialogData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PhotoClusterImageSeriesSelectionDialogArgs {
      // Gives the Bundle the app's class loader, so a stored Parcelable or Serializable can be
      // rebuilt from the app's classes when it is read.
      bundle.setClassLoader(PhotoClusterImageSeriesSelectionDialogArgs::class.java.classLoader)
      val __data : PhotoClusterImageSeriesSelectionDialogData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(PhotoClusterImageSeriesSelectionDialogData::class.java) ||
            Serializable::class.java.isAssignableFrom(PhotoClusterImageSeriesSelectionDialogData::class.java)) {
          // Bundle.get returns the value whatever its stored type, and the cast fails with
          // ClassCastException if the key holds some other type.
          __data = bundle.get("data") as PhotoClusterImageSeriesSelectionDialogData?
        } else {
          throw UnsupportedOperationException(PhotoClusterImageSeriesSelectionDialogData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected, because the constructor's data is
        // non-null.
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no default value, so a Bundle without the key cannot produce args.
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return PhotoClusterImageSeriesSelectionDialogArgs(__data)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PhotoClusterImageSeriesSelectionDialogArgs {
      val __data : PhotoClusterImageSeriesSelectionDialogData?
      if (savedStateHandle.contains("data")) {
        if (Parcelable::class.java.isAssignableFrom(PhotoClusterImageSeriesSelectionDialogData::class.java) ||
            Serializable::class.java.isAssignableFrom(PhotoClusterImageSeriesSelectionDialogData::class.java)) {
          // Reads back the same key that both writers use.
          __data = savedStateHandle.get<PhotoClusterImageSeriesSelectionDialogData?>("data")
        } else {
          throw UnsupportedOperationException(PhotoClusterImageSeriesSelectionDialogData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return PhotoClusterImageSeriesSelectionDialogArgs(__data)
    }
  }
}
