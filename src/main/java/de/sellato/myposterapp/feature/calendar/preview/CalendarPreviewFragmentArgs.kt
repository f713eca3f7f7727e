/*
 * Holds the four navigation arguments of the calendar preview screen and converts them to and from
 * a Bundle and a SavedStateHandle under the same four string keys. The writers put every field.
 * The readers require configurationKey, articleId and isEditMode to be present and reject a null
 * configurationKey. Only mountingType may be absent, and then it becomes null. mountingType is
 * stored as Parcelable or as Serializable, depending on which interface CalendarMounting
 * implements, so the writing and reading sides must agree on that check.
 */
package de.sellato.myposterapp.feature.calendar.preview

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.calendar.model.CalendarMounting
import java.io.Serializable

/**
 * articleId may hold null, but its key is still required when reading: an absent key throws, while
 * a key mapped to null yields null.
 */
data class CalendarPreviewFragmentArgs(
  val configurationKey: String,
  val articleId: String?,
  val isEditMode: Boolean,
  val mountingType: CalendarMounting? = null
) : NavArgs {
  /**
   * Writes each field under its own name. If CalendarMounting implements neither Parcelable nor
   * Serializable, no mountingType key is written at all, and fromBundle then reads it back as
   * null.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("configurationKey", this.configurationKey)
    result.putString("articleId", this.articleId)
    result.putBoolean("isEditMode", this.isEditMode)
    // Parcelable is checked first, so a mounting type that implements both interfaces is stored as
    // a Parcelable.
    if (Parcelable::class.java.isAssignableFrom(CalendarMounting::class.java)) {
      result.putParcelable("mountingType", this.mountingType as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CalendarMounting::class.java)) {
      result.putSerializable("mountingType", this.mountingType as Serializable?)
    }
    return result
  }

  /**
   * Puts the same keys and values as toBundle, so fromSavedStateHandle can read back what this
   * writes.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("configurationKey", this.configurationKey)
    result.set("articleId", this.articleId)
    result.set("isEditMode", this.isEditMode)
    if (Parcelable::class.java.isAssignableFrom(CalendarMounting::class.java)) {
      result.set("mountingType", this.mountingType as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CalendarMounting::class.java)) {
      result.set("mountingType", this.mountingType as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun fromBundle(bundle: Bundle): CalendarPreviewFragmentArgs {
      // Sets the class loader so that a Parcelable mountingType can be unmarshalled using this
      // app's classes.
      bundle.setClassLoader(CalendarPreviewFragmentArgs::class.java.classLoader)
      val __configurationKey : String?
      if (bundle.containsKey("configurationKey")) {
        __configurationKey = bundle.getString("configurationKey")
        if (__configurationKey == null) {
          throw IllegalArgumentException("Argument \"configurationKey\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"configurationKey\" is missing and does not have an android:defaultValue")
      }
      // For example, a bundle with articleId mapped to null gives articleId == null, but a bundle
      // without the articleId key fails here.
      val __articleId : String?
      if (bundle.containsKey("articleId")) {
        __articleId = bundle.getString("articleId")
      } else {
        throw IllegalArgumentException("Required argument \"articleId\" is missing and does not have an android:defaultValue")
      }
      val __isEditMode : Boolean
      if (bundle.containsKey("isEditMode")) {
        // The key was checked first, so getBoolean's false default is never relied on for a
        // missing key.
        __isEditMode = bundle.getBoolean("isEditMode")
      } else {
        throw IllegalArgumentException("Required argument \"isEditMode\" is missing and does not have an android:defaultValue")
      }
      val __mountingType : CalendarMounting?
      if (bundle.containsKey("mountingType")) {
        if (Parcelable::class.java.isAssignableFrom(CalendarMounting::class.java) || Serializable::class.java.isAssignableFrom(CalendarMounting::class.java)) {
          // Uses the deprecated untyped get, which the DEPRECATION suppression covers. A stored
          // value of an unrelated type fails this cast with a ClassCastException.
          __mountingType = bundle.get("mountingType") as CalendarMounting?
        } else {
          throw UnsupportedOperationException(CalendarMounting::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __mountingType = null
      }
      return CalendarPreviewFragmentArgs(__configurationKey, __articleId, __isEditMode, __mountingType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CalendarPreviewFragmentArgs {
      // Mirrors fromBundle with the same keys and rules. The handle stores boxed values, so
      // isEditMode is read as a nullable Boolean and a stored null is rejected rather than turned
      // into false.
      val __configurationKey : String?
      if (savedStateHandle.contains("configurationKey")) {
        __configurationKey = savedStateHandle["configurationKey"]
        if (__configurationKey == null) {
          throw IllegalArgumentException("Argument \"configurationKey\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"configurationKey\" is missing and does not have an android:defaultValue")
      }
      val __articleId : String?
      if (savedStateHandle.contains("articleId")) {
        __articleId = savedStateHandle["articleId"]
      } else {
        throw IllegalArgumentException("Required argument \"articleId\" is missing and does not have an android:defaultValue")
      }
      val __isEditMode : Boolean?
      if (savedStateHandle.contains("isEditMode")) {
        __isEditMode = savedStateHandle["isEditMode"]
        if (__isEditMode == null) {
          throw IllegalArgumentException("Argument \"isEditMode\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isEditMode\" is missing and does not have an android:defaultValue")
      }
      val __mountingType : CalendarMounting?
      if (savedStateHandle.contains("mountingType")) {
        if (Parcelable::class.java.isAssignableFrom(CalendarMounting::class.java) || Serializable::class.java.isAssignableFrom(CalendarMounting::class.java)) {
          // Uses the same interface check as the writer, so a value put by toSavedStateHandle is
          // read back under the same key.
          __mountingType = savedStateHandle["mountingType"]
        } else {
          throw UnsupportedOperationException(CalendarMounting::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __mountingType = null
      }
      return CalendarPreviewFragmentArgs(__configurationKey, __articleId, __isEditMode, __mountingType)
    }
  }
}
