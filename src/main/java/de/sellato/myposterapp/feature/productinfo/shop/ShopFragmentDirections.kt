/*
 * Builds NavDirections for each navigation the shop screen can start. One action, to the calendar
 * template overview, is defined here with its own arguments Bundle. Three are
 * ActionOnlyNavDirections that hold only a destination id. The rest forward their parameters
 * unchanged to NavGraphDirections, some through its factory functions and some by constructing its
 * action classes directly. The actionId and arguments of the returned object are what
 * NavDirections exposes to whoever navigates with it.
 */
package de.sellato.myposterapp.feature.productinfo.shop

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
 * The private constructor leaves the companion object as the only entry point, so no instance is
 * ever needed.
 */
class ShopFragmentDirections private constructor() {
  /**
   * Direction to the calendar template overview, keyed by a product tile id with an optional
   * preselected format.
   */
  data class ActionShopFragmentToCalendarTemplateOverviewFragment(
    public val productTileId: String,
    public val preselectedFormat: String? = null
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_shopFragment_to_calendarTemplateOverviewFragment

    /**
     * A fresh Bundle is built on every read, and preselectedFormat is put even when null, so both
     * keys are always present: for productTileId "t1" and the default format the Bundle holds
     * productTileId="t1" and preselectedFormat=null.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("productTileId", this.productTileId)
        result.putString("preselectedFormat", this.preselectedFormat)
        return result
      }
  }

  companion object {
    /**
     * The only factory whose action class lives in this file; its null format default matches the
     * data class default.
     */
    public fun actionShopFragmentToCalendarTemplateOverviewFragment(productTileId: String,
        preselectedFormat: String? = null): NavDirections =
        ActionShopFragmentToCalendarTemplateOverviewFragment(productTileId, preselectedFormat)

    public fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    public fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    public fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    public fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * hintText defaults to null and is handed on as is.
     */
    public fun actionToCartFragment(hintText: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(hintText)

    /**
     * Constructs the NavGraphDirections action class directly instead of calling a factory; format
     * may be null.
     */
    public fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
        NavDirections = NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

    public fun actionToFramesOverviewFragment(selectedMaterialType: String,
        selectedOptionType: String, selectedFrame: String?, selectedSize: String?, scale: Float):
        NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedFrame, selectedSize, scale)

    public fun actionToGenericDialog(title: String, message: String, positiveButtonText: String,
        negativeButtonText: String? = null, neutralButtonText: String? = null): NavDirections =
        NavGraphDirections.ActionToGenericDialog(title, message, positiveButtonText,
        negativeButtonText, neutralButtonText)

    /**
     * These defaults (position 0, no configuration, maxSelection 0, editable, toolbar shown) are
     * passed on explicitly, so changing a default in NavGraphDirections does not change what
     * callers of this function get unless this signature changes too.
     */
    public fun actionToImageEditorFragment(dataKey: String, mode: ImageEditorMode, requestCode: Int,
        selectedPosition: Int = 0, configuration: ImageEditorSingleConfiguration? = null,
        maxSelection: Int = 0, isReadOnly: Boolean = false, showToolbar: Boolean = true):
        NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, requestCode,
        selectedPosition, configuration, maxSelection, isReadOnly, showToolbar)

    public fun actionToImagePickerFragment(`data`: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * The login dialog, photo clusters and up-to-payment-method-selection actions carry no
     * arguments, so ActionOnlyNavDirections wraps just the id and supplies an empty arguments
     * Bundle.
     */
    public fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

    public fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    public fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    public fun actionToPhotobookConfiguratorFragment(`data`: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    public fun actionToPhotobookTemplateOverviewFragment(`data`:
        PhotobookTemplateOverviewFragmentArgsData): NavDirections =
        NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    public fun actionToProductInfoDialog(`data`: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    public fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    public fun actionToSharedAlbumsOverviewFragment(`data`:
        SharedAlbumsOverviewFragmentArgsData): NavDirections =
        NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    /**
     * isExternal defaults to false.
     */
    public fun actionToWebViewFragment(title: String, url: String, screenName: String,
        isExternal: Boolean = false): NavDirections = NavGraphDirections.actionToWebViewFragment(title,
        url, screenName, isExternal)

    public fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * data defaults to null, so navigating up to the root works without any products overview
     * arguments.
     */
    public fun actionUpToRoot(`data`: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.ActionUpToRoot(data)
  }
}
