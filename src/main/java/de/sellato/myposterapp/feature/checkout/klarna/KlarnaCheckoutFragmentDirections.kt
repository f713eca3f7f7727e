/*
 * Supplies the navigation actions that the Klarna checkout screen can follow, each returned as a
 * NavDirections for a navigation controller. Most functions forward to the graph-wide
 * NavGraphDirections or build one of its nested action classes, so their parameters and defaults
 * match those shared actions. Three return argument-free ActionOnlyNavDirections built from a
 * resource id. The one route owned by this screen, to order completion, is a nested data class
 * that packs its optional order number into a Bundle each time its arguments are read.
 */
package de.sellato.myposterapp.feature.checkout.klarna

import android.content.Intent
import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.NavGraphDirections.ActionToConfiguratorCustomFormatDialog
import de.sellato.myposterapp.core.screen.NavGraphDirections.ActionToGenericDialog
import de.sellato.myposterapp.core.screen.NavGraphDirections.ActionUpToRoot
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
 * The private constructor stops instances from being made, so callers reach every action through
 * the companion functions.
 */
public class KlarnaCheckoutFragmentDirections private constructor() {
  public companion object {
    /**
     * Builds the shared ActionToGenericDialog class directly rather than calling a
     * NavGraphDirections factory. The negative and neutral texts default to null, so a call with
     * only title, message and positive text passes null for both.
     */
    public fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null,
    ): NavDirections = ActionToGenericDialog(title, message, positiveButtonText, negativeButtonText,
        neutralButtonText)

    public fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    public fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      showCloseButton: Boolean = false,
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        showCloseButton)

    /**
     * Hands the whole Intent to the shared action without reading or copying anything from it
     * here.
     */
    public fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    public fun actionToCartFragment(cartId: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(cartId)

    /**
     * ActionOnlyNavDirections carries only the resource id, and its arguments are an empty Bundle,
     * so the login dialog receives no parameters.
     */
    public fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

    public fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    public fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    public fun actionToProductInfoDialog(`data`: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    /**
     * A null format is passed through unchanged to the shared action class.
     */
    public fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
        NavDirections = ActionToConfiguratorCustomFormatDialog(product, format)

    public fun actionToAccessoriesFragment(`data`: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    /**
     * Only dataKey, mode and position are required. For example, a call with just those three uses
     * page 0 and selection 0, with the tutorial off and undo on.
     */
    public fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      position: Int,
      pageIndex: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      selectedIndex: Int = 0,
      showTutorial: Boolean = false,
      enableUndo: Boolean = true,
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position,
        pageIndex, configuration, selectedIndex, showTutorial, enableUndo)

    /**
     * With no argument, the shared ActionUpToRoot is built with null data.
     */
    public fun actionUpToRoot(`data`: ProductsOverviewFragmentArgsData? = null): NavDirections =
        ActionUpToRoot(data)

    public fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedColor: String?,
      selectedSize: String?,
      ratio: Float,
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedColor, selectedSize, ratio)

    public fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    public fun actionToSharedAlbumsOverviewFragment(`data`: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    public fun actionToPhotobookTemplateOverviewFragment(`data`: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    /**
     * Any back-stack popping implied by the name comes from the action definition behind this id,
     * not from this code.
     */
    public fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    public fun actionToCanvasTextEditorFragment(`data`: CanvasTextEditorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    public fun actionToImagePickerFragment(`data`: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    public fun actionToPhotobookConfiguratorFragment(`data`: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    /**
     * This is the only function that builds the nested class below, so its action id belongs to
     * this screen rather than to the shared graph.
     */
    public fun actionKlarnaCheckoutFragmentToOrderCompleteFragment(orderNumber: String? = null):
        NavDirections = ActionKlarnaCheckoutFragmentToOrderCompleteFragment(orderNumber)
  }

  /**
   * Because it is a data class, two instances are equal when their orderNumber values match, and
   * toString shows that value.
   */
  public data class ActionKlarnaCheckoutFragmentToOrderCompleteFragment(
    public val orderNumber: String? = null,
  ) : NavDirections {
    /**
     * The id is fixed per class, so it is the same for every orderNumber and only the bundle
     * varies.
     */
    override val actionId: Int =
        R.id.actionKlarnaCheckoutFragmentToOrderCompleteFragment

    /**
     * The getter creates a new Bundle on every read, so changing a returned bundle does not affect
     * later reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()

        // putString stores the key even when the value is null. With orderNumber = null, the
        // bundle still contains "orderNumber", mapped to null.
        result.putString("orderNumber", this.orderNumber)

        return result
      }
  }
}
