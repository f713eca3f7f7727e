/*
 * Carries the launch arguments of the calendar configurator screen and converts them to and from
 * an Android Bundle or a SavedStateHandle under fixed string keys. toBundle and toSavedStateHandle
 * write every field. For the four model-typed fields they check at run time whether the class
 * implements Parcelable or Serializable and store it that way. fromBundle and fromSavedStateHandle
 * read each key back and fall back to the constructor's defaults when a key is absent, so a round
 * trip keeps every value. Writers and readers must use identical key strings: renaming a key on
 * one side only makes the reader silently return the default.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import de.sellato.myposterapp.calendar.model.CalendarMounting
import de.sellato.myposterapp.calendar.model.CalendarPaper
import de.sellato.myposterapp.calendar.model.CalendarRefinement
import de.sellato.myposterapp.canvas.model.RefinementType
import java.io.Serializable

/**
 * The default values here are repeated as literals in both readers. If a default changes here,
 * make the same change in fromBundle and fromSavedStateHandle, or an absent key will decode
 * differently from a freshly built instance.
 */
data class CalendarConfiguratorFragmentArgs(
  val designId: Long = -1L,
  val mounting: CalendarMounting? = null,
  val paper: CalendarPaper? = null,
  val refinement: CalendarRefinement? = null,
  val defaultRefinementType: RefinementType = RefinementType.GOLD,
  val articleId: String? = null,
  val imagesObjectKey: String? = null,
  val accountCompositionId: Long = -1L,
  val loadDraftWithNewDesign: Boolean = false
) : NavArgs {
  @Suppress("CHANGING_ARGUMENTS_EXECUTION_ORDER_FOR_NAMED_VARARGS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // designId is written even when it holds the -1L default, so the key is always present and
    // fromBundle takes its containsKey branch.
    result.putLong("designId", this.designId)
    // The branch is chosen per class, not per value. A null mounting is still written as a null
    // mapping, so the key exists and fromBundle reads null back. If CalendarMounting implemented
    // neither interface, nothing would be written and fromBundle would fall back to null.
    if (Parcelable::class.java.isAssignableFrom(CalendarMounting::class.java)) {
      result.putParcelable("mounting", this.mounting as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CalendarMounting::class.java)) {
      result.putSerializable("mounting", this.mounting as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(CalendarPaper::class.java)) {
      result.putParcelable("paper", this.paper as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CalendarPaper::class.java)) {
      result.putSerializable("paper", this.paper as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(CalendarRefinement::class.java)) {
      result.putParcelable("refinement", this.refinement as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CalendarRefinement::class.java)) {
      result.putSerializable("refinement", this.refinement as Serializable?)
    }
    // defaultRefinementType is non-null, so it is cast without a question mark. Parcelable is
    // tested first, so a type implementing both interfaces goes through putParcelable.
    if (Parcelable::class.java.isAssignableFrom(RefinementType::class.java)) {
      result.putParcelable("defaultRefinementType", this.defaultRefinementType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(RefinementType::class.java)) {
      result.putSerializable("defaultRefinementType", this.defaultRefinementType as Serializable)
    }
    // A null articleId is stored as a null mapping. Because the key still exists, fromBundle gets
    // null from getString rather than from its absent-key branch; the result is the same.
    result.putString("articleId", this.articleId)
    result.putString("imagesObjectKey", this.imagesObjectKey)
    result.putLong("accountCompositionId", this.accountCompositionId)
    result.putBoolean("loadDraftWithNewDesign", this.loadDraftWithNewDesign)
    return result
  }

  @Suppress("CHANGING_ARGUMENTS_EXECUTION_ORDER_FOR_NAMED_VARARGS")
  fun toSavedStateHandle(): SavedStateHandle {
    // Uses the same keys as toBundle, so fromSavedStateHandle can read a handle built here.
    // Primitive fields are stored boxed, which is why that reader checks them for null.
    val result = SavedStateHandle()
    result.set("designId", this.designId)
    // Same Parcelable-first selection as toBundle. The cast only decides which interface type the
    // value is handed to set as.
    if (Parcelable::class.java.isAssignableFrom(CalendarMounting::class.java)) {
      result.set("mounting", this.mounting as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CalendarMounting::class.java)) {
      result.set("mounting", this.mounting as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(CalendarPaper::class.java)) {
      result.set("paper", this.paper as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CalendarPaper::class.java)) {
      result.set("paper", this.paper as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(CalendarRefinement::class.java)) {
      result.set("refinement", this.refinement as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(CalendarRefinement::class.java)) {
      result.set("refinement", this.refinement as Serializable?)
    }
    if (Parcelable::class.java.isAssignableFrom(RefinementType::class.java)) {
      result.set("defaultRefinementType", this.defaultRefinementType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(RefinementType::class.java)) {
      result.set("defaultRefinementType", this.defaultRefinementType as Serializable)
    }
    result.set("articleId", this.articleId)
    result.set("imagesObjectKey", this.imagesObjectKey)
    result.set("accountCompositionId", this.accountCompositionId)
    result.set("loadDraftWithNewDesign", this.loadDraftWithNewDesign)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CalendarConfiguratorFragmentArgs {
      // Setting this class's loader lets Parcelable values in the bundle be unmarshalled with the
      // app's own classes.
      bundle.setClassLoader(CalendarConfiguratorFragmentArgs::class.java.classLoader)
      val __designId : Long
      // containsKey, not the getLong default, decides the fallback. An absent key gives -1L,
      // matching the constructor; a stored 42 gives 42.
      if (bundle.containsKey("designId")) {
        __designId = bundle.getLong("designId")
      } else {
        __designId = -1L
      }
      val __mounting : CalendarMounting?
      if (bundle.containsKey("mounting")) {
        // This test looks at the declared class, not the stored value. The throw is reached only
        // when CalendarMounting implements neither interface, even if the bundle holds a value.
        if (Parcelable::class.java.isAssignableFrom(CalendarMounting::class.java) ||
            Serializable::class.java.isAssignableFrom(CalendarMounting::class.java)) {
          // The stored value is cast directly. A null mapping yields null, and a value of another
          // class raises ClassCastException here.
          __mounting = bundle.get("mounting") as CalendarMounting?
        } else {
          throw UnsupportedOperationException(CalendarMounting::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __mounting = null
      }
      val __paper : CalendarPaper?
      if (bundle.containsKey("paper")) {
        if (Parcelable::class.java.isAssignableFrom(CalendarPaper::class.java) ||
            Serializable::class.java.isAssignableFrom(CalendarPaper::class.java)) {
          __paper = bundle.get("paper") as CalendarPaper?
        } else {
          throw UnsupportedOperationException(CalendarPaper::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __paper = null
      }
      val __refinement : CalendarRefinement?
      if (bundle.containsKey("refinement")) {
        if (Parcelable::class.java.isAssignableFrom(CalendarRefinement::class.java) ||
            Serializable::class.java.isAssignableFrom(CalendarRefinement::class.java)) {
          __refinement = bundle.get("refinement") as CalendarRefinement?
        } else {
          throw UnsupportedOperationException(CalendarRefinement::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __refinement = null
      }
      val __defaultRefinementType : RefinementType?
      if (bundle.containsKey("defaultRefinementType")) {
        if (Parcelable::class.java.isAssignableFrom(RefinementType::class.java) ||
            Serializable::class.java.isAssignableFrom(RefinementType::class.java)) {
          // Unlike the nullable model fields, a present but null defaultRefinementType is rejected
          // below. Only a missing key gets the GOLD default.
          __defaultRefinementType = bundle.get("defaultRefinementType") as RefinementType?
          if (__defaultRefinementType == null) {
            throw IllegalArgumentException("Argument \"defaultRefinementType\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(RefinementType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __defaultRefinementType = RefinementType.GOLD
      }
      val __articleId : String?
      if (bundle.containsKey("articleId")) {
        __articleId = bundle.getString("articleId")
      } else {
        __articleId = null
      }
      val __imagesObjectKey : String?
      if (bundle.containsKey("imagesObjectKey")) {
        __imagesObjectKey = bundle.getString("imagesObjectKey")
      } else {
        __imagesObjectKey = null
      }
      val __accountCompositionId : Long
      // Same pattern as designId: an absent key gives -1L and a present key gives its stored long.
      if (bundle.containsKey("accountCompositionId")) {
        __accountCompositionId = bundle.getLong("accountCompositionId")
      } else {
        __accountCompositionId = -1L
      }
      val __loadDraftWithNewDesign : Boolean
      if (bundle.containsKey("loadDraftWithNewDesign")) {
        __loadDraftWithNewDesign = bundle.getBoolean("loadDraftWithNewDesign")
      } else {
        __loadDraftWithNewDesign = false
      }
      // Arguments are passed by position, so their order must match the constructor's parameters.
      // Swapping designId and accountCompositionId would still compile, since both are Long, and
      // would silently exchange their values.
      return CalendarConfiguratorFragmentArgs(__designId, __mounting, __paper, __refinement,
          __defaultRefinementType, __articleId, __imagesObjectKey, __accountCompositionId,
          __loadDraftWithNewDesign)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        CalendarConfiguratorFragmentArgs {
      // Values come back boxed from the handle, so primitive fields are read as nullable and then
      // checked. A designId key mapped to null throws IllegalArgumentException, while a missing
      // designId yields -1L.
      val __designId : Long?
      if (savedStateHandle.contains("designId")) {
        __designId = savedStateHandle["designId"]
        if (__designId == null) {
          throw IllegalArgumentException("Argument \"designId\" of type long does not support null values")
        }
      } else {
        __designId = -1L
      }
      val __mounting : CalendarMounting?
      if (savedStateHandle.contains("mounting")) {
        if (Parcelable::class.java.isAssignableFrom(CalendarMounting::class.java) ||
            Serializable::class.java.isAssignableFrom(CalendarMounting::class.java)) {
          // The generic get takes its type from the declared CalendarMounting? variable. A stored
          // value of another class therefore fails with ClassCastException at this assignment, not
          // inside the handle.
          __mounting = savedStateHandle["mounting"]
        } else {
          throw UnsupportedOperationException(CalendarMounting::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __mounting = null
      }
      val __paper : CalendarPaper?
      if (savedStateHandle.contains("paper")) {
        if (Parcelable::class.java.isAssignableFrom(CalendarPaper::class.java) ||
            Serializable::class.java.isAssignableFrom(CalendarPaper::class.java)) {
          __paper = savedStateHandle["paper"]
        } else {
          throw UnsupportedOperationException(CalendarPaper::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __paper = null
      }
      val __refinement : CalendarRefinement?
      if (savedStateHandle.contains("refinement")) {
        if (Parcelable::class.java.isAssignableFrom(CalendarRefinement::class.java) ||
            Serializable::class.java.isAssignableFrom(CalendarRefinement::class.java)) {
          __refinement = savedStateHandle["refinement"]
        } else {
          throw UnsupportedOperationException(CalendarRefinement::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __refinement = null
      }
      val __defaultRefinementType : RefinementType?
      if (savedStateHandle.contains("defaultRefinementType")) {
        if (Parcelable::class.java.isAssignableFrom(RefinementType::class.java) ||
            Serializable::class.java.isAssignableFrom(RefinementType::class.java)) {
          // As in fromBundle, a present null is an error here, and GOLD is applied only when the
          // key is missing.
          __defaultRefinementType = savedStateHandle["defaultRefinementType"]
          if (__defaultRefinementType == null) {
            throw IllegalArgumentException("Argument \"defaultRefinementType\" is marked as non-null but was passed a null value")
          }
        } else {
          throw UnsupportedOperationException(RefinementType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __defaultRefinementType = RefinementType.GOLD
      }
      val __articleId : String?
      if (savedStateHandle.contains("articleId")) {
        __articleId = savedStateHandle["articleId"]
      } else {
        __articleId = null
      }
      val __imagesObjectKey : String?
      if (savedStateHandle.contains("imagesObjectKey")) {
        __imagesObjectKey = savedStateHandle["imagesObjectKey"]
      } else {
        __imagesObjectKey = null
      }
      val __accountCompositionId : Long?
      if (savedStateHandle.contains("accountCompositionId")) {
        // accountCompositionId follows the designId rule: a null mapping throws, and an absent key
        // becomes -1L.
        __accountCompositionId = savedStateHandle["accountCompositionId"]
        if (__accountCompositionId == null) {
          throw IllegalArgumentException("Argument \"accountCompositionId\" of type long does not support null values")
        }
      } else {
        __accountCompositionId = -1L
      }
      val __loadDraftWithNewDesign : Boolean?
      if (savedStateHandle.contains("loadDraftWithNewDesign")) {
        // A stored true or false is kept. A null mapping throws, and an absent key becomes false.
        __loadDraftWithNewDesign = savedStateHandle["loadDraftWithNewDesign"]
        if (__loadDraftWithNewDesign == null) {
          throw IllegalArgumentException("Argument \"loadDraftWithNewDesign\" of type boolean does not support null values")
        }
      } else {
        __loadDraftWithNewDesign = false
      }
      // Both readers build the instance in the same parameter order. A bundle and a handle holding
      // the same entries therefore produce equal data class instances.
      return CalendarConfiguratorFragmentArgs(__designId, __mounting, __paper, __refinement,
          __defaultRefinementType, __articleId, __imagesObjectKey, __accountCompositionId,
          __loadDraftWithNewDesign)
    }
  }
}
