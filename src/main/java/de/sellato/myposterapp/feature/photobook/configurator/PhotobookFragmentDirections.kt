/*
 * Builds the NavDirections values used to leave the photobook configurator screen, each pairing a
 * navigation action id with a Bundle of arguments. Two actions local to this screen are data
 * classes that write their fields into a Bundle under fixed keys, choosing Parcelable or
 * Serializable storage at runtime. The companion functions are the only entry points: most forward
 * to NavGraphDirections for graph-wide actions, and the rest wrap an id in ActionOnlyNavDirections
 * when no arguments are needed. The destination must read the same key names that are written
 * here.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.order.Product
import de.sellato.myposterapp.core.model.domain.photobook.PhotobookEntryType
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.datatransfer.AccessoriesFragmentData
import de.sellato.myposterapp.datatransfer.ProductInfoDialogArgsData
import de.sellato.myposterapp.datatransfer.ProductsOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.SharedAlbumsOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorSingleConfiguration
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import java.io.Serializable

/**
 * The private constructor leaves the class with no instances, so it only groups the nested action
 * types and the companion functions.
 */
class PhotobookFragmentDirections private constructor() {
  /**
   * As a data class, two instances holding equal data compare equal and share a hash code.
   */
  data class ActionPhotobookFragmentToPhotobookTemplateOverviewFragment(
    val data: PhotobookTemplateOverviewFragmentArgsData
  ) : NavDirections {
    /**
     * This id must name an action in the navigation graph resource, or navigating with it fails.
     */
    override val actionId: Int = R.id.action_photobookFragment_to_photobookTemplateOverviewFragment

    /**
     * The getter builds a new Bundle on every read instead of caching one.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on the declared class, not the runtime object, and Parcelable is tried
        // first, so a type implementing both interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PhotobookTemplateOverviewFragmentArgsData::class.java)) {
          // The destination must read its argument under this same key, "data".
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhotobookTemplateOverviewFragmentArgsData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          // The exception is raised when arguments is read during navigation, not when the
          // direction object is created.
          throw UnsupportedOperationException(PhotobookTemplateOverviewFragmentArgsData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Carries the preview screen's four arguments; articleId and entryType may be null and are still
   * written under their keys.
   */
  data class ActionPhotobookFragmentToPhotobookPreviewFragment(
    val configurationKey: String,
    val articleId: String?,
    val isEditMode: Boolean,
    val entryType: PhotobookEntryType?
  ) : NavDirections {
    override val actionId: Int = R.id.action_photobookFragment_to_photobookPreviewFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("configurationKey", this.configurationKey)
        // Bundle.putString accepts null, so a missing articleId is stored as an explicit null
        // under its key rather than being left out.
        result.putString("articleId", this.articleId)
        result.putBoolean("isEditMode", this.isEditMode)
        // The nullable casts pass a null entryType through as a null value; if PhotobookEntryType
        // is an enum, it is Serializable through java.lang.Enum and takes the second branch.
        if (Parcelable::class.java.isAssignableFrom(PhotobookEntryType::class.java)) {
          result.putParcelable("entryType", this.entryType as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PhotobookEntryType::class.java)) {
          result.putSerializable("entryType", this.entryType as Serializable?)
        } else {
          throw UnsupportedOperationException(PhotobookEntryType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Callers obtain every direction through these functions, because the enclosing class cannot be
   * instantiated.
   */
  companion object {
    /**
     * Graph-wide actions are delegated so that their argument packing lives in one place,
     * NavGraphDirections.
     */
    fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    /**
     * With the default, null is passed on as the cartItemId.
     */
    fun actionToCartFragment(cartItemId: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(cartItemId)

    fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
        NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, format)

    fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedFrameType: String?,
      selectedColor: String?,
      ratio: Float
    ): NavDirections =
        NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType, selectedOptionType,
        selectedFrameType, selectedColor, ratio)

    fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null
    ): NavDirections = NavGraphDirections.actionToGenericDialog(title, message, positiveButtonText,
        negativeButtonText)

    fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      position: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      selectedIndex: Int = 0,
      showHints: Boolean = true
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position,
        configuration, selectedIndex, showHints)

    fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * ActionOnlyNavDirections supplies an empty argument Bundle, so this action and the other
     * id-only actions below pass no data.
     */
    fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

    fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    fun actionToPhotobookFragment(data: PhotobookFragmentArgsData): NavDirections =
        NavGraphDirections.actionToPhotobookFragment(data)

    fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      hideToolbar: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        hideToolbar)

    fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * This builds the ActionUpToRoot type directly instead of calling a factory function, and data
     * defaults to null.
     */
    fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.ActionUpToRoot(data)

    /**
     * This screen-local action carries no arguments, so it needs no dedicated data class.
     */
    fun actionPhotobookFragmentToPhotobookOverviewFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_photobookFragment_to_photobookOverviewFragment)

    /**
     * This uses this screen's own action id, unlike actionToPhotobookTemplateOverviewFragment
     * above, which goes through the graph-wide action with the same argument type.
     */
    fun actionPhotobookFragmentToPhotobookTemplateOverviewFragment(
      data: PhotobookTemplateOverviewFragmentArgsData
    ): NavDirections =
        ActionPhotobookFragmentToPhotobookTemplateOverviewFragment(data)

    /**
     * Arguments are passed through unchanged, so the four parameters map one-to-one onto the
     * preview action's Bundle keys.
     */
    fun actionPhotobookFragmentToPhotobookPreviewFragment(
      configurationKey: String,
      articleId: String?,
      isEditMode: Boolean,
      entryType: PhotobookEntryType?
    ): NavDirections =
        ActionPhotobookFragmentToPhotobookPreviewFragment(configurationKey, articleId,
        isEditMode, entryType)
  }
}
