/*
 * Carries the arguments for opening the configurator screen: optional material, option, format,
 * frame type, mat type and mat size preselections, an image, a product id and a frame-only flag.
 * Each field is written to and read from either a Bundle or a SavedStateHandle under the same
 * string keys, so either pair of methods restores an equal instance. On read, a missing key falls
 * back to the constructor default: null for the strings and the image, -1 for the mat size and
 * false for the flag. The image goes in as Parcelable or Serializable, depending on which of the
 * two the Image class implements.
 */
package de.sellato.myposterapp.feature.configurator.view

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.core.model.domain.image.Image
import java.io.Serializable

/**
 * The defaults here must match the fallbacks in both factory methods, or an instance built
 * directly would differ from one read back from a Bundle or SavedStateHandle that lacks the key.
 */
data class ConfiguratorFragmentArgs(
  val preSelectedMaterialType: String? = null,
  val preSelectedOptionType: String? = null,
  val preSelectedFormatType: String? = null,
  val preSelectedFrameTypeType: String? = null,
  val preSelectedMatType: String? = null,
  val preSelectedMatSize: Int = -1,
  val image: Image? = null,
  val productId: String? = null,
  val frameOnlyMode: Boolean = false,
) : NavArgs {
  /**
   * Writes every key, including null strings, so containsKey is true for them when fromBundle
   * reads them back, and the stored null is returned.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("preSelectedMaterialType", this.preSelectedMaterialType)
    result.putString("preSelectedOptionType", this.preSelectedOptionType)
    result.putString("preSelectedFormatType", this.preSelectedFormatType)
    result.putString("preSelectedFrameTypeType", this.preSelectedFrameTypeType)
    result.putString("preSelectedMatType", this.preSelectedMatType)
    result.putInt("preSelectedMatSize", this.preSelectedMatSize)
    // The test is on the Image class, not the instance, so the same branch is taken on every call.
    // A null image is still stored under "image". If Image implements neither interface, no
    // "image" key is written, and fromBundle then returns a null image.
    if (Parcelable::class.java.isAssignableFrom(Image::class.java)) {
      result.putParcelable("image", this.image as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Image::class.java)) {
      result.putSerializable("image", this.image as Serializable?)
    }
    result.putString("productId", this.productId)
    result.putBoolean("frameOnlyMode", this.frameOnlyMode)
    return result
  }

  /**
   * Mirrors toBundle key for key, so fromSavedStateHandle rebuilds the same values.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("preSelectedMaterialType", this.preSelectedMaterialType)
    result.set("preSelectedOptionType", this.preSelectedOptionType)
    result.set("preSelectedFormatType", this.preSelectedFormatType)
    result.set("preSelectedFrameTypeType", this.preSelectedFrameTypeType)
    result.set("preSelectedMatType", this.preSelectedMatType)
    result.set("preSelectedMatSize", this.preSelectedMatSize)
    if (Parcelable::class.java.isAssignableFrom(Image::class.java)) {
      result.set("image", this.image as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Image::class.java)) {
      result.set("image", this.image as Serializable?)
    }
    result.set("productId", this.productId)
    result.set("frameOnlyMode", this.frameOnlyMode)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ConfiguratorFragmentArgs {
      // Setting the class loader before any read lets a Parcelable Image be unmarshalled with this
      // app's classes; without it, reading a custom Parcelable from a Bundle can fail with a
      // class-not-found error.
      bundle.setClassLoader(ConfiguratorFragmentArgs::class.java.classLoader)
      val __preSelectedMaterialType : String?
      if (bundle.containsKey("preSelectedMaterialType")) {
        __preSelectedMaterialType = bundle.getString("preSelectedMaterialType")
      } else {
        __preSelectedMaterialType = null
      }
      val __preSelectedOptionType : String?
      if (bundle.containsKey("preSelectedOptionType")) {
        __preSelectedOptionType = bundle.getString("preSelectedOptionType")
      } else {
        __preSelectedOptionType = null
      }
      val __preSelectedFormatType : String?
      if (bundle.containsKey("preSelectedFormatType")) {
        __preSelectedFormatType = bundle.getString("preSelectedFormatType")
      } else {
        __preSelectedFormatType = null
      }
      val __preSelectedFrameTypeType : String?
      if (bundle.containsKey("preSelectedFrameTypeType")) {
        __preSelectedFrameTypeType = bundle.getString("preSelectedFrameTypeType")
      } else {
        __preSelectedFrameTypeType = null
      }
      val __preSelectedMatType : String?
      if (bundle.containsKey("preSelectedMatType")) {
        __preSelectedMatType = bundle.getString("preSelectedMatType")
      } else {
        __preSelectedMatType = null
      }
      val __preSelectedMatSize : Int
      // For example, a Bundle without "preSelectedMatSize" gives -1, while one holding 3 gives 3.
      if (bundle.containsKey("preSelectedMatSize")) {
        __preSelectedMatSize = bundle.getInt("preSelectedMatSize")
      } else {
        __preSelectedMatSize = -1
      }
      val __image : Image?
      if (bundle.containsKey("image")) {
        // The exception is thrown only when an "image" key is present and Image implements neither
        // interface. An absent key still yields null.
        if (Parcelable::class.java.isAssignableFrom(Image::class.java) ||
            Serializable::class.java.isAssignableFrom(Image::class.java)) {
          // bundle.get returns an untyped value, and the cast accepts null. A stored value of
          // another type fails here with a ClassCastException.
          __image = bundle.get("image") as Image?
        } else {
          throw UnsupportedOperationException(Image::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __image = null
      }
      val __productId : String?
      if (bundle.containsKey("productId")) {
        __productId = bundle.getString("productId")
      } else {
        __productId = null
      }
      val __frameOnlyMode : Boolean
      if (bundle.containsKey("frameOnlyMode")) {
        __frameOnlyMode = bundle.getBoolean("frameOnlyMode")
      } else {
        __frameOnlyMode = false
      }
      return ConfiguratorFragmentArgs(__preSelectedMaterialType, __preSelectedOptionType,
          __preSelectedFormatType, __preSelectedFrameTypeType, __preSelectedMatType,
          __preSelectedMatSize, __image, __productId, __frameOnlyMode)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ConfiguratorFragmentArgs {
      val __preSelectedMaterialType : String?
      if (savedStateHandle.contains("preSelectedMaterialType")) {
        __preSelectedMaterialType = savedStateHandle["preSelectedMaterialType"]
      } else {
        __preSelectedMaterialType = null
      }
      val __preSelectedOptionType : String?
      if (savedStateHandle.contains("preSelectedOptionType")) {
        __preSelectedOptionType = savedStateHandle["preSelectedOptionType"]
      } else {
        __preSelectedOptionType = null
      }
      val __preSelectedFormatType : String?
      if (savedStateHandle.contains("preSelectedFormatType")) {
        __preSelectedFormatType = savedStateHandle["preSelectedFormatType"]
      } else {
        __preSelectedFormatType = null
      }
      val __preSelectedFrameTypeType : String?
      if (savedStateHandle.contains("preSelectedFrameTypeType")) {
        __preSelectedFrameTypeType = savedStateHandle["preSelectedFrameTypeType"]
      } else {
        __preSelectedFrameTypeType = null
      }
      val __preSelectedMatType : String?
      if (savedStateHandle.contains("preSelectedMatType")) {
        __preSelectedMatType = savedStateHandle["preSelectedMatType"]
      } else {
        __preSelectedMatType = null
      }
      // A present key with a null value throws, while an absent key gives -1. For example,
      // set("preSelectedMatSize", null) makes this method throw instead of returning -1.
      val __preSelectedMatSize : Int?
      if (savedStateHandle.contains("preSelectedMatSize")) {
        __preSelectedMatSize = savedStateHandle["preSelectedMatSize"]
        if (__preSelectedMatSize == null) {
          throw IllegalArgumentException("Argument \"preSelectedMatSize\" of type integer does not support null values")
        }
      } else {
        __preSelectedMatSize = -1
      }
      val __image : Image?
      if (savedStateHandle.contains("image")) {
        if (Parcelable::class.java.isAssignableFrom(Image::class.java) ||
            Serializable::class.java.isAssignableFrom(Image::class.java)) {
          // The typed get casts the stored value to Image? without a check at this point. A value
          // of the wrong type surfaces later, where the field is used.
          __image = savedStateHandle["image"]
        } else {
          throw UnsupportedOperationException(Image::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __image = null
      }
      val __productId : String?
      if (savedStateHandle.contains("productId")) {
        __productId = savedStateHandle["productId"]
      } else {
        __productId = null
      }
      val __frameOnlyMode : Boolean?
      if (savedStateHandle.contains("frameOnlyMode")) {
        __frameOnlyMode = savedStateHandle["frameOnlyMode"]
        // As with the mat size, an explicitly stored null is rejected rather than turned into
        // false.
        if (__frameOnlyMode == null) {
          throw IllegalArgumentException("Argument \"frameOnlyMode\" of type boolean does not support null values")
        }
      } else {
        __frameOnlyMode = false
      }
      // The arguments are positional, so their order must follow the constructor's parameter
      // order. Swapping two of the string arguments would compile without error and silently mix
      // up the preselections.
      return ConfiguratorFragmentArgs(__preSelectedMaterialType, __preSelectedOptionType,
          __preSelectedFormatType, __preSelectedFrameTypeType, __preSelectedMatType,
          __preSelectedMatSize, __image, __productId, __frameOnlyMode)
    }
  }
}
