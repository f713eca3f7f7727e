/*
 * Holds the calendar template overview's navigation arguments and converts them to and from a
 * Bundle and a SavedStateHandle under the same two keys. productTileId is required and non-null in
 * every direction. preselectedFormat is optional and becomes null when absent, so a round trip
 * through either form gives an equal instance.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CalendarTemplateOverviewFragmentArgs(
  val productTileId: String,
  val preselectedFormat: String? = null
) : NavArgs {
  /**
   * Both keys are always written, preselectedFormat even when null, so fromBundle finds the key
   * and reads null back.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("productTileId", this.productTileId)
    result.putString("preselectedFormat", this.preselectedFormat)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("productTileId", this.productTileId)
    result.set("preselectedFormat", this.preselectedFormat)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CalendarTemplateOverviewFragmentArgs {
      // Set before any read, so the bundle unparcels with this class's loader.
      bundle.setClassLoader(CalendarTemplateOverviewFragmentArgs::class.java.classLoader)
      // A missing key and a key mapped to null both throw IllegalArgumentException, with different
      // messages, because productTileId has no default.
      val __productTileId : String?
      if (bundle.containsKey("productTileId")) {
        __productTileId = bundle.getString("productTileId")
        if (__productTileId == null) {
          throw IllegalArgumentException("Argument \"productTileId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"productTileId\" is missing and does not have an android:defaultValue")
      }
      // An absent key and a stored null both give null, so the two cases look the same after
      // parsing.
      val __preselectedFormat : String?
      if (bundle.containsKey("preselectedFormat")) {
        __preselectedFormat = bundle.getString("preselectedFormat")
      } else {
        __preselectedFormat = null
      }
      return CalendarTemplateOverviewFragmentArgs(__productTileId, __preselectedFormat)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CalendarTemplateOverviewFragmentArgs {
      val __productTileId : String?
      if (savedStateHandle.contains("productTileId")) {
        __productTileId = savedStateHandle["productTileId"]
        if (__productTileId == null) {
          throw IllegalArgumentException("Argument \"productTileId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"productTileId\" is missing and does not have an android:defaultValue")
      }
      val __preselectedFormat : String?
      if (savedStateHandle.contains("preselectedFormat")) {
        __preselectedFormat = savedStateHandle["preselectedFormat"]
      } else {
        __preselectedFormat = null
      }
      return CalendarTemplateOverviewFragmentArgs(__productTileId, __preselectedFormat)
    }
  }
}
