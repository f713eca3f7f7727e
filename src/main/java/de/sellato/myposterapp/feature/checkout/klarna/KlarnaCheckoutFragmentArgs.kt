/*
 * Carries the one required snippet string between navigation and the Klarna checkout fragment,
 * converting it to and from a Bundle or SavedStateHandle under the key "snippet". Both readers
 * throw IllegalArgumentException when the key is absent or holds null, so every instance built
 * from them has a non-null snippet.
 */
package de.sellato.myposterapp.feature.checkout.klarna

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class KlarnaCheckoutFragmentArgs(
  val snippet: String,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("snippet", this.snippet)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result["snippet"] = this.snippet
    return result
  }

  companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): KlarnaCheckoutFragmentArgs {
      // The class loader is set before reading so that the bundle unparcels its contents with this
      // app's classes.
      bundle.setClassLoader(KlarnaCheckoutFragmentArgs::class.java.classLoader)
      val __snippet : String?
      if (bundle.containsKey("snippet")) {
        __snippet = bundle.getString("snippet")
        if (__snippet == null) {
          throw IllegalArgumentException("Argument \"snippet\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"snippet\" is missing and does not have an android:defaultValue")
      }
      return KlarnaCheckoutFragmentArgs(__snippet)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): KlarnaCheckoutFragmentArgs {
      // Unlike fromBundle, this reads the handle directly without setting a class loader; the same
      // missing-versus-null checks apply.
      val __snippet : String?
      if (savedStateHandle.contains("snippet")) {
        __snippet = savedStateHandle["snippet"]
        if (__snippet == null) {
          throw IllegalArgumentException("Argument \"snippet\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"snippet\" is missing and does not have an android:defaultValue")
      }
      return KlarnaCheckoutFragmentArgs(__snippet)
    }
  }
}
