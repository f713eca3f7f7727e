/*
 * Describes the navigation actions available from the photowall category screen, each as a
 * NavDirections object that pairs a navigation-graph action id with a Bundle of arguments. The two
 * nested data classes cover this screen's own actions, to the photowall detail screen and to the
 * filter screen, and pack their fields into a Bundle. The companion object holds the factory
 * methods callers use. Most of them forward to NavGraphDirections for graph-wide actions, and
 * three wrap a bare action id in ActionOnlyNavDirections.
 */
package de.sellato.myposterapp.feature.productinfo.category.photowall

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallFilter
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
import de.sellato.myposterapp.order.model.Product
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated; callers use only the nested types
 * and the companion factories.
 */
class PhotowallCategoryFragmentDirections private constructor() {
  /**
   * Only productTileId is required. A caller that omits the others gets null for the strings and
   * -1L for both calendar ids, and those defaults still go into the Bundle.
   */
  data class ActionPhotowallCategoryFragmentToPhotowallDetailFragment(
    val productTileId: String,
    val subProductId: String? = null,
    val calendarId: Long = -1L,
    val calendarDesignGroupId: Long = -1L,
    val calendarMountingType: String? = null
  ) : NavDirections {
    /**
     * The destination screen is resolved from this action id in the navigation graph, so the id
     * must name an action that starts at the photowall category fragment.
     */
    override val actionId: Int = R.id.action_photowallCategoryFragment_to_photowallDetailFragment

    /**
     * A new Bundle is built on each access. All five keys are always written, nulls included, and
     * each key must match the argument name the detail screen reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("productTileId", this.productTileId)
        result.putString("subProductId", this.subProductId)
        result.putLong("calendarId", this.calendarId)
        result.putLong("calendarDesignGroupId", this.calendarDesignGroupId)
        result.putString("calendarMountingType", this.calendarMountingType)
        return result
      }
  }

  data class ActionPhotowallCategoryFragmentToPhotowallFilterFragment(
    val filter: PhotowallFilter
  ) : NavDirections {
    /**
     * This action id must belong to the same graph node as the detail action, since both start
     * from the photowall category fragment.
     */
    override val actionId: Int = R.id.action_photowallCategoryFragment_to_photowallFilterFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type is checked at runtime instead of at construction. An unsuitable PhotowallFilter
        // therefore fails only when arguments is read, which normally happens during navigation.
        if (Parcelable::class.java.isAssignableFrom(PhotowallFilter::class.java)) {
          result.putParcelable("filter", this.filter as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhotowallFilter::class.java)) {
          result.putSerializable("filter", this.filter as Serializable)
        } else {
          throw UnsupportedOperationException(PhotowallFilter::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Every factory returns the NavDirections interface, so callers cannot tell the local data
   * classes from the delegated graph-wide actions.
   */
  companion object {
    /**
     * For example, calling this with just "t1" yields a Bundle with productTileId "t1",
     * subProductId null, calendarId -1, calendarDesignGroupId -1 and calendarMountingType null.
     */
    fun actionPhotowallCategoryFragmentToPhotowallDetailFragment(
      productTileId: String,
      subProductId: String? = null,
      calendarId: Long = -1L,
      calendarDesignGroupId: Long = -1L,
      calendarMountingType: String? = null
    ): NavDirections = ActionPhotowallCategoryFragmentToPhotowallDetailFragment(productTileId,
        subProductId, calendarId, calendarDesignGroupId, calendarMountingType)

    fun actionPhotowallCategoryFragmentToPhotowallFilterFragment(filter: PhotowallFilter):
        NavDirections = ActionPhotowallCategoryFragmentToPhotowallFilterFragment(filter)

    /**
     * This and the other forwarding methods expose graph-wide actions from this screen. They pass
     * their arguments through unchanged, so NavGraphDirections decides how each argument is
     * stored.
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
     * Passing no coupon code forwards null to the graph-wide cart action.
     */
    fun actionToCartFragment(couponCode: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(couponCode)

    fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
        NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, format)

    fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedColor: String?,
      selectedFinish: String?,
      scale: Float
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedColor, selectedFinish, scale)

    fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null
    ): NavDirections = NavGraphDirections.actionToGenericDialog(title, message, positiveButtonText,
        negativeButtonText, neutralButtonText)

    fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      position: Int,
      count: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      maxCount: Int = 0,
      showHints: Boolean = false,
      allowSkip: Boolean = true
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position,
        count, configuration, maxCount, showHints, allowSkip)

    fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * ActionOnlyNavDirections carries only the action id, so the login dialog gets no arguments
     * from here.
     */
    fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

    fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    /**
     * This also passes no arguments; the photo clusters screen is reached by id alone.
     */
    fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    fun actionToPhotobookTemplateOverviewFragment(
      data: PhotobookTemplateOverviewFragmentArgsData
    ): NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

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
      showToolbar: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        showToolbar)

    /**
     * This "up to" action has no arguments of its own. What it pops off the back stack is defined
     * by the action in the navigation graph.
     */
    fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * The data argument defaults to null, and that null is forwarded to NavGraphDirections.
     */
    fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.actionUpToRoot(data)
  }
}
