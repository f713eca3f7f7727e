/*
 * Carries the single required productTileId navigation argument and converts it to and from a
 * Bundle or a SavedStateHandle under the same key; both readers throw IllegalArgumentException
 * when the key is absent or its value is null.
 */
package de.sellato.myposterapp.feature.card.themes

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CardThemesFragmentArgs(val productTileId: String) : NavArgs {

  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("productTileId", this.productTileId)
    return result
  }


  /**
   * Builds a fresh handle using the same key as toBundle, so fromSavedStateHandle can read the
   * value back.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("productTileId", this.productTileId)
    return result
  }

  companion object {


    @JvmStatic

    fun fromBundle(bundle: Bundle): CardThemesFragmentArgs {
      // Makes the bundle use this class's loader for any values it must unpack.
      bundle.setClassLoader(CardThemesFragmentArgs::class.java.classLoader)
      val __productTileId : String?
      if (bundle.containsKey("productTileId")) {
        __productTileId = bundle.getString("productTileId")
        // A key that is present but holds null gets a different message from an absent key, so the
        // two cases can be told apart.
        if (__productTileId == null) {
          throw IllegalArgumentException("Argument \"productTileId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"productTileId\" is missing and does not have an android:defaultValue")
      }
      return CardThemesFragmentArgs(__productTileId)
    }


    @JvmStatic

    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        CardThemesFragmentArgs {
      val __productTileId : String?
      if (savedStateHandle.contains("productTileId")) {
        __productTileId = savedStateHandle["productTileId"]
        if (__productTileId == null) {
          throw IllegalArgumentException("Argument \"productTileId\" is marked as non-null but was" +
              " passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"productTileId\" is missing and does not" +
            " have an android:defaultValue")
      }
      return CardThemesFragmentArgs(__productTileId)
    }
  }
}
