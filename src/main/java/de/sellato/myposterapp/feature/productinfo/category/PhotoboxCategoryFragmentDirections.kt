/*
 * Builds the navigation requests that can leave the photobox category screen, each returned as a
 * NavDirections that pairs an action id with an argument Bundle. Only the product detail action is
 * handled here, by a data class that packs its values into a Bundle. Every other factory forwards
 * to NavGraphDirections or wraps a fixed action id in ActionOnlyNavDirections, so those arguments
 * are checked and packed there. Callers never build this class; they call the companion functions
 * and pass the result to navigation.
 */
package de.sellato.myposterapp.feature.productinfo.category

import android.`annotation`.SuppressLint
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
 * The private constructor means no instance can be made; only the companion functions are
 * reachable.
 */
public class PhotoboxCategoryFragmentDirections private constructor() {
  /**
   * Being a data class, two requests with the same five values are equal. Omitted calendar ids
   * default to -1 and omitted strings to null, and these defaults are written into the Bundle like
   * any other value.
   */
  public data class ActionPhotoboxCategoryFragmentToProductDetailFragment(
    public val productTileId: String,
    public val subProductId: String? = null,
    public val calendarId: Long = -1,
    public val calendarDesignGroupId: Long = -1,
    public val calendarMountingType: String? = null,
  ) : NavDirections {
    /**
     * The destination graph must define this action id from this screen, or navigating with it
     * fails at runtime.
     */
    public override val actionId: Int =
        R.id.action_photoboxCategoryFragment_to_productDetailFragment

    /**
     * Each read builds a new Bundle from the immutable fields, so repeated reads give equal but
     * separate Bundles.
     */
    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // Key strings must match the argument names the receiving screen reads. With productTileId
        // "a1" and all defaults, the Bundle holds productTileId=a1, subProductId=null,
        // calendarId=-1, calendarDesignGroupId=-1 and calendarMountingType=null.
        result.putString("productTileId", this.productTileId)
        // Null strings are stored as null entries under the key, not left out.
        result.putString("subProductId", this.subProductId)
        result.putLong("calendarId", this.calendarId)
        result.putLong("calendarDesignGroupId", this.calendarDesignGroupId)
        result.putString("calendarMountingType", this.calendarMountingType)
        return result
      }
  }

  public companion object {
    /**
     * Keeps the same defaults as the data class constructor, and the return type hides the
     * concrete class from callers.
     */
    public fun actionPhotoboxCategoryFragmentToProductDetailFragment(
      productTileId: String,
      subProductId: String? = null,
      calendarId: Long = -1,
      calendarDesignGroupId: Long = -1,
      calendarMountingType: String? = null,
    ): NavDirections =
        ActionPhotoboxCategoryFragmentToProductDetailFragment(productTileId, subProductId,
            calendarId, calendarDesignGroupId, calendarMountingType)

    /**
     * This and the following forwarding functions hand their arguments unchanged to the shared
     * graph-level actions.
     */
    public fun actionToAccessoriesFragment(`data`: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    public fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    public fun actionToCanvasTextEditorFragment(`data`: CanvasTextEditorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    public fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    public fun actionToCartFragment(editItemId: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(editItemId)

    /**
     * Unlike its neighbours, this builds the graph-level class directly, and format may be null.
     */
    public fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
        NavDirections = NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

    public fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedFrameType: String?,
      selectedFrameColor: String?,
      sliderValue: Float,
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedFrameType, selectedFrameColor, sliderValue)

    public fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null,
    ): NavDirections = NavGraphDirections.ActionToGenericDialog(title, message,
        positiveButtonText, negativeButtonText, neutralButtonText)

    /**
     * Arguments are passed through in the same order; when omitted, count and index are 0,
     * showHint is false and showCrop is true.
     */
    public fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      position: Int,
      count: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      index: Int = 0,
      showHint: Boolean = false,
      showCrop: Boolean = true,
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position,
        count, configuration, index, showHint, showCrop)

    public fun actionToImagePickerFragment(`data`: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * ActionOnlyNavDirections holds just the action id, so the login dialog gets an empty argument
     * Bundle.
     */
    public fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

    public fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    public fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    public fun actionToPhotobookConfiguratorFragment(`data`: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    public fun
        actionToPhotobookTemplateOverviewFragment(`data`: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    public fun actionToProductInfoDialog(`data`: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    public fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    public fun actionToSharedAlbumsOverviewFragment(`data`: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    /**
     * allowChooseParameter is false unless the caller sets it.
     */
    public fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      allowChooseParameter: Boolean = false,
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        allowChooseParameter)

    /**
     * Carries no arguments; the up action only needs its fixed id.
     */
    public fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * data may be left null, in which case the graph-level action receives null for the root
     * screen's arguments.
     */
    public fun actionUpToRoot(`data`: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.ActionUpToRoot(data)
  }
}
