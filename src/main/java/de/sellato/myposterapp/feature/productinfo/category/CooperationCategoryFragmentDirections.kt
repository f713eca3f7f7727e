/*
 * Gathers, as factory functions that return NavDirections, the navigation actions available from
 * the cooperation category screen. The private constructor leaves the companion as the only way
 * in. One action belongs to this screen alone and is built as a local data class that carries its
 * own action id and argument bundle. The rest either forward to NavGraphDirections or wrap a bare
 * action id in ActionOnlyNavDirections. Callers pass the returned object to navigation, as
 * CooperationCategoryFragment does with the product detail action.
 */
package de.sellato.myposterapp.feature.productinfo.category

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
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
import de.sellato.myposterapp.order.model.Product

/**
 * Nothing creates instances; every action is reached as
 * CooperationCategoryFragmentDirections.actionX(...).
 */
class CooperationCategoryFragmentDirections private constructor() {
  public companion object {
    /**
     * Only productTileId is required, and the optional arguments default to null or -1. For
     * example, calling this with "t1" alone yields a bundle with productTileId "t1", subProductId
     * null, calendarId -1, calendarDesignGroupId -1 and calendarMountingType null.
     */
    public fun actionCooperationCategoryFragmentToProductDetailFragment(
      productTileId: String,
      subProductId: String? = null,
      calendarId: Long = -1,
      calendarDesignGroupId: Long = -1,
      calendarMountingType: String? = null,
    ): NavDirections = ActionCooperationCategoryFragmentToProductDetailFragment(productTileId,
        subProductId, calendarId, calendarDesignGroupId, calendarMountingType)

    /**
     * This action and the graph-level ones that follow pass their arguments unchanged to
     * NavGraphDirections, so their destination ids and bundle keys are defined there, not here.
     */
    public fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    public fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    public fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    public fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    public fun actionToCartFragment(shippingMethodId: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(shippingMethodId)

    /**
     * Constructs NavGraphDirections.ActionToConfiguratorCustomFormatDialog directly instead of
     * going through a factory function; format may be null.
     */
    public fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
        NavDirections = NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

    public fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedFormatId: String?,
      selectedSubProductId: String?,
      selectedScaleFactor: Float,
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedFormatId, selectedSubProductId, selectedScaleFactor)

    public fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      cancelButtonText: String? = null,
      dataKey: String? = null,
    ): NavDirections = NavGraphDirections.ActionToGenericDialog(title, message, positiveButtonText,
        cancelButtonText, dataKey)

    public fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      index: Int,
      position: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      count: Int = 0,
      canEdit: Boolean = false,
      showTitle: Boolean = true,
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, index, position,
        configuration, count, canEdit, showTitle)

    public fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * ActionOnlyNavDirections holds only the action id and supplies an empty arguments bundle, so
     * this call gives the login dialog no arguments.
     */
    public fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

    public fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    public fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    public fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    public fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    public fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    public fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    public fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    public fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      disableScriptsAndZoom: Boolean = false,
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        disableScriptsAndZoom)

    /**
     * Like the login action, this carries no arguments; its effect on the back stack comes from
     * the action's entry in the navigation graph resource.
     */
    public fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    public fun actionUpToRoot(arg: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.ActionUpToRoot(arg)
  }

  /**
   * Equality, hashCode and toString derive from the five arguments, so two instances with the same
   * values compare equal.
   */
  data class ActionCooperationCategoryFragmentToProductDetailFragment(
    val productTileId: String,
    val subProductId: String? = null,
    val calendarId: Long = -1,
    val calendarDesignGroupId: Long = -1,
    val calendarMountingType: String? = null,
  ) : NavDirections {
    /**
     * The navigation graph resource maps this fixed action id to the product detail destination.
     */
    public override val actionId: Int =
        R.id.action_cooperationCategoryFragment_to_productDetailFragment

    /**
     * Builds a new Bundle on every read, so changing a returned bundle doesn't affect later reads.
     * The string keys must match the argument names the destination expects.
     */
    public override val arguments: Bundle
      /**
       * Suppresses lint's RestrictedApi check for this getter only.
       */
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // productTileId is non-null, so this key always holds a real string.
        result.putString("productTileId", this.productTileId)
        // A null subProductId is still written, so the key is present with a null value rather
        // than absent.
        result.putString("subProductId", this.subProductId)
        // Long arguments are always written, and -1 is what a receiver sees when the caller gave
        // no calendar id or design group id.
        result.putLong("calendarId", this.calendarId)
        result.putLong("calendarDesignGroupId", this.calendarDesignGroupId)
        result.putString("calendarMountingType", this.calendarMountingType)
        return result
      }
  }
}
