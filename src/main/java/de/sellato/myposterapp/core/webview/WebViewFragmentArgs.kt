/*
 * Holds the web view screen's four navigation arguments and converts them to and from a Bundle or
 * a SavedStateHandle under the keys title, url, screenName and showBottomNavigation. The
 * to-methods write every field. The from-methods require the three strings to be present and
 * non-null and throw IllegalArgumentException otherwise, while a missing showBottomNavigation
 * becomes false. A value written by toBundle reads back equal through fromBundle, and the same
 * holds for the SavedStateHandle pair.
 */
package de.sellato.myposterapp.core.webview

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * showBottomNavigation is the only optional argument, and its default of false matches the
 * fallback both readers use.
 */
data class WebViewFragmentArgs(
  val title: String,
  val url: String,
  val screenName: String,
  val showBottomNavigation: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("title", this.title)
    result.putString("url", this.url)
    result.putString("screenName", this.screenName)
    result.putBoolean("showBottomNavigation", this.showBottomNavigation)
    return result
  }

  /**
   * Uses the same keys as toBundle, so each form is read by its matching from-method.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("title", this.title)
    result.set("url", this.url)
    result.set("screenName", this.screenName)
    result.set("showBottomNavigation", this.showBottomNavigation)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
      // Gives the bundle this class's loader before any read, which matters when it unparcels
      // custom types. Only strings and a boolean are read here.
      bundle.setClassLoader(WebViewFragmentArgs::class.java.classLoader)
      val __title : String?
      if (bundle.containsKey("title")) {
        // containsKey is true for a key stored with a null value, so getString can still return
        // null. A bundle with title mapped to null throws the non-null message, and one without
        // title throws the missing message.
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __url : String?
      if (bundle.containsKey("url")) {
        __url = bundle.getString("url")
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      val __screenName : String?
      if (bundle.containsKey("screenName")) {
        __screenName = bundle.getString("screenName")
        if (__screenName == null) {
          throw IllegalArgumentException("Argument \"screenName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"screenName\" is missing and does not have an android:defaultValue")
      }
      val __showBottomNavigation : Boolean
      if (bundle.containsKey("showBottomNavigation")) {
        // getBoolean returns false when the stored value is not a Boolean, so a wrongly typed
        // entry reads as false rather than failing.
        __showBottomNavigation = bundle.getBoolean("showBottomNavigation")
      } else {
        __showBottomNavigation = false
      }
      return WebViewFragmentArgs(__title, __url, __screenName, __showBottomNavigation)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WebViewFragmentArgs {
      val __title : String?
      if (savedStateHandle.contains("title")) {
        // The indexed get is an unchecked generic read. A value of another type fails with
        // ClassCastException on assignment rather than with the messages below.
        __title = savedStateHandle["title"]
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __url : String?
      if (savedStateHandle.contains("url")) {
        __url = savedStateHandle["url"]
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      val __screenName : String?
      if (savedStateHandle.contains("screenName")) {
        __screenName = savedStateHandle["screenName"]
        if (__screenName == null) {
          throw IllegalArgumentException("Argument \"screenName\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"screenName\" is missing and does not have an android:defaultValue")
      }
      // Nullable here, unlike the Bundle path, because the handle can hold an explicit null. That
      // case throws, while a missing key gives false.
      val __showBottomNavigation : Boolean?
      if (savedStateHandle.contains("showBottomNavigation")) {
        __showBottomNavigation = savedStateHandle["showBottomNavigation"]
        if (__showBottomNavigation == null) {
          throw IllegalArgumentException("Argument \"showBottomNavigation\" of type boolean does not support null values")
        }
      } else {
        __showBottomNavigation = false
      }
      return WebViewFragmentArgs(__title, __url, __screenName, __showBottomNavigation)
    }
  }
}
