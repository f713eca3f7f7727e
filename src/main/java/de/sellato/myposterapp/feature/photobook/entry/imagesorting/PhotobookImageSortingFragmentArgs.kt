/*
 * Converts the single required navigation argument of the image sorting fragment, stored under the
 * key "data", between its typed form and a Bundle or a SavedStateHandle. The writers choose how to
 * store the value by checking which interface PhotobookImageSortingFragmentArgsData implements.
 * The readers apply the same check and reject a missing key or a null value. All four methods must
 * keep using the same key for a round trip to work.
 */
package de.sellato.myposterapp.feature.photobook.entry.imagesorting

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.datatransfer.photobook.PhotobookImageSortingFragmentArgsData
import java.io.Serializable

data class PhotobookImageSortingFragmentArgs(
  val data: PhotobookImageSortingFragmentArgsData,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both interfaces is stored with
    // putParcelable. The check looks at the declared class, not at the runtime class of the value.
    if (Parcelable::class.java.isAssignableFrom(PhotobookImageSortingFragmentArgsData::class.java)) {
      result.putParcelable("data", this.data as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PhotobookImageSortingFragmentArgsData::class.java)) {
      result.putSerializable("data", this.data as Serializable)
    } else {
      // If the type implements neither interface, nothing can be stored, so the call fails instead
      // of returning a Bundle without the key.
      throw UnsupportedOperationException(PhotobookImageSortingFragmentArgsData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(PhotobookImageSortingFragmentArgsData::class.java)) {
      // This uses the same key and the same Parcelable-first order as toBundle, so
      // fromSavedStateHandle reads back what this method writes.
      result.set("data", this.data as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PhotobookImageSortingFragmentArgsData::class.java)) {
      result.set("data", this.data as Serializable)
    } else {
      throw UnsupportedOperationException(PhotobookImageSortingFragmentArgsData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PhotobookImageSortingFragmentArgs {
      // Setting the class loader lets the Bundle unparcel the app's own data class when the value
      // is read.
      bundle.setClassLoader(PhotobookImageSortingFragmentArgs::class.java.classLoader)
      val __data : PhotobookImageSortingFragmentArgsData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(PhotobookImageSortingFragmentArgsData::class.java) ||
            Serializable::class.java.isAssignableFrom(PhotobookImageSortingFragmentArgsData::class.java)) {
          // The cast fails if the key holds a value of a different type.
          __data = bundle.get("data") as PhotobookImageSortingFragmentArgsData?
        } else {
          throw UnsupportedOperationException(PhotobookImageSortingFragmentArgsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but null is treated as an error, just like a missing key, because
        // the data property is non-null.
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return PhotobookImageSortingFragmentArgs(__data)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PhotobookImageSortingFragmentArgs {
      val __data : PhotobookImageSortingFragmentArgsData?
      if (savedStateHandle.contains("data")) {
        if (Parcelable::class.java.isAssignableFrom(PhotobookImageSortingFragmentArgsData::class.java) ||
            Serializable::class.java.isAssignableFrom(PhotobookImageSortingFragmentArgsData::class.java)) {
          // Unlike fromBundle, no class loader is set before reading from the handle.
          __data = savedStateHandle.get<PhotobookImageSortingFragmentArgsData?>("data")
        } else {
          throw UnsupportedOperationException(PhotobookImageSortingFragmentArgsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return PhotobookImageSortingFragmentArgs(__data)
    }
  }
}
