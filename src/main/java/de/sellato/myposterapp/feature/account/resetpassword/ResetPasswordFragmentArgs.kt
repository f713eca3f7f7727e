/*
 * Carries the reset screen's three navigation arguments and converts them to and from a Bundle or
 * a SavedStateHandle under the keys email, hasPassword and redirectToAccountOverview. Both readers
 * require every key to be present and reject a null email by throwing IllegalArgumentException, so
 * no argument has a default. The writers store the same keys that the readers expect, so toBundle
 * followed by fromBundle returns an equal object.
 */
package de.sellato.myposterapp.feature.account.resetpassword

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ResetPasswordFragmentArgs(
  val email: String,
  val hasPassword: Boolean,
  val redirectToAccountOverview: Boolean
) : NavArgs {
  /**
   * Writes each property under its own name; these keys must stay in step with the ones fromBundle
   * and fromSavedStateHandle look up.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("email", this.email)
    result.putBoolean("hasPassword", this.hasPassword)
    result.putBoolean("redirectToAccountOverview", this.redirectToAccountOverview)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("email", this.email)
    result.set("hasPassword", this.hasPassword)
    result.set("redirectToAccountOverview", this.redirectToAccountOverview)
    return result
  }

  companion object {
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun fromBundle(bundle: Bundle): ResetPasswordFragmentArgs {
      // Sets the class loader before any value is read, so the bundle unparcels its contents with
      // this class's loader.
      bundle.setClassLoader(ResetPasswordFragmentArgs::class.java.classLoader)
      val __email : String?
      if (bundle.containsKey("email")) {
        // The key can exist and still hold null, so presence alone is not enough and the null case
        // is rejected below.
        __email = bundle.getString("email")
        if (__email == null) {
          throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
      }
      val __hasPassword : Boolean
      if (bundle.containsKey("hasPassword")) {
        // Only a missing key fails here; for example, a bundle holding email "x" but no
        // hasPassword throws at the else branch.
        __hasPassword = bundle.getBoolean("hasPassword")
      } else {
        throw IllegalArgumentException("Required argument \"hasPassword\" is missing and does not have an android:defaultValue")
      }
      val __redirectToAccountOverview : Boolean
      if (bundle.containsKey("redirectToAccountOverview")) {
        __redirectToAccountOverview = bundle.getBoolean("redirectToAccountOverview")
      } else {
        throw IllegalArgumentException("Required argument \"redirectToAccountOverview\" is missing and does not have an android:defaultValue")
      }
      return ResetPasswordFragmentArgs(__email, __hasPassword, __redirectToAccountOverview)
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ResetPasswordFragmentArgs {
      val __email : String?
      if (savedStateHandle.contains("email")) {
        __email = savedStateHandle["email"]
        if (__email == null) {
          throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
      }
      // Declared nullable, unlike the Bundle path, because the handle's indexed get returns a
      // nullable value even when contains reports the key.
      val __hasPassword : Boolean?
      if (savedStateHandle.contains("hasPassword")) {
        __hasPassword = savedStateHandle["hasPassword"]
        if (__hasPassword == null) {
          throw IllegalArgumentException("Argument \"hasPassword\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"hasPassword\" is missing and does not have an android:defaultValue")
      }
      val __redirectToAccountOverview : Boolean?
      if (savedStateHandle.contains("redirectToAccountOverview")) {
        __redirectToAccountOverview = savedStateHandle["redirectToAccountOverview"]
        if (__redirectToAccountOverview == null) {
          throw IllegalArgumentException("Argument \"redirectToAccountOverview\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"redirectToAccountOverview\" is missing and does not have an android:defaultValue")
      }
      // The null checks above let smart casts pass the nullable locals as non-null constructor
      // arguments.
      return ResetPasswordFragmentArgs(__email, __hasPassword, __redirectToAccountOverview)
    }
  }
}
