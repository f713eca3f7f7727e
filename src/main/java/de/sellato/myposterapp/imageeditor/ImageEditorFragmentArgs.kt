/*
 * Holds the image editor's navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle. toBundle and toSavedStateHandle write the properties under fixed string keys,
 * and fromBundle and fromSavedStateHandle read the same keys back, so renaming a key means
 * changing it in all four methods. On read, dataKey, mode and imagePickerColor are required and
 * throw IllegalArgumentException when absent, while the rest fall back to the constructor's
 * defaults. Object values are stored as Parcelable or Serializable, chosen at runtime by which
 * interface their class implements.
 */
package de.sellato.myposterapp.imageeditor

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorSingleConfiguration
import java.io.Serializable

/**
 * imagePickerColor is required but is the third constructor parameter, so both factory methods
 * pass it third, ahead of the defaulted values. The defaults here (0, null, 0, false, true) must
 * stay equal to the fallbacks used when a key is missing on read.
 */
data class ImageEditorFragmentArgs(
  val dataKey: String,
  val mode: ImageEditorMode,
  val imagePickerColor: Int,
  val selectedItemPosition: Int = 0,
  val singleConfig: ImageEditorSingleConfiguration? = null,
  val globalRotations: Int = 0,
  val setInstanceNumberForNewImages: Boolean = false,
  val addToImagePoolIfChanged: Boolean = true
) : NavArgs {
  @Suppress("CHANGING_ARGUMENTS_EXECUTION_ORDER_FOR_NAMED_VARARGS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("dataKey", this.dataKey)
    // Parcelable is tested first, so a type implementing both interfaces is stored as Parcelable.
    // A type implementing neither reaches the throw, so the required mode is never silently left
    // out.
    if (Parcelable::class.java.isAssignableFrom(ImageEditorMode::class.java)) {
      result.putParcelable("mode", this.mode as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ImageEditorMode::class.java)) {
      result.putSerializable("mode", this.mode as Serializable)
    } else {
      throw UnsupportedOperationException(ImageEditorMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putInt("selectedItemPosition", this.selectedItemPosition)
    // There is no else branch here: if the type is neither Parcelable nor Serializable, the key is
    // not written and fromBundle falls back to null. A null singleConfig is still written as a
    // present key holding null.
    if (Parcelable::class.java.isAssignableFrom(ImageEditorSingleConfiguration::class.java)) {
      result.putParcelable("singleConfig", this.singleConfig as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ImageEditorSingleConfiguration::class.java)) {
      result.putSerializable("singleConfig", this.singleConfig as Serializable?)
    }
    result.putInt("globalRotations", this.globalRotations)
    result.putBoolean("setInstanceNumberForNewImages", this.setInstanceNumberForNewImages)
    result.putBoolean("addToImagePoolIfChanged", this.addToImagePoolIfChanged)
    result.putInt("imagePickerColor", this.imagePickerColor)
    return result
  }

  /**
   * Mirrors toBundle key for key, so values written here are read back by fromSavedStateHandle
   * with the same names and defaults.
   */
  @Suppress("CHANGING_ARGUMENTS_EXECUTION_ORDER_FOR_NAMED_VARARGS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("dataKey", this.dataKey)
    if (Parcelable::class.java.isAssignableFrom(ImageEditorMode::class.java)) {
      result.set("mode", this.mode as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ImageEditorMode::class.java)) {
      result.set("mode", this.mode as Serializable)
    } else {
      throw UnsupportedOperationException(ImageEditorMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("selectedItemPosition", this.selectedItemPosition)
    if (Parcelable::class.java.isAssignableFrom(ImageEditorSingleConfiguration::class.java)) {
      result.set("singleConfig", this.singleConfig as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(ImageEditorSingleConfiguration::class.java)) {
      result.set("singleConfig", this.singleConfig as Serializable?)
    }
    result.set("globalRotations", this.globalRotations)
    result.set("setInstanceNumberForNewImages", this.setInstanceNumberForNewImages)
    result.set("addToImagePoolIfChanged", this.addToImagePoolIfChanged)
    result.set("imagePickerColor", this.imagePickerColor)
    return result
  }

  companion object {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    @JvmStatic
    fun fromBundle(bundle: Bundle): ImageEditorFragmentArgs {
      // Bundle.get unparcels values on demand, and this loader lets it find app classes such as a
      // Parcelable mode or singleConfig instead of relying on the framework default.
      bundle.setClassLoader(ImageEditorFragmentArgs::class.java.classLoader)
      val __dataKey : String?
      if (bundle.containsKey("dataKey")) {
        // A present key holding null is rejected with its own message, separate from the
        // missing-key case below.
        __dataKey = bundle.getString("dataKey")
        if (__dataKey == null) {
          throw IllegalArgumentException("Argument \"dataKey\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"dataKey\" is missing and does not have an android:defaultValue")
      }
      val __mode : ImageEditorMode?
      if (bundle.containsKey("mode")) {
        if (Parcelable::class.java.isAssignableFrom(ImageEditorMode::class.java) ||
            Serializable::class.java.isAssignableFrom(ImageEditorMode::class.java)) {
          // The untyped Bundle.get is deprecated, hence the DEPRECATION suppression. The cast is
          // to the nullable type, so a stored null reaches the explicit check below instead of
          // failing in the cast.
          __mode = bundle.get("mode") as ImageEditorMode?
        } else {
          throw UnsupportedOperationException(ImageEditorMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__mode == null) {
          throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
      }
      val __selectedItemPosition : Int
      if (bundle.containsKey("selectedItemPosition")) {
        // Bundle.getInt cannot yield null. A key present with a non-int value reads as 0, the same
        // result as an absent key.
        __selectedItemPosition = bundle.getInt("selectedItemPosition")
      } else {
        __selectedItemPosition = 0
      }
      val __singleConfig : ImageEditorSingleConfiguration?
      if (bundle.containsKey("singleConfig")) {
        if (Parcelable::class.java.isAssignableFrom(ImageEditorSingleConfiguration::class.java) ||
            Serializable::class.java.isAssignableFrom(ImageEditorSingleConfiguration::class.java)) {
          // singleConfig is nullable, so a present key holding null is accepted and passed on as
          // null.
          __singleConfig = bundle.get("singleConfig") as ImageEditorSingleConfiguration?
        } else {
          throw UnsupportedOperationException(ImageEditorSingleConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __singleConfig = null
      }
      val __globalRotations : Int
      if (bundle.containsKey("globalRotations")) {
        __globalRotations = bundle.getInt("globalRotations")
      } else {
        __globalRotations = 0
      }
      val __setInstanceNumberForNewImages : Boolean
      if (bundle.containsKey("setInstanceNumberForNewImages")) {
        __setInstanceNumberForNewImages = bundle.getBoolean("setInstanceNumberForNewImages")
      } else {
        __setInstanceNumberForNewImages = false
      }
      val __addToImagePoolIfChanged : Boolean
      if (bundle.containsKey("addToImagePoolIfChanged")) {
        __addToImagePoolIfChanged = bundle.getBoolean("addToImagePoolIfChanged")
      } else {
        __addToImagePoolIfChanged = true
      }
      val __imagePickerColor : Int
      if (bundle.containsKey("imagePickerColor")) {
        __imagePickerColor = bundle.getInt("imagePickerColor")
      } else {
        // Unlike the optional values above, imagePickerColor has no fallback, so a Bundle lacking
        // it fails even when every other key is present.
        throw IllegalArgumentException("Required argument \"imagePickerColor\" is missing and does not have an android:defaultValue")
      }
      // Arguments are positional and follow constructor order, with imagePickerColor third;
      // swapping it with selectedItemPosition would still compile, since both are Int.
      return ImageEditorFragmentArgs(__dataKey, __mode, __imagePickerColor, __selectedItemPosition,
          __singleConfig, __globalRotations, __setInstanceNumberForNewImages, __addToImagePoolIfChanged)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ImageEditorFragmentArgs {
      // SavedStateHandle's indexed get returns a nullable value whose type is inferred from the
      // declared val. Because of that, even the Int and Boolean entries below can come back null
      // and are checked one by one.
      val __dataKey : String?
      if (savedStateHandle.contains("dataKey")) {
        __dataKey = savedStateHandle["dataKey"]
        if (__dataKey == null) {
          throw IllegalArgumentException("Argument \"dataKey\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"dataKey\" is missing and does not have an android:defaultValue")
      }
      val __mode : ImageEditorMode?
      if (savedStateHandle.contains("mode")) {
        if (Parcelable::class.java.isAssignableFrom(ImageEditorMode::class.java) ||
            Serializable::class.java.isAssignableFrom(ImageEditorMode::class.java)) {
          __mode = savedStateHandle["mode"]
        } else {
          throw UnsupportedOperationException(ImageEditorMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__mode == null) {
          throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
      }
      val __selectedItemPosition : Int?
      if (savedStateHandle.contains("selectedItemPosition")) {
        // A handle holding selectedItemPosition set to null throws here, whereas a handle without
        // the key at all yields 0.
        __selectedItemPosition = savedStateHandle["selectedItemPosition"]
        if (__selectedItemPosition == null) {
          throw IllegalArgumentException("Argument \"selectedItemPosition\" of type integer does not support null values")
        }
      } else {
        __selectedItemPosition = 0
      }
      val __singleConfig : ImageEditorSingleConfiguration?
      if (savedStateHandle.contains("singleConfig")) {
        if (Parcelable::class.java.isAssignableFrom(ImageEditorSingleConfiguration::class.java) ||
            Serializable::class.java.isAssignableFrom(ImageEditorSingleConfiguration::class.java)) {
          // The element type is inferred from __singleConfig, and a stored null is accepted
          // because the property is nullable.
          __singleConfig = savedStateHandle["singleConfig"]
        } else {
          throw UnsupportedOperationException(ImageEditorSingleConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __singleConfig = null
      }
      val __globalRotations : Int?
      if (savedStateHandle.contains("globalRotations")) {
        // The same three-way pattern repeats for each primitive: an absent key gives the default,
        // a present null throws, and any other value is used as is.
        __globalRotations = savedStateHandle["globalRotations"]
        if (__globalRotations == null) {
          throw IllegalArgumentException("Argument \"globalRotations\" of type integer does not support null values")
        }
      } else {
        __globalRotations = 0
      }
      val __setInstanceNumberForNewImages : Boolean?
      if (savedStateHandle.contains("setInstanceNumberForNewImages")) {
        __setInstanceNumberForNewImages = savedStateHandle["setInstanceNumberForNewImages"]
        if (__setInstanceNumberForNewImages == null) {
          throw IllegalArgumentException("Argument \"setInstanceNumberForNewImages\" of type boolean does not support null values")
        }
      } else {
        __setInstanceNumberForNewImages = false
      }
      val __addToImagePoolIfChanged : Boolean?
      if (savedStateHandle.contains("addToImagePoolIfChanged")) {
        __addToImagePoolIfChanged = savedStateHandle["addToImagePoolIfChanged"]
        if (__addToImagePoolIfChanged == null) {
          throw IllegalArgumentException("Argument \"addToImagePoolIfChanged\" of type boolean does not support null values")
        }
      } else {
        __addToImagePoolIfChanged = true
      }
      val __imagePickerColor : Int?
      if (savedStateHandle.contains("imagePickerColor")) {
        // Required like dataKey and mode. Here, though, a present null gets the integer-specific
        // message, while an absent key gets the missing-argument message.
        __imagePickerColor = savedStateHandle["imagePickerColor"]
        if (__imagePickerColor == null) {
          throw IllegalArgumentException("Argument \"imagePickerColor\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"imagePickerColor\" is missing and does not have an android:defaultValue")
      }
      // Same positional order as in fromBundle, so both factory methods build equal objects from
      // equivalent inputs.
      return ImageEditorFragmentArgs(__dataKey, __mode,  __imagePickerColor,
          __selectedItemPosition, __singleConfig, __globalRotations, __setInstanceNumberForNewImages,
          __addToImagePoolIfChanged)
    }
  }
}
