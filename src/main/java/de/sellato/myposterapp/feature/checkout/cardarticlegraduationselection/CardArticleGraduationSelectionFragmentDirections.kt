/*
 * Lists the navigation actions that the card article graduation selection screen can start. The
 * private constructor means no instance is ever made, so only the stateless companion functions
 * are used. Most of them pass their parameters unchanged to NavGraphDirections and return what it
 * builds. The last three wrap a bare action id in ActionOnlyNavDirections. A returned
 * NavDirections only describes an action, and nothing navigates until it is handed to a
 * NavController.
 */
package de.sellato.myposterapp.feature.checkout.cardarticlegraduationselection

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

class CardArticleGraduationSelectionFragmentDirections private constructor() {
  companion object {
    fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * Only dataKey, mode and position must be supplied. When the caller leaves the rest out, index
     * and count become 0, configuration becomes null, isEditable becomes false and showHints
     * becomes true, and all eight values are forwarded in the same order.
     */
    fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      position: Int,
      index: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      count: Int = 0,
      isEditable: Boolean = false,
      showHints: Boolean = true,
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position,
        index, configuration, count, isEditable, showHints)

    /**
     * A call with no argument forwards null as addedToCartProductType.
     */
    fun actionToCartFragment(addedToCartProductType: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(addedToCartProductType)

    fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections =
        NavGraphDirections.actionToCanvasTextEditorFragment(data)

    fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * isInternalUrl is false unless the caller sets it, while title, url and screenName are always
     * required.
     */
    fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      isInternalUrl: Boolean = false,
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        isInternalUrl)

    fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    /**
     * Material and option types must be given, but frame colour and finish may be null.
     * scrollPosition is passed as a Float exactly as received.
     */
    fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedFrameColor: String?,
      selectedFinish: String?,
      scrollPosition: Float,
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedFrameColor, selectedFinish, scrollPosition)

    /**
     * The whole Intent is handed on as the single argument.
     */
    fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    /**
     * This builds the NavGraphDirections.ActionUpToRoot class directly instead of calling a
     * factory function, and loadData is null by default.
     */
    fun actionUpToRoot(loadData: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.ActionUpToRoot(loadData)

    fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    /**
     * Only title, message and positiveButtonText are required. negativeText and neutralText
     * default to null, and this also builds a NavGraphDirections class directly.
     */
    fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeText: String? = null,
      neutralText: String? = null,
    ): NavDirections = NavGraphDirections.ActionToGenericDialog(title, message, positiveButtonText,
        negativeText, neutralText)

    /**
     * product is required while format may be null, and both go straight into the
     * ActionToConfiguratorCustomFormatDialog constructor.
     */
    fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
        NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

    /**
     * ActionOnlyNavDirections carries just the action id and an empty argument bundle, so the
     * target screen receives no arguments from here.
     */
    fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

    /**
     * Like the functions around it, this passes no arguments, and only the R.id action id picks
     * the target.
     */
    fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)
  }
}
