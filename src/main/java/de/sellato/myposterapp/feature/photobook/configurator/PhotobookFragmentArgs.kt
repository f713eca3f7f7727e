/*
 * Moves the photobook configurator screen's one required `data` argument between a typed value and
 * a Bundle or SavedStateHandle. toBundle and toSavedStateHandle write it under the key "data", and
 * fromBundle and fromSavedStateHandle read that same key back, so both sides must keep the key in
 * step. Each direction checks at runtime whether PhotobookFragmentArgsData is Parcelable or
 * Serializable and throws UnsupportedOperationException if it is neither. The readers also reject
 * a missing key or a stored null with IllegalArgumentException.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.datatransfer.photobook.PhotobookFragmentArgsData
import java.io.Serializable

public data class PhotobookFragmentArgs(
  public val `data`: PhotobookFragmentArgsData,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so a type that implements both interfaces is stored through
    // putParcelable.
    if (Parcelable::class.java.isAssignableFrom(PhotobookFragmentArgsData::class.java)) {
      result.putParcelable("data", this.`data` as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PhotobookFragmentArgsData::class.java)) {
      result.putSerializable("data", this.`data` as Serializable)
    } else {
      throw UnsupportedOperationException(PhotobookFragmentArgsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(PhotobookFragmentArgsData::class.java)) {
      // SavedStateHandle keeps the value under the same key as the Bundle path, so either reader
      // finds it.
      result.set("data", this.`data` as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PhotobookFragmentArgsData::class.java)) {
      result.set("data", this.`data` as Serializable)
    } else {
      throw UnsupportedOperationException(PhotobookFragmentArgsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PhotobookFragmentArgs {
      // The Bundle is given this class's loader so that it can rebuild the app's own argument
      // class when it unparcels the value.
      bundle.setClassLoader(PhotobookFragmentArgs::class.java.classLoader)
      val __data : PhotobookFragmentArgsData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(PhotobookFragmentArgsData::class.java) ||
                Serializable::class.java.isAssignableFrom(PhotobookFragmentArgsData::class.java)) {
          // The cast targets a nullable type, so a stored null gets through here and is caught by
          // the null check below.
          __data = bundle.get("data") as PhotobookFragmentArgsData?
        } else {
          throw UnsupportedOperationException(PhotobookFragmentArgsData::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        // The argument has no default, so a Bundle without the key cannot produce an instance.
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return PhotobookFragmentArgs(__data)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PhotobookFragmentArgs {
      val __data : PhotobookFragmentArgsData?
      if (savedStateHandle.contains("data")) {
        if (Parcelable::class.java.isAssignableFrom(PhotobookFragmentArgsData::class.java) ||
                Serializable::class.java.isAssignableFrom(PhotobookFragmentArgsData::class.java)) {
          // The typed get takes its type from the declared nullable variable, which lets a stored
          // null reach the check below.
          __data = savedStateHandle["data"]
        } else {
          throw UnsupportedOperationException(PhotobookFragmentArgsData::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return PhotobookFragmentArgs(__data)
    }
  }
}
