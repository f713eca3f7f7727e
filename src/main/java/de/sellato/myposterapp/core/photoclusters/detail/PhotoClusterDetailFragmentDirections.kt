/*
 * Gathers every navigation action reachable from the photo cluster detail screen as factories that
 * return NavDirections. The two screen-local actions each have a data class that pairs a fixed
 * action resource id with a Bundle built from its argument. The remaining factories either forward
 * to NavGraphDirections or wrap a global action id in ActionOnlyNavDirections when no arguments
 * are needed. A caller hands the result to a NavController, which uses actionId and arguments
 * together, so the Bundle keys must match the names the destination reads.
 */
package de.sellato.myposterapp.core.photoclusters.detail

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.order.Product
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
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
import de.sellato.myposterapp.datatransfer.photocluster.PhotoClusterImageSeriesSelectionDialogData
import java.io.Serializable

/**
 * The private constructor allows no instances, so the class serves only as a namespace for the
 * nested actions and the companion factories.
 */
class PhotoClusterDetailFragmentDirections private constructor() {
  /**
   * Carries the non-null data for the image series selection dialog, which finds it under the key
   * "data".
   */
  data class ActionPhotoClusterDetailFragmentToPhotoClusterDetailDialog(
    val data: PhotoClusterImageSeriesSelectionDialogData
  ) : NavDirections {
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        // A new Bundle is built on every read of arguments, so it reflects the current data value
        // at that moment.
        val result = Bundle()
        // Parcelable is preferred when both interfaces apply. A type implementing neither fails
        // only when arguments is read, not when the action is constructed.
        if (Parcelable::class.java.isAssignableFrom(PhotoClusterImageSeriesSelectionDialogData::class.java))
            {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhotoClusterImageSeriesSelectionDialogData::class.java))
            {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(PhotoClusterImageSeriesSelectionDialogData::class.java.name
              + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override val actionId: Int =
        R.id.action_photoClusterDetailFragment_to_photoClusterDetailDialog
  }

  /**
   * cluster is optional, so the edit dialog action can be created without any cluster.
   */
  data class ActionPhotoClusterDetailFragmentToPhotoClusterEditDialog(
    val cluster: PhotoCluster? = null
  ) : NavDirections {
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Unlike the required argument, there is no throwing else branch here. A null cluster is
        // still written, leaving the "cluster" key present with a null value.
        if (Parcelable::class.java.isAssignableFrom(PhotoCluster::class.java)) {
          result.putParcelable("cluster", this.cluster as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PhotoCluster::class.java)) {
          result.putSerializable("cluster", this.cluster as Serializable?)
        }
        return result
      }

    override val actionId: Int = R.id.action_photoClusterDetailFragment_to_photoClusterEditDialog
  }

  companion object {
    /**
     * The factories return the NavDirections interface, so callers do not depend on the concrete
     * nested classes.
     */
    fun actionPhotoClusterDetailFragmentToPhotoClusterDetailDialog(data: PhotoClusterImageSeriesSelectionDialogData):
        NavDirections = ActionPhotoClusterDetailFragmentToPhotoClusterDetailDialog(data)

    fun actionPhotoClusterDetailFragmentToPhotoClusterEditDialog(cluster: PhotoCluster? = null):
        NavDirections = ActionPhotoClusterDetailFragmentToPhotoClusterEditDialog(cluster)

    /**
     * Global actions delegate to NavGraphDirections, which builds their argument Bundles. This
     * companion only re-exposes them for use from this screen.
     */
    fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    fun actionToCartFragment(orderNumber: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(orderNumber)

    fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
        NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, format)

    fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedFrameType: String?,
      selectedFrameColor: String?,
      frameWidthInCm: Float
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedFrameType, selectedFrameColor, frameWidthInCm)

    fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null
    ): NavDirections = NavGraphDirections.actionToGenericDialog(title, message,
        positiveButtonText, negativeButtonText)

    /**
     * When callers omit them, the defaults declared here are forwarded: initialIndex 0, no
     * configuration, orientation 0 and isInitialImageId true.
     */
    fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      initialIndex: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      orientation: Int = 0,
      isInitialImageId: Boolean = true
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode,
        initialIndex, configuration, orientation, isInitialImageId)

    fun actionToImagePickerFragment(`data`: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * Actions without arguments wrap the resource id directly in ActionOnlyNavDirections, whose
     * arguments Bundle is empty.
     */
    fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

    fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    fun actionToPhotobookFragment(`data`: PhotobookFragmentArgsData): NavDirections =
        NavGraphDirections.actionToPhotobookFragment(data)

    fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    fun actionToProductInfoDialog(`data`: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    fun actionToSharedAlbumsOverviewFragment(`data`: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      trackingEnabled: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        trackingEnabled)

    /**
     * Also argument-free, so only the up action id travels to the NavController.
     */
    fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * setConfigurationArgs defaults to null, so a bare call navigates up to the root without
     * configuration arguments.
     */
    fun actionUpToRoot(setConfigurationArgs: ProductsOverviewFragmentArgsData? = null):
        NavDirections = NavGraphDirections.actionUpToRoot(setConfigurationArgs)
  }
}
