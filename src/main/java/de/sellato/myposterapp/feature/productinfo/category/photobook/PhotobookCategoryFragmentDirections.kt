/*
 * Builds the NavDirections objects for every navigation action that can be started from the
 * photobook category screen. Each companion function does one of three things: it wraps a bare
 * action id in ActionOnlyNavDirections, it constructs one of the nested data classes that pack
 * arguments into a Bundle, or it forwards to NavGraphDirections for actions shared across the
 * graph. A NavController reads actionId and arguments from the returned object. Each nested class
 * builds its Bundle again every time arguments is read. Because they are data classes, two
 * directions with equal arguments compare equal.
 */
package de.sellato.myposterapp.feature.productinfo.category.photobook

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.datatransfer.AccessoriesFragmentData
import de.sellato.myposterapp.datatransfer.CanvasTextEditorFragmentArgsData
import de.sellato.myposterapp.datatransfer.ProductInfoDialogArgsData
import de.sellato.myposterapp.datatransfer.ProductsOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.SharedAlbumsOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorSingleConfiguration
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTypeSelectionFragmentArgsData
import de.sellato.myposterapp.order.model.Product

import java.io.Serializable

/**
 * The private constructor prevents instances, so only the companion functions and the nested
 * classes are ever used.
 */
class PhotobookCategoryFragmentDirections private constructor() {
  companion object {
    /**
     * When the caller gives no cluster, the default -1L is passed through and ends up in the
     * Bundle as a long.
     */
    fun actionPhotobookCategoryFragmentToPhotoClusterEditDialog(clusterId: Long = -1L):
        NavDirections = ActionPhotobookCategoryFragmentToPhotoClusterEditDialog(clusterId)

    /**
     * This action carries no arguments, so ActionOnlyNavDirections pairs the fixed action id with
     * an empty argument set.
     */
    fun
        actionPhotobookCategoryFragmentToPhotoClustersOverviewFragment():
        NavDirections = ActionOnlyNavDirections(R.id.action_photobookCategoryFragment_to_photoClustersOverviewFragment)

    fun actionPhotobookCategoryFragmentToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
        NavDirections = ActionPhotobookCategoryFragmentToPhotobookConfiguratorFragment(data)

    fun actionPhotobookCategoryFragmentToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections = ActionPhotobookCategoryFragmentToPhotobookTemplateOverviewFragment(data)

    /**
     * The data argument may be omitted; null is then passed on to the nested class, which handles
     * a null value when it builds its Bundle.
     */
    fun actionPhotobookCategoryFragmentToPhotobookTypeSelectionFragment(data: PhotobookTypeSelectionFragmentArgsData? =
        null): NavDirections = ActionPhotobookCategoryFragmentToPhotobookTypeSelectionFragment(data)

    /**
     * This function and the actionTo... functions after it forward their parameters unchanged to
     * NavGraphDirections. The result is the same object that calling NavGraphDirections directly
     * would give.
     */
    fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections = NavGraphDirections.actionToAccessoriesFragment(data)

    fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections =
        NavGraphDirections.actionToCanvasTextEditorFragment(data)

    fun actionToCardCategoryFragment(tileId: String): NavDirections = NavGraphDirections.actionToCardCategoryFragment(tileId)

    fun actionToCartFragment(campaignId: String? = null): NavDirections = NavGraphDirections.actionToCartFragment(campaignId)

    /**
     * This calls the ActionToConfiguratorCustomFormatDialog constructor directly instead of a
     * factory function; format may be null.
     */
    fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
        NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

    fun
        actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedFrameType: String?,
      selectedFrameColor: String?,
      selectedScale: Float
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType,
        selectedFrameType, selectedFrameColor, selectedScale)

    /**
     * This also constructs ActionToGenericDialog directly. Only title, message and
     * positiveButtonText are required; the other two button texts default to null.
     */
    fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null
    ): NavDirections = NavGraphDirections.ActionToGenericDialog(title, message, positiveButtonText,
        negativeButtonText, neutralButtonText)

    /**
     * The defaults (pageIndex 0, configuration null, limit 0, forceReload false, animate true) are
     * forwarded in the same order as the parameter list.
     */
    fun
        actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      index: Int,
      pageIndex: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      limit: Int = 0,
      forceReload: Boolean = false,
      animate: Boolean = true
    ): NavDirections =
        NavGraphDirections.actionToImageEditorFragment(dataKey, mode, index, pageIndex, configuration,
            limit, forceReload, animate)

    fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * The login dialog action takes no arguments, so only its action id is wrapped.
     */
    fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

    fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    fun actionToPhotoClustersFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData): NavDirections =
        NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData): NavDirections =
        NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData): NavDirections =
        NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    /**
     * flag defaults to false and is forwarded as the fourth argument.
     */
    fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      flag: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, flag)

    /**
     * This action takes no arguments; any back stack handling comes from the action with this id,
     * not from this function.
     */
    fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * data defaults to null and goes straight to the ActionUpToRoot constructor.
     */
    fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.ActionUpToRoot(data)
  }

  /**
   * Equality and hashCode come from clusterId alone, because it is the only constructor property.
   */
  data class ActionPhotobookCategoryFragmentToPhotoClusterEditDialog(
    val clusterId: Long = -1L
  ) : NavDirections {
    /**
     * The id is fixed for each class and is taken from the generated R resources; it does not
     * depend on the argument values.
     */
    override val actionId: Int =
        R.id.action_photobookCategoryFragment_to_photoClusterEditDialog

    /**
     * A new Bundle is created on every read, so changes a caller makes to one returned Bundle do
     * not show up in later reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The value is stored under the key "clusterId"; for example, the default call stores -1L.
        result.putLong("clusterId", this.clusterId)
        return result
      }
  }

  data class ActionPhotobookCategoryFragmentToPhotobookConfiguratorFragment(
    val data: PhotobookConfiguratorFragmentArgsData
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_photobookCategoryFragment_to_photobookConfiguratorFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is made at runtime against the declared argument class. Parcelable is tested
        // first, so a type implementing both interfaces is stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PhotobookConfiguratorFragmentArgsData::class.java)) {
          result.putParcelable("data", this.data)
        } else if (Serializable::class.java.isAssignableFrom(PhotobookConfiguratorFragmentArgsData::class.java)) {
          // The cast is needed because putSerializable expects a Serializable, and the static type
          // of data does not guarantee one.
          result.putSerializable("data", this.data as Serializable)
        } else {
          // If the type implements neither interface, every read of arguments throws, not just the
          // first.
          throw UnsupportedOperationException(PhotobookConfiguratorFragmentArgsData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  data class ActionPhotobookCategoryFragmentToPhotobookTemplateOverviewFragment(
    val data: PhotobookTemplateOverviewFragmentArgsData
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_photobookCategoryFragment_to_photobookTemplateOverviewFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // This uses the same Parcelable-then-Serializable order as the configurator action,
        // checked against PhotobookTemplateOverviewFragmentArgsData.
        if (Parcelable::class.java.isAssignableFrom(PhotobookTemplateOverviewFragmentArgsData::class.java)) {
          result.putParcelable("data", this.data)
        } else if (Serializable::class.java.isAssignableFrom(PhotobookTemplateOverviewFragmentArgsData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          // As with the configurator action, a type implementing neither interface makes each read
          // of arguments throw.
          throw UnsupportedOperationException(PhotobookTemplateOverviewFragmentArgsData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Unlike the other two argument classes, data here is nullable and defaults to null.
   */
  data class ActionPhotobookCategoryFragmentToPhotobookTypeSelectionFragment(
    val data: PhotobookTypeSelectionFragmentArgsData? = null
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_photobookCategoryFragment_to_photobookTypeSelectionFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PhotobookTypeSelectionFragmentArgsData::class.java)) {
          // putParcelable accepts null, so a call with no data still writes the "data" key, with a
          // null value.
          result.putParcelable("data", this.data)
        } else if (Serializable::class.java.isAssignableFrom(PhotobookTypeSelectionFragmentArgsData::class.java)) {
          // The nullable cast lets a null data pass through the Serializable branch without a cast
          // failure.
          result.putSerializable("data", this.data as Serializable?)
        }
        return result
      }
  }
}
