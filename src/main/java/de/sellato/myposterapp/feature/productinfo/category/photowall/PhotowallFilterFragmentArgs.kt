/*
 * Carries a single required PhotowallFilter under the key "filter" and converts it to and from a
 * Bundle or a SavedStateHandle. Writing prefers Parcelable over Serializable and throws
 * UnsupportedOperationException if the filter class is neither. Reading checks, in order, that the
 * key is present, that the type is supported and that the value is non-null. A missing key and a
 * null value both throw IllegalArgumentException.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallFilter
import java.io.Serializable

data class PhotowallFilterFragmentArgs(
  val filter: PhotowallFilter
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a class that is both Parcelable and Serializable is stored
    // as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(PhotowallFilter::class.java)) {
      result.putParcelable("filter", this.filter as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PhotowallFilter::class.java)) {
      result.putSerializable("filter", this.filter as Serializable)
    } else {
      throw UnsupportedOperationException(PhotowallFilter::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    // Uses the same type preference as toBundle, so both forms hold the filter the same way.
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(PhotowallFilter::class.java)) {
      result.set("filter", this.filter as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PhotowallFilter::class.java)) {
      result.set("filter", this.filter as Serializable)
    } else {
      throw UnsupportedOperationException(PhotowallFilter::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PhotowallFilterFragmentArgs {
      // Sets the class loader so the Bundle can rebuild the filter class when it unmarshals the
      // value.
      bundle.classLoader = PhotowallFilterFragmentArgs::class.java.classLoader
      val __filter : PhotowallFilter?
      if (bundle.containsKey("filter")) {
        if (Parcelable::class.java.isAssignableFrom(PhotowallFilter::class.java) ||
            Serializable::class.java.isAssignableFrom(PhotowallFilter::class.java)) {
          // The nullable cast lets a stored null through to the check below. A value of another
          // type fails the cast with ClassCastException.
          __filter = bundle.get("filter") as PhotowallFilter?
        } else {
          throw UnsupportedOperationException(PhotowallFilter::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Rejects a key that exists but holds null, because the filter property is non-null.
        if (__filter == null) {
          throw IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue")
      }
      return PhotowallFilterFragmentArgs(__filter)
    }

    /**
     * Same checks as fromBundle, but it reads through the handle's typed get and sets no class
     * loader.
     */
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        PhotowallFilterFragmentArgs {
      val __filter : PhotowallFilter?
      if (savedStateHandle.contains("filter")) {
        if (Parcelable::class.java.isAssignableFrom(PhotowallFilter::class.java) ||
            Serializable::class.java.isAssignableFrom(PhotowallFilter::class.java)) {
          __filter = savedStateHandle.get<PhotowallFilter?>("filter")
        } else {
          throw UnsupportedOperationException(PhotowallFilter::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__filter == null) {
          throw IllegalArgumentException("Argument \"filter\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"filter\" is missing and does not have an android:defaultValue")
      }
      return PhotowallFilterFragmentArgs(__filter)
    }
  }
}
