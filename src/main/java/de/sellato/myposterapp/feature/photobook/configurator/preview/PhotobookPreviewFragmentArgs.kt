/*
 * Carries the four navigation arguments of the photobook preview screen and converts them to and
 * from a Bundle or a SavedStateHandle, using the same string keys in both directions. The two
 * writers always store all four keys, and the two readers require all four keys to be present,
 * throwing IllegalArgumentException when one is missing, even for the nullable articleId and
 * entryType. The entryType value is stored as Parcelable or as Serializable, depending on which
 * interface PhotobookEntryType implements. If the type implements neither, every conversion throws
 * UnsupportedOperationException.
 */
package de.sellato.myposterapp.feature.photobook.configurator.preview

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.photobook.model.PhotobookEntryType
import java.io.Serializable

/**
 * configurationKey must be non-null, while articleId and entryType may hold null; all three keys
 * must still exist when reading back.
 */
data class PhotobookPreviewFragmentArgs(
  val configurationKey: String,
  val articleId: String?,
  val isEditMode: Boolean,
  val entryType: PhotobookEntryType?
) : NavArgs {
  @Suppress("CHECKRESULT")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("configurationKey", this.configurationKey)
    result.putString("articleId", this.articleId)
    result.putBoolean("isEditMode", this.isEditMode)
    // The check tests the class, not the value, so a null entryType still takes this branch and
    // writes the key with a null value, which keeps the key present for fromBundle. If the type
    // implemented both interfaces, Parcelable would win because it is tested first.
    if (Parcelable::class.java.isAssignableFrom(PhotobookEntryType::class.java)) {
      result.putParcelable("entryType", this.entryType as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(PhotobookEntryType::class.java)) {
      result.putSerializable("entryType", this.entryType as Serializable?)
    } else {
      // Reached only when PhotobookEntryType implements neither interface, in which case no Bundle
      // is returned at all.
      throw UnsupportedOperationException(PhotobookEntryType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  @Suppress("CHECKRESULT")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("configurationKey", this.configurationKey)
    result.set("articleId", this.articleId)
    result.set("isEditMode", this.isEditMode)
    // The branch order matches toBundle, so both containers hold entryType in the same form.
    if (Parcelable::class.java.isAssignableFrom(PhotobookEntryType::class.java)) {
      result.set("entryType", this.entryType as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(PhotobookEntryType::class.java)) {
      result.set("entryType", this.entryType as Serializable?)
    } else {
      throw UnsupportedOperationException(PhotobookEntryType::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PhotobookPreviewFragmentArgs {
      // Setting the class loader lets the Bundle unmarshal Parcelable values such as entryType
      // with this app's classes.
      bundle.setClassLoader(PhotobookPreviewFragmentArgs::class.java.classLoader)
      val __configurationKey : String?
      if (bundle.containsKey("configurationKey")) {
        __configurationKey = bundle.getString("configurationKey")
        // The key exists but maps to null; configurationKey is non-nullable, so this is rejected
        // rather than passed on.
        if (__configurationKey == null) {
          throw IllegalArgumentException("Argument \"configurationKey\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"configurationKey\" is missing and does not have an android:defaultValue")
      }
      val __articleId : String?
      if (bundle.containsKey("articleId")) {
        // A null articleId is accepted here; only a missing key is an error.
        __articleId = bundle.getString("articleId")
      } else {
        throw IllegalArgumentException("Required argument \"articleId\" is missing and does not have an android:defaultValue")
      }
      val __isEditMode : Boolean
      // The key is checked first because getBoolean returns false for an absent key, which would
      // hide a missing argument.
      if (bundle.containsKey("isEditMode")) {
        __isEditMode = bundle.getBoolean("isEditMode")
      } else {
        throw IllegalArgumentException("Required argument \"isEditMode\" is missing and does not have an android:defaultValue")
      }
      val __entryType : PhotobookEntryType?
      if (bundle.containsKey("entryType")) {
        if (Parcelable::class.java.isAssignableFrom(PhotobookEntryType::class.java) ||
            Serializable::class.java.isAssignableFrom(PhotobookEntryType::class.java)) {
          // Any stored value that is not a PhotobookEntryType fails this cast with
          // ClassCastException; a stored null becomes a null entryType.
          __entryType = bundle.get("entryType") as PhotobookEntryType?
        } else {
          throw UnsupportedOperationException(PhotobookEntryType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"entryType\" is missing and does not have an android:defaultValue")
      }
      return PhotobookPreviewFragmentArgs(__configurationKey, __articleId, __isEditMode, __entryType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PhotobookPreviewFragmentArgs {
      val __configurationKey : String?
      if (savedStateHandle.contains("configurationKey")) {
        __configurationKey = savedStateHandle["configurationKey"]
        if (__configurationKey == null) {
          throw IllegalArgumentException("Argument \"configurationKey\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"configurationKey\" is missing and does not have an android:defaultValue")
      }
      val __articleId : String?
      if (savedStateHandle.contains("articleId")) {
        __articleId = savedStateHandle["articleId"]
      } else {
        throw IllegalArgumentException("Required argument \"articleId\" is missing and does not have an android:defaultValue")
      }
      val __isEditMode : Boolean?
      if (savedStateHandle.contains("isEditMode")) {
        // The handle can hold a null Boolean, unlike Bundle.getBoolean, so null has to be rejected
        // explicitly below.
        __isEditMode = savedStateHandle["isEditMode"]
        if (__isEditMode == null) {
          throw IllegalArgumentException("Argument \"isEditMode\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isEditMode\" is missing and does not have an android:defaultValue")
      }
      val __entryType : PhotobookEntryType?
      if (savedStateHandle.contains("entryType")) {
        if (Parcelable::class.java.isAssignableFrom(PhotobookEntryType::class.java) ||
            Serializable::class.java.isAssignableFrom(PhotobookEntryType::class.java)) {
          // Unlike fromBundle, this path sets no class loader and reads the value through the
          // handle's typed get.
          __entryType = savedStateHandle["entryType"]
        } else {
          throw UnsupportedOperationException(PhotobookEntryType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"entryType\" is missing and does not have an android:defaultValue")
      }
      return PhotobookPreviewFragmentArgs(__configurationKey, __articleId, __isEditMode, __entryType)
    }
  }
}
