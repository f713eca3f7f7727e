/*
 * Lists the destinations reachable from the photobook preview screen, with each function returning
 * a NavDirections for a NavController to navigate with. Most functions forward their parameters
 * unchanged to the matching member of NavGraphDirections, so this object only narrows the
 * graph-wide actions to the ones this screen offers. Three functions build an
 * ActionOnlyNavDirections from a resource id alone and pass no arguments. Because the constructor
 * is private, the companion object is the only way to use this class.
 */
package de.sellato.myposterapp.feature.photobook.configurator.preview

import android.content.Intent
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

class PhotobookPreviewFragmentDirections private constructor() {
  companion object {
    /**
     * The data object is handed on as is; nothing here validates or copies it.
     */
    fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    /**
     * The Intent is forwarded unchanged to the graph-wide action.
     */
    fun actionToAdyenRedirectResultFragment(result: Intent):
        NavDirections = NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * The null default lets callers open the cart without an order number; the null itself is
     * still forwarded.
     */
    fun actionToCartFragment(checkoutOrderNumber: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(checkoutOrderNumber)

    /**
     * definedFormat may be null, while the product argument is required.
     */
    fun actionToConfiguratorCustomFormatDialog(product: Product, definedFormat: Format?):
        NavDirections =
        NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, definedFormat)

    fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedFrameColor: String?,
      selectedFrameSize: String?,
      ratio: Float
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(
        selectedMaterialType, selectedOptionType,
        selectedFrameColor, selectedFrameSize, ratio
    )

    fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null
    ): NavDirections = NavGraphDirections.ActionToGenericDialog(
        title, message,
        positiveButtonText, negativeButtonText, neutralButtonText
    )

    /**
     * Only dataKey, mode and index are required. For example, actionToImageEditorFragment(key,
     * mode, 2) forwards pageIndex 0, a null configuration, selectedIndex 0, isReadOnly false and
     * isEditable true.
     */
    fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      index: Int,
      pageIndex: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      selectedIndex: Int = 0,
      isReadOnly: Boolean = false,
      isEditable: Boolean = true
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(
        dataKey, mode, index, pageIndex,
        configuration, selectedIndex, isReadOnly, isEditable
    )

    fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * ActionOnlyNavDirections carries just the action id and an empty argument bundle, so the
     * login dialog receives nothing from this screen.
     */
    fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

    fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    /**
     * This action is likewise id-only and sends no arguments.
     */
    fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    fun
        actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.ActionToProductInfoDialog(data)

    fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.ActionToSampleCardsInfoDialog(imagePath)

    fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    /**
     * isExternal defaults to false, so callers pass it only for pages that should be treated as
     * external.
     */
    fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      isExternal: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(
        title, url, screenName,
        isExternal
    )

    /**
     * This is the third id-only action; it is an up action to the payment method selection screen
     * and carries no arguments.
     */
    fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * data defaults to null, so the root can be reached without arguments; the value is forwarded
     * either way.
     */
    fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.ActionUpToRoot(data)
  }
}
