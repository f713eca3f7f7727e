/*
 * Builds the main graph's navigation actions as NavDirections for the Navigation component. Each
 * private data class pairs a fixed action id with a Bundle that is built fresh on every read of
 * arguments. The companion factories are the only public way to create these classes. Three
 * actions carry no arguments and use ActionOnlyNavDirections. The image picker and accessories
 * actions pass a single object under the key data, while the web view action passes four flat
 * values.
 */
package de.sellato.myposterapp.core

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.sellato.myposterapp.core.datatransfer.AccessoriesFragmentData
import de.sellato.myposterapp.core.datatransfer.ImagePickerArgs
import java.io.Serializable

class MainGraphDirections {
  private data class ActionToImagePickerFragment(
    val `data`: ImagePickerArgs,
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_imagePickerFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check runs on the ImagePickerArgs class rather than on the instance, so that
            // type's declaration fixes which branch is taken. Parcelable is tried before
            // Serializable, and a type that implements neither makes every read of arguments
            // throw.
            if (Parcelable::class.java.isAssignableFrom(ImagePickerArgs::class.java)) {
                result.putParcelable("data", this.`data` as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ImagePickerArgs::class.java)) {
                result.putSerializable("data", this.`data` as Serializable)
            } else {
                throw UnsupportedOperationException(ImagePickerArgs::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
  }

  private data class ActionToAccessoriesFragment(
    val `data`: AccessoriesFragmentData,
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_accessoriesFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // This follows the same rule as the image picker action: the object is stored under
            // data, as a parcelable if its class allows, and otherwise as a serializable.
            if (Parcelable::class.java.isAssignableFrom(AccessoriesFragmentData::class.java)) {
                result.putParcelable("data", this.`data` as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(AccessoriesFragmentData::class.java)) {
                result.putSerializable("data", this.`data` as Serializable)
            } else {
                throw UnsupportedOperationException(AccessoriesFragmentData::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
  }

  private data class ActionToWebViewFragment(
    val title: String,
    val url: String,
    val screenName: String,
    val showBottomNavigation: Boolean = false,
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_webViewFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("title", this.title)
            result.putString("url", this.url)
            result.putString("screenName", this.screenName)
            // showBottomNavigation is always written, so the receiver gets false when callers rely
            // on the default.
            result.putBoolean("showBottomNavigation", this.showBottomNavigation)
            return result
        }
  }

  companion object {
    public fun actionToImagePickerFragment(`data`: ImagePickerArgs): NavDirections =
        ActionToImagePickerFragment(`data`)

    public fun actionToSharedAlbumsOverviewFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_sharedAlbumsOverviewFragment)

    public fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    public fun actionToAccessoriesFragment(`data`: AccessoriesFragmentData): NavDirections =
        ActionToAccessoriesFragment(`data`)

    /**
     * The default parameter lets callers omit showBottomNavigation, but the three strings are
     * required and non-null.
     */
    public fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      showBottomNavigation: Boolean = false,
    ): NavDirections = ActionToWebViewFragment(title, url, screenName, showBottomNavigation)
  }
}
