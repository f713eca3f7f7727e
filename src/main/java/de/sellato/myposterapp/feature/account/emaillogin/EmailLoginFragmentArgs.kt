/*
 * Holds the two navigation arguments of the email login screen and converts them to and from a
 * Bundle or a SavedStateHandle under the keys "email" and "redirectToAccountOverview". Both
 * readers require both keys and reject a null email, throwing IllegalArgumentException instead of
 * using defaults. The companion's readers invert toBundle and toSavedStateHandle, so the key
 * strings must stay identical on both sides.
 */
package de.sellato.myposterapp.feature.account.emaillogin

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

public data class EmailLoginFragmentArgs(public val email: String, public val redirectToAccountOverview: Boolean) :
    NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putString("email", this.email)
    __result.putBoolean("redirectToAccountOverview", this.redirectToAccountOverview)
    return __result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  public fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    __result.set("email", this.email)
    __result.set("redirectToAccountOverview", this.redirectToAccountOverview)
    return __result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EmailLoginFragmentArgs {
      // Sets the class loader before any read, so values in the bundle unparcel with this app's
      // classes.
      bundle.setClassLoader(EmailLoginFragmentArgs::class.java.classLoader)
      val __email : String?
      if (bundle.containsKey("email")) {
        __email = bundle.getString("email")
        // A present key that holds null still fails, since email is non-null.
        if (__email == null) {
          throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
      }
      val __redirectToAccountOverview : Boolean
      if (bundle.containsKey("redirectToAccountOverview")) {
        // getBoolean returns false when the value under the key isn't a boolean, so only the key's
        // presence is checked here.
        __redirectToAccountOverview = bundle.getBoolean("redirectToAccountOverview")
      } else {
        throw IllegalArgumentException("Required argument \"redirectToAccountOverview\" is missing and does not have an android:defaultValue")
      }
      return EmailLoginFragmentArgs(__email, __redirectToAccountOverview)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EmailLoginFragmentArgs {
      val __email : String?
      if (savedStateHandle.contains("email")) {
        __email = savedStateHandle["email"]
        if (__email == null) {
          throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
      }
      // Read as a nullable Boolean because the handle can hold null under a present key. A stored
      // null is rejected here instead of being treated as false.
      val __redirectToAccountOverview : Boolean?
      if (savedStateHandle.contains("redirectToAccountOverview")) {
        __redirectToAccountOverview = savedStateHandle["redirectToAccountOverview"]
        if (__redirectToAccountOverview == null) {
          throw IllegalArgumentException("Argument \"redirectToAccountOverview\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"redirectToAccountOverview\" is missing and does not have an android:defaultValue")
      }
      return EmailLoginFragmentArgs(__email, __redirectToAccountOverview)
    }
  }
}
