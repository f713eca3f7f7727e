/*
 * Wraps the single navigation argument, a CardProductDetailArgsData, and moves it into or out of a
 * Bundle or SavedStateHandle under the key "data". Both readers throw IllegalArgumentException if
 * the key is absent or its value is null.
 */
package de.sellato.myposterapp.feature.card.productdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.datatransfer.card.CardProductDetailArgsData
import java.io.Serializable

data class CardProductDetailFragmentArgs(val `data`: CardProductDetailArgsData) : NavArgs {

  /**
   * The key must match the one read back in fromBundle and fromSavedStateHandle.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putParcelable("data", this.data)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("data", this.data)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CardProductDetailFragmentArgs {
      // The class loader is set before the bundle is read so that CardProductDetailArgsData can be
      // unparcelled from this app's classes.
      bundle.setClassLoader(CardProductDetailFragmentArgs::class.java.classLoader)
      val __data : CardProductDetailArgsData?
      if (bundle.containsKey("data")) {
        // The type is checked at run time. If it is neither Parcelable nor Serializable,
        // UnsupportedOperationException is thrown before any value is read.
        if (Parcelable::class.java.isAssignableFrom(CardProductDetailArgsData::class.java) ||
            Serializable::class.java.isAssignableFrom(CardProductDetailArgsData::class.java)) {
          __data = bundle.get("data") as CardProductDetailArgsData?
        } else {
          throw UnsupportedOperationException(CardProductDetailArgsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, only with a
        // different message.
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return CardProductDetailFragmentArgs(__data)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CardProductDetailFragmentArgs {
      val __data : CardProductDetailArgsData?
      if (savedStateHandle.contains("data")) {
        // There is no Parcelable or Serializable check here, unlike fromBundle. The value is read
        // back with the type declared for __data.
        __data = savedStateHandle["data"]
        if (__data == null) {
          throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
      }
      return CardProductDetailFragmentArgs(__data)
    }
  }
}
