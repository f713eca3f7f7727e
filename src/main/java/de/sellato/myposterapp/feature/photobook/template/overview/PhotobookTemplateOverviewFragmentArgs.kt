/*
 * Holds the single required navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "data". The storage form depends on whether the data class is
 * Parcelable or Serializable. If it is neither, every conversion throws
 * UnsupportedOperationException. When reading, a missing key or a null value is rejected with
 * IllegalArgumentException, so a constructed instance always has non-null data.
 */
package de.sellato.myposterapp.feature.photobook.template.overview

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import java.io.Serializable

public data class PhotobookTemplateOverviewFragmentArgs(
  public val `data`: PhotobookTemplateOverviewFragmentArgsData
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both interfaces is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(PhotobookTemplateOverviewFragmentArgsData::class.java)) {
      result.putParcelable("data", this.`data` as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PhotobookTemplateOverviewFragmentArgsData::class.java)) {
      result.putSerializable("data", this.`data` as Serializable)
    } else {
      throw UnsupportedOperationException(PhotobookTemplateOverviewFragmentArgsData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(PhotobookTemplateOverviewFragmentArgsData::class.java)) {
      result.set("data", this.`data` as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PhotobookTemplateOverviewFragmentArgsData::class.java)) {
      result.set("data", this.`data` as Serializable)
    } else {
      throw UnsupportedOperationException(PhotobookTemplateOverviewFragmentArgsData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PhotobookTemplateOverviewFragmentArgs {
      // The class loader must be set before reading so the bundle can unmarshal the app's own data
      // class.
      bundle.setClassLoader(PhotobookTemplateOverviewFragmentArgs::class.java.classLoader)
      val __data : PhotobookTemplateOverviewFragmentArgsData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(PhotobookTemplateOverviewFragmentArgsData::class.java) ||
            Serializable::class.java.isAssignableFrom(PhotobookTemplateOverviewFragmentArgsData::class.java)) {
          // The value is cast without a type check, so a stored object of some other class makes
          // this cast throw ClassCastException.
          __data = bundle.get("data") as PhotobookTemplateOverviewFragmentArgsData?
        } else {
          throw UnsupportedOperationException(PhotobookTemplateOverviewFragmentArgsData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key can be present with a null value, which is refused here because the property is
        // non-null.
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        // There is no default value, so a bundle without "data" cannot produce arguments.
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return PhotobookTemplateOverviewFragmentArgs(__data)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PhotobookTemplateOverviewFragmentArgs {
      // Unlike fromBundle, this path sets no class loader and reads the value through the handle's
      // generic get.
      val __data : PhotobookTemplateOverviewFragmentArgsData?
      if (savedStateHandle.contains("data")) {
        if (Parcelable::class.java.isAssignableFrom(PhotobookTemplateOverviewFragmentArgsData::class.java) ||
            Serializable::class.java.isAssignableFrom(PhotobookTemplateOverviewFragmentArgsData::class.java)) {
          __data = savedStateHandle.get<PhotobookTemplateOverviewFragmentArgsData?>("data")
        } else {
          throw UnsupportedOperationException(PhotobookTemplateOverviewFragmentArgsData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__data == null) {
          // A null value stored under "data" is rejected here as well, matching fromBundle.
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return PhotobookTemplateOverviewFragmentArgs(__data)
    }
  }
}
