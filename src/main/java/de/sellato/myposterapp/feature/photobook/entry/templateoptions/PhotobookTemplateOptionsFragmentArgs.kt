/*
 * Holds the one required navigation argument, `data`, for the template options screen and converts
 * it to and from a Bundle or a SavedStateHandle under the key "data". How the value is stored
 * depends on runtime class checks on the args data type: Parcelable is tried first, then
 * Serializable. A type that is neither raises UnsupportedOperationException. When reading, a
 * missing key or a null value raises IllegalArgumentException, so a successfully built instance
 * always holds a non-null value.
 */
package de.sellato.myposterapp.feature.photobook.entry.templateoptions

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOptionsFragmentArgsData
import java.io.Serializable

data class PhotobookTemplateOptionsFragmentArgs(
  val data: PhotobookTemplateOptionsFragmentArgsData
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked before Serializable, so a type that implements both is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(PhotobookTemplateOptionsFragmentArgsData::class.java)) {
      result.putParcelable("data", this.data as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PhotobookTemplateOptionsFragmentArgsData::class.java)) {
      result.putSerializable("data", this.data as Serializable)
    } else {
      throw UnsupportedOperationException(PhotobookTemplateOptionsFragmentArgsData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(PhotobookTemplateOptionsFragmentArgsData::class.java)) {
      result.set("data", this.data as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PhotobookTemplateOptionsFragmentArgsData::class.java)) {
      result.set("data", this.data as Serializable)
    } else {
      throw UnsupportedOperationException(PhotobookTemplateOptionsFragmentArgsData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PhotobookTemplateOptionsFragmentArgs {
      // Setting the class loader lets the stored Parcelable be unmarshalled into the app's own
      // classes.
      bundle.setClassLoader(PhotobookTemplateOptionsFragmentArgs::class.java.classLoader)
      val __data : PhotobookTemplateOptionsFragmentArgsData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(PhotobookTemplateOptionsFragmentArgsData::class.java) ||
            Serializable::class.java.isAssignableFrom(PhotobookTemplateOptionsFragmentArgsData::class.java)) {
          // Either storage form is read back with the same get-and-cast, because the value's
          // stored class already matches the data type.
          __data = bundle.get("data") as PhotobookTemplateOptionsFragmentArgsData?
        } else {
          throw UnsupportedOperationException(PhotobookTemplateOptionsFragmentArgsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected here. A missing key is rejected
        // separately below, with a different message.
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      // Reaching this line means __data is non-null, because every null or missing case has
      // already thrown.
      return PhotobookTemplateOptionsFragmentArgs(__data)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        PhotobookTemplateOptionsFragmentArgs {
      val __data : PhotobookTemplateOptionsFragmentArgsData?
      if (savedStateHandle.contains("data")) {
        if (Parcelable::class.java.isAssignableFrom(PhotobookTemplateOptionsFragmentArgsData::class.java) ||
            Serializable::class.java.isAssignableFrom(PhotobookTemplateOptionsFragmentArgsData::class.java)) {
          // Unlike fromBundle, no class loader is set here; the value is read straight from the
          // handle.
          __data = savedStateHandle.get<PhotobookTemplateOptionsFragmentArgsData?>("data")
        } else {
          throw UnsupportedOperationException(PhotobookTemplateOptionsFragmentArgsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Keeps the same non-null rule as fromBundle; only the wording of the message differs, as
        // it has no trailing period.
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      // Returns an instance equal to the one that was saved, because this is a data class compared
      // by its `data` value.
      return PhotobookTemplateOptionsFragmentArgs(__data)
    }
  }
}
