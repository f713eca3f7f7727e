/*
 * Carries the single required shopId argument between Bundle and SavedStateHandle form. toBundle
 * and fromBundle, like toSavedStateHandle and fromSavedStateHandle, are paired only by the shared
 * key "shopId", so renaming it on one side breaks the lookup on the other.
 */
package de.sellato.myposterapp.feature.productinfo.shop

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ShopFragmentArgs(
  val shopId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("shopId", this.shopId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("shopId", this.shopId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ShopFragmentArgs {
      // Sets the class loader before any read so the Bundle can resolve class types when it
      // unparcels its contents.
      bundle.setClassLoader(ShopFragmentArgs::class.java.classLoader)
      val __shopId : String?
      if (bundle.containsKey("shopId")) {
        __shopId = bundle.getString("shopId")
        if (__shopId == null) {
          throw IllegalArgumentException("Argument \"shopId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"shopId\" is missing and does not have an android:defaultValue")
      }
      return ShopFragmentArgs(__shopId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ShopFragmentArgs {
      val __shopId : String?
      if (savedStateHandle.contains("shopId")) {
        __shopId = savedStateHandle["shopId"]
        if (__shopId == null) {
          throw IllegalArgumentException("Argument \"shopId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"shopId\" is missing and does not have an android:defaultValue")
      }
      return ShopFragmentArgs(__shopId)
    }
  }
}
