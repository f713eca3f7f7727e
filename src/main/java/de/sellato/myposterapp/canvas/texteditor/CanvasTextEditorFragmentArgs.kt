/*
 * Converts the canvas text editor screen's single required argument, stored under the key "data",
 * between a typed object and either a Bundle or a SavedStateHandle. toBundle and
 * toSavedStateHandle write the value, and fromBundle and fromSavedStateHandle read the same key
 * back, throwing if it is missing or null. Every type check tests the declared
 * CanvasTextEditorFragmentArgsData class rather than the instance. Each method therefore takes the
 * same branch on every call.
 */
package de.sellato.myposterapp.canvas.texteditor

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.datatransfer.CanvasTextEditorFragmentArgsData
import java.io.Serializable

data class CanvasTextEditorFragmentArgs(
  val data: CanvasTextEditorFragmentArgsData,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested before Serializable, so a data type that implements both is always
    // stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(CanvasTextEditorFragmentArgsData::class.java)) {
      result.putParcelable("data", this.data as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CanvasTextEditorFragmentArgsData::class.java)) {
      result.putSerializable("data", this.data as Serializable)
    } else {
      // This is reached only when the data class implements neither interface; because the test is
      // on the class, the call either always throws or never does.
      throw UnsupportedOperationException(CanvasTextEditorFragmentArgsData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(CanvasTextEditorFragmentArgsData::class.java)) {
      // The same Parcelable-first order as toBundle, so both containers hold the value in the same
      // form.
      result.set("data", this.data as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CanvasTextEditorFragmentArgsData::class.java)) {
      result.set("data", this.data as Serializable)
    } else {
      throw UnsupportedOperationException(CanvasTextEditorFragmentArgsData::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CanvasTextEditorFragmentArgs {
      // The class loader must be set before reading, so that an app-defined Parcelable under
      // "data" can be unmarshalled.
      bundle.setClassLoader(CanvasTextEditorFragmentArgs::class.java.classLoader)
      val __data : CanvasTextEditorFragmentArgsData?
      if (bundle.containsKey("data")) {
        if (Parcelable::class.java.isAssignableFrom(CanvasTextEditorFragmentArgsData::class.java) ||
            Serializable::class.java.isAssignableFrom(CanvasTextEditorFragmentArgsData::class.java)) {
          // Bundle.get returns an untyped value, so it is cast to the nullable type, and the null
          // check below decides whether the value is accepted.
          __data = bundle.get("data") as CanvasTextEditorFragmentArgsData?
        } else {
          throw UnsupportedOperationException(CanvasTextEditorFragmentArgsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The key can be present with an explicit null value; that case is rejected here,
        // separately from a missing key.
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        // With no default value to fall back on, a bundle without "data" cannot produce an
        // instance.
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return CanvasTextEditorFragmentArgs(__data)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CanvasTextEditorFragmentArgs {
      val __data : CanvasTextEditorFragmentArgsData?
      if (savedStateHandle.contains("data")) {
        if (Parcelable::class.java.isAssignableFrom(CanvasTextEditorFragmentArgsData::class.java) ||
            Serializable::class.java.isAssignableFrom(CanvasTextEditorFragmentArgsData::class.java)) {
          // The typed get performs the cast; a stored value of another type would fail at the
          // cast, not here.
          __data = savedStateHandle.get<CanvasTextEditorFragmentArgsData?>("data")
        } else {
          throw UnsupportedOperationException(CanvasTextEditorFragmentArgsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return CanvasTextEditorFragmentArgs(__data)
    }
  }
}
