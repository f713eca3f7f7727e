/*
 * Builds the navigation directions available from the frame category screen. One action is local:
 * the nested data class carries a product tile id and optional calendar values to the product
 * detail destination. It exposes them as a Bundle under fixed string keys, which the destination
 * must read back under the same names. Every other companion function either forwards its
 * arguments unchanged to the matching NavGraphDirections action or wraps a bare action id in
 * ActionOnlyNavDirections.
 */
package de.sellato.myposterapp.feature.productinfo.category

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
 * The private constructor means no instance is ever created; callers use only the nested class and
 * the companion functions.
 */
class FrameCategoryFragmentDirections private constructor() {
  /**
   * Being a data class, two directions with the same five values are equal, which matters wherever
   * directions are compared or deduplicated.
   */
  data class ActionFrameCategoryFragmentToProductDetailFragment(
    val productTileId: String,
    val subProductId: String? = null,
    val calendarId: Long = -1,
    val calendarDesignGroupId: Long = -1,
    val calendarMountingType: String? = null,
  ) : NavDirections {
    /**
     * The id must match an action declared on this screen in the navigation graph resource, or
     * navigating with it will fail at runtime.
     */
    override val actionId: Int = R.id.action_frameCategoryFragment_to_productDetailFragment

    /**
     * A new Bundle is built on every read, and all five keys are always written, defaults
     * included. For example, passing only "abc" stores productTileId "abc", subProductId null,
     * calendarId -1, calendarDesignGroupId -1 and calendarMountingType null. The destination
     * therefore never finds a key missing, and -1 stands for no calendar.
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

  /**
   * Most members here only delegate to NavGraphDirections, so global actions can be reached
   * through this screen's directions with the same parameter lists and defaults.
   */
  companion object {
    fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    fun actionToCartFragment(source: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(source)

    /**
     * The data defaults to null, so going up to the root without arguments is allowed; this and
     * two other calls build the action object through its constructor rather than a factory.
     */
    fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.ActionUpToRoot(data)

    fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections =
        NavGraphDirections.actionToCanvasTextEditorFragment(data)

    fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * The defaults are passed through as they are: lastItemId 0, numberItemsTotal 0,
     * enableClassicRedo false and showHintsAfterCrop true.
     */
    fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      itemId: Int,
      lastItemId: Int = 0,
      localConfiguration: ImageEditorSingleConfiguration? = null,
      numberItemsTotal: Int = 0,
      enableClassicRedo: Boolean = false,
      showHintsAfterCrop: Boolean = true,
    ): NavDirections =
        NavGraphDirections.actionToImageEditorFragment(dataKey, mode, itemId, lastItemId,
            localConfiguration, numberItemsTotal, enableClassicRedo, showHintsAfterCrop)

    fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    /**
     * ActionOnlyNavDirections carries only the action id and an empty argument Bundle, so the
     * login dialog receives no data.
     */
    fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

    fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      toolbarVisible: Boolean = false,
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        toolbarVisible)

    fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
        NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

    fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      finish: String?,
      optionId: String?,
      scrollPosition: Float,
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, finish, optionId, scrollPosition)

    fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButton: String? = null,
      neutralButton: String? = null,
    ): NavDirections = NavGraphDirections.ActionToGenericDialog(title, message, positiveButtonText,
        negativeButton, neutralButton)

    /**
     * Mirrors the data class constructor and its defaults, but returns it typed as NavDirections.
     */
    fun actionFrameCategoryFragmentToProductDetailFragment(
      productTileId: String,
      subProductId: String? = null,
      calendarId: Long = -1,
      calendarDesignGroupId: Long = -1,
      calendarMountingType: String? = null,
    ): NavDirections =
        ActionFrameCategoryFragmentToProductDetailFragment(productTileId, subProductId, calendarId,
            calendarDesignGroupId, calendarMountingType)
  }
}
