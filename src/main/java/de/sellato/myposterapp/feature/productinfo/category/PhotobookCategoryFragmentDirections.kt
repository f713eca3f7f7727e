/*
 * Turns each of four navigation actions leaving the photobook category screen into a NavDirections
 * value that pairs an action id with an arguments Bundle. Callers use only the companion
 * functions, which wrap one argument object in a private data class; navigation then reads
 * actionId and arguments from it. Each arguments getter builds a fresh Bundle on every read and
 * stores the argument under the key "data". It picks Parcelable or Serializable storage by
 * checking the argument's declared class at run time.
 */
package de.sellato.myposterapp.feature.productinfo.category

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.sellato.myposterapp.core.R
import de.sellato.myposterapp.core.datatransfer.PhotobookFragmentArgsData
import de.sellato.myposterapp.core.datatransfer.PhotobookImageSortingFragmentArgsData
import de.sellato.myposterapp.core.datatransfer.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.core.datatransfer.PhotobookTypeSelectionFragmentArgsData
import java.io.Serializable

/**
 * The private constructor means instances of this class are never created; it only groups the
 * companion factory functions.
 */
class PhotobookCategoryFragmentDirections private constructor() {
  /**
   * As a data class, two instances holding equal data compare equal and share a hash code.
   */
  private data class ActionPhotobookCategoryFragmentToPhotobookTemplateOverviewFragment(
    public val `data`: PhotobookTemplateOverviewFragmentArgsData,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_photobookCategoryFragment_to_photobookTemplateOverviewFragment

    /**
     * The cast warning is silenced because each cast runs only after isAssignableFrom has
     * confirmed that the declared type implements that interface.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tried first, so a type implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PhotobookTemplateOverviewFragmentArgsData::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhotobookTemplateOverviewFragmentArgsData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          // This is thrown on every read of arguments, not at construction, when the type
          // implements neither interface.
          throw UnsupportedOperationException(PhotobookTemplateOverviewFragmentArgsData::class.java.name
              + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Unlike the other three actions, the argument here may be null and defaults to null.
   */
  private data class ActionPhotobookCategoryFragmentToPhotobookTypeSelectionFragment(
    public val `data`: PhotobookTypeSelectionFragmentArgsData? = null,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_photobookCategoryFragment_to_photobookTypeSelectionFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // With no else branch, a type implementing neither interface yields an empty Bundle
        // instead of an exception. A null data value still writes the "data" key, mapped to null.
        if (Parcelable::class.java.isAssignableFrom(PhotobookTypeSelectionFragmentArgsData::class.java)) {
          result.putParcelable("data", this.data as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PhotobookTypeSelectionFragmentArgsData::class.java)) {
          result.putSerializable("data", this.data as Serializable?)
        }
        return result
      }
  }

  private data class ActionPhotobookCategoryFragmentToPhotobookFragment(
    public val `data`: PhotobookFragmentArgsData,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_photobookCategoryFragment_to_photobookFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PhotobookFragmentArgsData::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhotobookFragmentArgsData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(PhotobookFragmentArgsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionPhotobookCategoryFragmentToPhotobookImageSortingFragment(
    public val `data`: PhotobookImageSortingFragmentArgsData,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_photobookCategoryFragment_to_photobookImageSortingFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PhotobookImageSortingFragmentArgsData::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhotobookImageSortingFragmentArgsData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(PhotobookImageSortingFragmentArgsData::class.java.name
              + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * These factory functions are the only public way to obtain the directions. Each returns the
   * NavDirections interface, so the private classes stay hidden from callers.
   */
  public companion object {
    public fun actionPhotobookCategoryFragmentToPhotobookTemplateOverviewFragment(data:
        PhotobookTemplateOverviewFragmentArgsData): NavDirections =
        ActionPhotobookCategoryFragmentToPhotobookTemplateOverviewFragment(data)

    public
        /**
         * Calling this with no argument gives directions whose Bundle maps "data" to null.
         */
        fun actionPhotobookCategoryFragmentToPhotobookTypeSelectionFragment(data: PhotobookTypeSelectionFragmentArgsData?
        = null): NavDirections =
        ActionPhotobookCategoryFragmentToPhotobookTypeSelectionFragment(data)

    public fun actionPhotobookCategoryFragmentToPhotobookFragment(data: PhotobookFragmentArgsData):
        NavDirections = ActionPhotobookCategoryFragmentToPhotobookFragment(data)

    public
        fun actionPhotobookCategoryFragmentToPhotobookImageSortingFragment(data: PhotobookImageSortingFragmentArgsData):
        NavDirections = ActionPhotobookCategoryFragmentToPhotobookImageSortingFragment(data)
  }
}
