/*
 * Holds the single required "data" argument of the photo cluster detail screen and moves it in and
 * out of a Bundle or a SavedStateHandle under the key "data". Writing uses reflection on the
 * declared class PhotoClusterDetailArgsData to pick the Parcelable or the Serializable path.
 * Reading accepts either form and casts it back. Both read paths throw IllegalArgumentException
 * when the key is absent or holds null, so code that gets an instance can rely on a non-null data
 * value. The key string must stay identical across all four methods.
 */
package de.sellato.myposterapp.core.photoclusters.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.datatransfer.photocluster.PhotoClusterDetailArgsData
import java.io.Serializable

data class PhotoClusterDetailFragmentArgs(
  val data: PhotoClusterDetailArgsData
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type implementing both interfaces is stored as Parcelable.
    // The test looks at the declared class, not at the runtime instance.
    if (Parcelable::class.java.isAssignableFrom(PhotoClusterDetailArgsData::class.java)) {
      result.putParcelable("data", this.data as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PhotoClusterDetailArgsData::class.java)) {
      result.putSerializable("data", this.data as Serializable)
    } else {
      // Fails immediately rather than returning a Bundle without the required key.
      throw UnsupportedOperationException(PhotoClusterDetailArgsData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    // Uses the same branch order as toBundle, so both containers store the value the same way.
    if (Parcelable::class.java.isAssignableFrom(PhotoClusterDetailArgsData::class.java)) {
      result.set("data", this.data as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PhotoClusterDetailArgsData::class.java)) {
      result.set("data", this.data as Serializable)
    } else {
      throw UnsupportedOperationException(PhotoClusterDetailArgsData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PhotoClusterDetailFragmentArgs {
      // Sets the class loader the Bundle uses when unparcelling, so the custom data class can be
      // resolved on the get below.
      bundle.setClassLoader(PhotoClusterDetailFragmentArgs::class.java.classLoader)
      val __data : PhotoClusterDetailArgsData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(PhotoClusterDetailArgsData::class.java) ||
            Serializable::class.java.isAssignableFrom(PhotoClusterDetailArgsData::class.java)) {
          // A stored value of some other type throws ClassCastException here. The cast gives null
          // only when the entry itself is null.
          __data = bundle.get("data") as PhotoClusterDetailArgsData?
        } else {
          throw UnsupportedOperationException(PhotoClusterDetailArgsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null is rejected separately from a missing key, and gets its own
        // message.
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return PhotoClusterDetailFragmentArgs(__data)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        PhotoClusterDetailFragmentArgs {
      val __data : PhotoClusterDetailArgsData?
      if (savedStateHandle.contains("data")) {
        if (Parcelable::class.java.isAssignableFrom(PhotoClusterDetailArgsData::class.java) ||
            Serializable::class.java.isAssignableFrom(PhotoClusterDetailArgsData::class.java)) {
          __data = savedStateHandle.get<PhotoClusterDetailArgsData?>("data")
        } else {
          throw UnsupportedOperationException(PhotoClusterDetailArgsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return PhotoClusterDetailFragmentArgs(__data)
    }
  }
}
