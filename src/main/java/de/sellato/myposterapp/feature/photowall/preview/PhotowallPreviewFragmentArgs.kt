/*
 * Carries the preview screen's two required arguments, a photowall configuration and an edit-mode
 * flag, and moves them into and out of a Bundle or a SavedStateHandle under the keys
 * "configuration" and "isEditMode". Writers and readers must use these same keys; a read with
 * either key missing, or with a null configuration, throws IllegalArgumentException. The
 * configuration is stored as Parcelable when its class implements that interface, otherwise as
 * Serializable, and any other type throws UnsupportedOperationException. A round trip such as
 * toBundle then fromBundle therefore gives back both values.
 */
package de.sellato.myposterapp.feature.photowall.preview

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfiguration
import java.io.Serializable

data class PhotowallPreviewFragmentArgs(
  val configuration: PhotowallConfiguration,
  val isEditMode: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check is on the class, not the value, and Parcelable wins when both interfaces apply;
    // once a branch is chosen the cast cannot fail.
    if (Parcelable::class.java.isAssignableFrom(PhotowallConfiguration::class.java)) {
      result.putParcelable("configuration", this.configuration as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PhotowallConfiguration::class.java)) {
      result.putSerializable("configuration", this.configuration as Serializable)
    } else {
      throw UnsupportedOperationException(PhotowallConfiguration::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // Stored as a primitive boolean, so fromBundle can read it with getBoolean once the key is
    // present.
    result.putBoolean("isEditMode", this.isEditMode)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(PhotowallConfiguration::class.java)) {
      result.set("configuration", this.configuration as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PhotowallConfiguration::class.java)) {
      result.set("configuration", this.configuration as Serializable)
    } else {
      throw UnsupportedOperationException(PhotowallConfiguration::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("isEditMode", this.isEditMode)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PhotowallPreviewFragmentArgs {
      // Lets the bundle find the app's classes when it unpacks the stored configuration; without
      // it a Parcelable defined in this app may not be found.
      bundle.setClassLoader(PhotowallPreviewFragmentArgs::class.java.classLoader)
      val __configuration : PhotowallConfiguration?
      if (bundle.containsKey("configuration")) {
        if (Parcelable::class.java.isAssignableFrom(PhotowallConfiguration::class.java) ||
            Serializable::class.java.isAssignableFrom(PhotowallConfiguration::class.java)) {
          // The value comes back in whichever form was stored, so a plain get and cast covers both
          // the Parcelable and the Serializable case.
          __configuration = bundle.get("configuration") as PhotowallConfiguration?
        } else {
          throw UnsupportedOperationException(PhotowallConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__configuration == null) {
          throw IllegalArgumentException("Argument \"configuration\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"configuration\" is missing and does not have an android:defaultValue")
      }
      val __isEditMode : Boolean
      if (bundle.containsKey("isEditMode")) {
        // Presence is checked first because getBoolean returns false for a missing key instead of
        // failing.
        __isEditMode = bundle.getBoolean("isEditMode")
      } else {
        throw IllegalArgumentException("Required argument \"isEditMode\" is missing and does not have an android:defaultValue")
      }
      return PhotowallPreviewFragmentArgs(__configuration, __isEditMode)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PhotowallPreviewFragmentArgs {
      val __configuration : PhotowallConfiguration?
      if (savedStateHandle.contains("configuration")) {
        if (Parcelable::class.java.isAssignableFrom(PhotowallConfiguration::class.java) ||
            Serializable::class.java.isAssignableFrom(PhotowallConfiguration::class.java)) {
          __configuration = savedStateHandle.get<PhotowallConfiguration?>("configuration")
        } else {
          throw UnsupportedOperationException(PhotowallConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__configuration == null) {
          throw IllegalArgumentException("Argument \"configuration\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"configuration\" is missing and does not have an android:defaultValue")
      }
      // Read as a nullable Boolean because a SavedStateHandle can hold null under an existing key,
      // unlike the primitive read from a Bundle.
      val __isEditMode : Boolean?
      if (savedStateHandle.contains("isEditMode")) {
        __isEditMode = savedStateHandle["isEditMode"]
        if (__isEditMode == null) {
          throw IllegalArgumentException("Argument \"isEditMode\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isEditMode\" is missing and does not have an android:defaultValue")
      }
      return PhotowallPreviewFragmentArgs(__configuration, __isEditMode)
    }
  }
}
