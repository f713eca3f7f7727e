/*
 * Carries the photobook configurator's single required argument, a
 * PhotobookConfiguratorFragmentArgsData, under the key "data" in navigation Bundles and
 * SavedStateHandles. Writing picks Parcelable or Serializable by checking the data type at
 * runtime. Reading restores the value and rejects a missing key or a null value with
 * IllegalArgumentException. If the type is neither Parcelable nor Serializable, writing throws
 * UnsupportedOperationException. Reading throws it too, unless the key is missing, in which case
 * the missing-key error comes first.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import java.io.Serializable

data class PhotobookConfiguratorFragmentArgs(
  val data: PhotobookConfiguratorFragmentArgsData,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type implementing both interfaces is always stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(PhotobookConfiguratorFragmentArgsData::class.java)) {
      result.putParcelable("data", this.data as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PhotobookConfiguratorFragmentArgsData::class.java)) {
      result.putSerializable("data", this.data as Serializable)
    } else {
      throw UnsupportedOperationException(PhotobookConfiguratorFragmentArgsData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Uses the same type choice as toBundle, but stores the value in a SavedStateHandle.
    if (Parcelable::class.java.isAssignableFrom(PhotobookConfiguratorFragmentArgsData::class.java)) {
      result.set("data", this.data as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PhotobookConfiguratorFragmentArgsData::class.java)) {
      result.set("data", this.data as Serializable)
    } else {
      throw UnsupportedOperationException(PhotobookConfiguratorFragmentArgsData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PhotobookConfiguratorFragmentArgs {
      // Setting the class loader lets the Bundle find this app's classes when it unpacks a
      // Parcelable or Serializable value.
      bundle.setClassLoader(PhotobookConfiguratorFragmentArgs::class.java.classLoader)
      val __data : PhotobookConfiguratorFragmentArgsData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(PhotobookConfiguratorFragmentArgsData::class.java) ||
            Serializable::class.java.isAssignableFrom(PhotobookConfiguratorFragmentArgsData::class.java)) {
          // The stored value is cast without a type check, so a value of another type fails here
          // with a ClassCastException.
          __data = bundle.get("data") as PhotobookConfiguratorFragmentArgsData?
        } else {
          throw UnsupportedOperationException(PhotobookConfiguratorFragmentArgsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is rejected, because the argument is declared non-null.
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return PhotobookConfiguratorFragmentArgs(__data)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PhotobookConfiguratorFragmentArgs {
      // Unlike fromBundle, no class loader is set here. The value is read as the handle already
      // holds it.
      val __data : PhotobookConfiguratorFragmentArgsData?
      if (savedStateHandle.contains("data")) {
        if (Parcelable::class.java.isAssignableFrom(PhotobookConfiguratorFragmentArgsData::class.java) ||
            Serializable::class.java.isAssignableFrom(PhotobookConfiguratorFragmentArgsData::class.java)) {
          __data = savedStateHandle.get<PhotobookConfiguratorFragmentArgsData?>("data")
        } else {
          throw UnsupportedOperationException(PhotobookConfiguratorFragmentArgsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return PhotobookConfiguratorFragmentArgs(__data)
    }
  }
}
