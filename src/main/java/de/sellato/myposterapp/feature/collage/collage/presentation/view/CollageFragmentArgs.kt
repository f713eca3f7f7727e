/*
 * Holds the collage screen's single required navigation argument and moves it in and out of a
 * Bundle or a SavedStateHandle under the key "data". Every path checks at runtime whether
 * CollageFragmentArgsData is Parcelable or Serializable, then stores or reads it through the
 * matching call. Otherwise it throws UnsupportedOperationException. Both readers throw
 * IllegalArgumentException when the key is absent or maps to null. This makes fromBundle the
 * inverse of toBundle and fromSavedStateHandle the inverse of toSavedStateHandle.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import de.sellato.myposterapp.datatransfer.collage.CollageFragmentArgsData

import java.io.Serializable

data class CollageFragmentArgs(
  val `data`: CollageFragmentArgsData,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(CollageFragmentArgsData::class.java)) {
      result.putParcelable("data", this.`data` as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CollageFragmentArgsData::class.java)) {
      result.putSerializable("data", this.`data` as Serializable)
    } else {
      throw UnsupportedOperationException(CollageFragmentArgsData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  /**
   * Uses the same key and the same check order as toBundle, so fromSavedStateHandle reads back
   * exactly this entry.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(CollageFragmentArgsData::class.java)) {
      result.set("data", this.`data` as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CollageFragmentArgsData::class.java)) {
      result.set("data", this.`data` as Serializable)
    } else {
      throw UnsupportedOperationException(CollageFragmentArgsData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    @SuppressLint(*["BanParcelableUsage", "BanParcelableUsage"])
    fun fromBundle(bundle: Bundle): CollageFragmentArgs {
      // Without the app's class loader, the Bundle could fail to unparcel the app's own classes.
      bundle.setClassLoader(CollageFragmentArgs::class.java.classLoader)
      val __data : CollageFragmentArgsData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(CollageFragmentArgsData::class.java) ||
            Serializable::class.java.isAssignableFrom(CollageFragmentArgsData::class.java)) {
          // Cast to a nullable type so that a stored null reaches the check below with a clear
          // message; a value of another type fails the cast instead.
          __data = bundle.get("data") as CollageFragmentArgsData?
        } else {
          throw UnsupportedOperationException(CollageFragmentArgsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        // A missing key and a null value are reported separately, although both end in
        // IllegalArgumentException.
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return CollageFragmentArgs(__data)
    }

    @JvmStatic
    @SuppressLint(*["BanParcelableUsage", "BanParcelableUsage"])
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CollageFragmentArgs {
      // Unlike fromBundle, no class loader is set; the value is taken straight from the handle.
      val __data : CollageFragmentArgsData?
      if (savedStateHandle.contains("data")) {
        if (Parcelable::class.java.isAssignableFrom(CollageFragmentArgsData::class.java) ||
            Serializable::class.java.isAssignableFrom(CollageFragmentArgsData::class.java)) {
          // Same nullable cast as in fromBundle; the null check that follows rejects an entry
          // stored as null.
          __data = savedStateHandle.get("data") as CollageFragmentArgsData?
        } else {
          throw UnsupportedOperationException(CollageFragmentArgsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return CollageFragmentArgs(__data)
    }
  }
}
