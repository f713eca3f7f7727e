/*
 * Builds the NavDirections that the photo clusters overview screen hands to navigation. Each one
 * pairs an action id from R.id with a Bundle of arguments. The two actions this screen owns are
 * data classes, and their arguments getter fills a new Bundle from their fields. Every other
 * action is a companion factory function. It either wraps an action id in ActionOnlyNavDirections,
 * which carries no arguments, or forwards its parameters in the same order to NavGraphDirections.
 * Because the constructor is private, callers reach everything through the companion object.
 */
package de.sellato.myposterapp.photoclusters.overview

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
import de.sellato.myposterapp.datatransfer.photocluster.PhotoClusterDetailArgsData
import de.sellato.myposterapp.order.model.Product
import java.io.Serializable

/**
 * The private constructor leaves the companion object as the only entry point, so no instance
 * state exists here.
 */
class PhotoClustersOverviewFragmentDirections private constructor() {
  /**
   * Carries the detail-screen arguments; as a data class, two instances holding equal data compare
   * equal and hash alike.
   */
  data class ActionPhotoClustersFragmentToPhotoClusterDetailFragment(
    val data: PhotoClusterDetailArgsData
  ) : NavDirections {
    /**
     * The navigation controller resolves the destination from this action id in the navigation
     * resource, not from this class.
     */
    override val actionId: Int = R.id.action_photoClustersFragment_to_photoClusterDetailFragment

    /**
     * Builds a new Bundle on every read, so changing a returned Bundle does not affect later
     * reads.
     */
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The argument type is checked at run time, and Parcelable is tried first, so a type
        // implementing both interfaces is stored under "data" as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PhotoClusterDetailArgsData::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhotoClusterDetailArgsData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          // This error surfaces only when arguments is read, not when the directions object is
          // constructed.
          throw UnsupportedOperationException(PhotoClusterDetailArgsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  data class ActionPhotoClustersFragmentToPhotoClusterEditDialog(
    val clusterId: Long = -1L
  ) : NavDirections {
    override val actionId: Int = R.id.action_photoClustersFragment_to_photoClusterEditDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The Long is stored as given, including the default -1L, so the receiving dialog reads -1
        // whenever no id was passed.
        result.putLong("clusterId", this.clusterId)
        return result
      }
  }

  companion object {
    /**
     * ActionOnlyNavDirections carries just the action id, so these three actions pass an empty
     * argument Bundle.
     */
    fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

    fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * From here on, each function forwards its parameters unchanged and in order to
     * NavGraphDirections, which decides the argument keys and encoding.
     */
    fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections =
        NavGraphDirections.actionToCanvasTextEditorFragment(data)

    fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * couponCode defaults to null and is forwarded as null; the graph-wide action decides how an
     * absent code is stored.
     */
    fun actionToCartFragment(couponCode: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(couponCode)

    fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
        NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, format)

    fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedColor: String?,
      selectedFrame: String?,
      width: Float
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(
        selectedMaterialType, selectedOptionType, selectedColor, selectedFrame, width)

    fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null
    ): NavDirections = NavGraphDirections.actionToGenericDialog(
        title, message, positiveButtonText, negativeButtonText, neutralButtonText)

    /**
     * Only dataKey, mode and position are required; otherwise pageIndex is 0, configuration null,
     * pageCount 0, isFirstLaunch false and isVisible true.
     */
    fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      position: Int,
      pageIndex: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      pageCount: Int = 0,
      isFirstLaunch: Boolean = false,
      isVisible: Boolean = true
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position,
        pageIndex, configuration, pageCount, isFirstLaunch, isVisible)

    fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    fun actionToPhotobookTemplateOverviewFragment(data:
        PhotobookTemplateOverviewFragmentArgsData): NavDirections =
        NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      hasToolbar: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, hasToolbar)

    /**
     * Calling without data forwards null, so the root destination receives no
     * ProductsOverviewFragmentArgsData.
     */
    fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.actionUpToRoot(data)

    /**
     * Navigate to detail of cluster.
     */
    fun actionPhotoClustersFragmentToPhotoClusterDetailFragment(data: PhotoClusterDetailArgsData):
        NavDirections = ActionPhotoClustersFragmentToPhotoClusterDetailFragment(data)

    /**
     * Create or edit cluster. Set a cluster id if you want to edit an existing cluster.
     */
    fun actionPhotoClustersFragmentToPhotoClusterEditDialog(clusterId: Long = -1L): NavDirections =
        ActionPhotoClustersFragmentToPhotoClusterEditDialog(clusterId)
  }
}
