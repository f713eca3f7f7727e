/*
 * Builds the navigation requests that the calendar category screen can issue, each as a
 * NavDirections object that a navigation controller reads through its action id and argument
 * bundle. Only the action to the calendar template overview is defined here; it carries a product
 * tile id and an optional format. Every other function either forwards to the graph-wide actions
 * in NavGraphDirections or wraps a bare action id in ActionOnlyNavDirections. Nothing is stored
 * between calls, and each call returns a new object.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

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
 * The private constructor means the class is never instantiated; callers use only the companion
 * functions and the nested directions class.
 */
class CalendarCategoryFragmentDirections private constructor() {
  companion object {
    /**
     * Leaving out preselectedFormat passes null, which still reaches the bundle as a null value
     * under its key.
     */
    fun actionCalendarCategoryFragmentToCalendarTemplateOverviewFragment(productTileId: String,
        preselectedFormat: String? = null): NavDirections =
        CalendarCategoryFragmentDirections.ActionCalendarCategoryFragmentToCalendarTemplateOverviewFragment(productTileId,
        preselectedFormat)

    /**
     * The graph-wide actions are only forwarded here, so each gives the same directions as calling
     * NavGraphDirections directly.
     */
    fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.Companion.actionToAccessoriesFragment(data)

    fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.Companion.actionToAdyenRedirectResultFragment(result)

    fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections =
        NavGraphDirections.Companion.actionToCanvasTextEditorFragment(data)

    fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.Companion.actionToCardCategoryFragment(tileId)

    fun actionToCartFragment(cartId: String? = null): NavDirections =
        NavGraphDirections.Companion.actionToCartFragment(cartId)

    /**
     * This builds the nested NavGraphDirections class directly instead of going through its
     * companion. The format has no default, so callers must pass null explicitly when they have
     * none.
     */
    fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
        NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

    fun actionToFramesOverviewFragment(selectedMaterialType: String, selectedOptionType: String,
        selectedSizeType: String?, selectedFinish: String?, selectedPrice: Float):
        NavDirections =
        NavGraphDirections.Companion.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedSizeType, selectedFinish, selectedPrice)

    fun actionToGenericDialog(title: String, message: String, positiveButtonText: String,
        negativeButtonText: String? = null, neutralButtonText: String? = null): NavDirections =
        NavGraphDirections.ActionToGenericDialog(title, message, positiveButtonText,
        negativeButtonText, neutralButtonText)

    /**
     * Besides the two positions, configuration sits between startPosition and endPosition, so
     * named arguments avoid mixing up the positions. Defaults are startPosition 0, endPosition 0,
     * no configuration, isPrint false and showTitle true.
     */
    fun actionToImageEditorFragment(dataKey: String, mode: ImageEditorMode, position: Int,
        startPosition: Int = 0, configuration: ImageEditorSingleConfiguration? = null,
        endPosition: Int = 0, isPrint: Boolean = false, showTitle: Boolean = true): NavDirections =
        NavGraphDirections.Companion.actionToImageEditorFragment(dataKey, mode, position,
        startPosition, configuration, endPosition, isPrint, showTitle)

    fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.Companion.actionToImagePickerFragment(data)

    /**
     * ActionOnlyNavDirections carries only the action id, so the login dialog receives no
     * arguments.
     */
    fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

    fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.Companion.actionToOrderFragment(orderNumber)

    fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
        NavDirections =
        NavGraphDirections.Companion.actionToPhotobookConfiguratorFragment(data)

    fun actionToPhotobookTemplateOverviewFragment(data:
        PhotobookTemplateOverviewFragmentArgsData): NavDirections =
        NavGraphDirections.Companion.actionToPhotobookTemplateOverviewFragment(data)

    fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.Companion.actionToProductInfoDialog(data)

    fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.Companion.actionToSampleCardsInfoDialog(imagePath)

    fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections =
        NavGraphDirections.Companion.actionToSharedAlbumsOverviewFragment(data)

    /**
     * withToolbar defaults to false, so the web view has no toolbar unless a caller asks for one.
     */
    fun actionToWebViewFragment(
        title: String,
        url: String,
        screenName: String,
        withToolbar: Boolean = false,
    ): NavDirections = NavGraphDirections.Companion.actionToWebViewFragment(title,
        url, screenName, withToolbar)

    /**
     * The action id is the only data passed; the payment method selection screen gets no
     * arguments.
     */
    fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * With no data, null is forwarded, and the root destination gets no overview arguments.
     */
    fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null):
        NavDirections = NavGraphDirections.ActionUpToRoot(data)
  }

  /**
   * As a data class, two instances with the same tile id and format are equal, which lets callers
   * compare pending navigation requests.
   */
  data class ActionCalendarCategoryFragmentToCalendarTemplateOverviewFragment(
    val productTileId: String,
    val preselectedFormat: String? = null
  ) : NavDirections {
    /**
     * This id must match an action in the navigation graph that starts at the calendar category
     * screen, or navigation with it fails.
     */
    override val actionId: Int = R.id.action_calendarCategoryFragment_to_calendarTemplateOverviewFragment

    /**
     * The getter builds a new Bundle on every read, so changes to a returned bundle never affect
     * later reads.
     */
    override val arguments: Bundle
      get(): Bundle {
        val result = Bundle()
        // The key strings must match the argument names that the target destination declares. For
        // example, tile id "a1" with no format gives a bundle holding productTileId "a1" and
        // preselectedFormat mapped to null.
        result.putString("productTileId", this.productTileId)
        result.putString("preselectedFormat", this.preselectedFormat)
        return result
      }
  }
}
