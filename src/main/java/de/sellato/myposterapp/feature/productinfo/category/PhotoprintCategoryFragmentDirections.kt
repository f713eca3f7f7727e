/*
 * Supplies typed navigation actions for the photo print category screen. The action to the product
 * detail screen is defined here, with its own argument class that packs its fields into a Bundle.
 * Most of the others forward to NavGraphDirections; three are built as ActionOnlyNavDirections
 * from a resource id. Callers take a NavDirections from the companion and hand it to a navigation
 * controller, which reads actionId and arguments.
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
 * The private constructor means no instance is ever made, so every action is reached through the
 * companion object.
 */
class PhotoprintCategoryFragmentDirections private constructor() {
  /**
   * Arguments for moving to product detail; only productTileId is required, and as a data class
   * two instances with equal fields compare equal.
   */
  data class ActionPhotoprintCategoryFragmentToProductDetailFragment(
    public val productTileId: String,
    public val subProductId: String? = null,
    public val calendarId: Long = -1L,
    public val calendarDesignGroupId: Long = -1L,
    public val calendarMountingType: String? = null
  ) : NavDirections {
    /**
     * Resource id of this action; the navigation controller resolves it against the navigation
     * graph to find the destination.
     */
    override public val actionId: Int =
        R.id.action_photoprintCategoryFragment_to_productDetailFragment

    /**
     * A new Bundle is built on each read, so changing a returned Bundle does not affect later
     * reads.
     */
    override public val arguments: Bundle
      get() {
        val result = Bundle()
        // Keys are literal strings; the receiving side must read them under exactly these names
        // and with matching types.
        result.putString("productTileId", this.productTileId)
        // A null subProductId is still stored, so the key is present with a null value rather than
        // missing.
        result.putString("subProductId", this.subProductId)
        // Unset calendar ids travel as -1: a call giving only productTileId yields calendarId = -1
        // and calendarDesignGroupId = -1 in the Bundle.
        result.putLong("calendarId", this.calendarId)
        result.putLong("calendarDesignGroupId", this.calendarDesignGroupId)
        result.putString("calendarMountingType", this.calendarMountingType)
        return result
      }
  }

  public companion object {
    /**
     * Returns the data class typed as plain NavDirections, with the same defaults as its
     * constructor.
     */
    public fun actionPhotoprintCategoryFragmentToProductDetailFragment(
      productTileId: String,
      subProductId: String? = null,
      calendarId: Long = -1L,
      calendarDesignGroupId: Long = -1L,
      calendarMountingType: String? = null,
    ): NavDirections =
        ActionPhotoprintCategoryFragmentToProductDetailFragment(productTileId, subProductId,
        calendarId, calendarDesignGroupId, calendarMountingType)

    /**
     * This and the other forwarding functions below return NavGraphDirections' actions unchanged,
     * so their ids and argument keys come from there.
     */
    public fun actionToAccessoriesFragment(data: AccessoriesFragmentData):
        NavDirections = NavGraphDirections.actionToAccessoriesFragment(data)

    public fun actionToAdyenRedirectResultFragment(result: Intent):
        NavDirections = NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    public fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    public fun actionToCardCategoryFragment(tileId: String):
        NavDirections = NavGraphDirections.actionToCardCategoryFragment(tileId)

    public fun actionToCartFragment(productId: String? = null):
        NavDirections = NavGraphDirections.actionToCartFragment(productId)

    /**
     * Builds the NavGraphDirections action class through its constructor rather than a factory
     * function; format may be null.
     */
    public fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
        NavDirections = NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

    public fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedFinish: String?,
      selectedColor: String?,
      scale: Float,
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedFinish, selectedColor, scale)

    public fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null,
    ): NavDirections = NavGraphDirections.ActionToGenericDialog(title, message,
        positiveButtonText, negativeButtonText, neutralButtonText)

    public fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      index: Int,
      maxCount: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      minCount: Int = 0,
      allowEdit: Boolean = false,
      showHints: Boolean = true,
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, index,
        maxCount, configuration, minCount, allowEdit, showHints)

    public fun actionToImagePickerFragment(data: ImagePickerArgsData):
        NavDirections = NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * ActionOnlyNavDirections carries only the id, so this action passes an empty argument Bundle.
     */
    public fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

    public fun actionToOrderFragment(orderNumber: String):
        NavDirections = NavGraphDirections.actionToOrderFragment(orderNumber)

    public fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    public fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    public fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    public fun actionToProductInfoDialog(data: ProductInfoDialogArgsData):
        NavDirections = NavGraphDirections.actionToProductInfoDialog(data)

    public fun actionToSampleCardsInfoDialog(imagePath: String):
        NavDirections = NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    public fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    /**
     * isExternal defaults to false; title, url and screenName are passed on exactly as given.
     */
    public fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      isExternal: Boolean = false,
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        isExternal)

    public fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * data defaults to null, so calling with no argument still yields a usable action to the root.
     */
    public fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null):
        NavDirections = NavGraphDirections.ActionUpToRoot(data)
  }
}
