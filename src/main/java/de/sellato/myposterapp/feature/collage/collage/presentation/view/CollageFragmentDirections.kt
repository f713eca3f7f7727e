/*
 * Builds the NavDirections objects that tell the navigation controller which action to run from
 * the collage screen and with which argument Bundle. One nested data class holds the arguments for
 * the move to the collage rendering screen and packs them into a Bundle under fixed keys. Most
 * companion factories pass their parameters straight on to NavGraphDirections or
 * CanvasTextEditorFragmentDirections. Three take no parameters and wrap a bare action id in
 * ActionOnlyNavDirections. Callers pass the returned object to navigate, and nothing is kept
 * between calls.
 */
package de.sellato.myposterapp.feature.collage.collage.presentation.view

import android.content.Intent
import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.texteditor.CanvasTextEditorFragmentDirections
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
 * The private constructor prevents instances, so all access goes through the companion object or
 * the nested class.
 */
public class CollageFragmentDirections private constructor() {
  /**
   * Holds the four values for the rendering-screen action; because it is a data class, equality
   * and hashCode depend on these values.
   */
  public data class ActionCollageFragmentToCollageRenderingFragment(
    public val collageKey: String,
    public val baseFontSizeFraction: Float,
    public val returnResult: Boolean,
    public val selectedMaterialType: String?,
  ) : NavDirections {
    /**
     * The id is fixed for every instance, so only the argument values differ between two instances
     * of this class.
     */
    public override val actionId: Int = R.id.action_collageFragment_to_collageRenderingFragment

    /**
     * A new Bundle is built on every read, so a caller that changes the returned Bundle does not
     * change what the next read returns.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The string keys are the names under which each value can be read back from this Bundle;
        // they must stay exactly as written for the values to be found.
        result.putString("collageKey", this.collageKey)
        result.putFloat("baseFontSizeFraction", this.baseFontSizeFraction)
        result.putBoolean("returnResult", this.returnResult)
        // selectedMaterialType may be null, and putString still stores the key, with a null value.
        result.putString("selectedMaterialType", this.selectedMaterialType)
        return result
      }
  }

  public companion object {
    /**
     * scrollToCartKey defaults to null, so actionToCartFragment() can be called with no arguments.
     */
    public fun actionToCartFragment(scrollToCartKey: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(scrollToCartKey)

    /**
     * Only the title, the message and the positive button text are required; a null text for the
     * other two buttons is passed on unchanged.
     */
    public fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null,
    ): NavDirections = NavGraphDirections.ActionToGenericDialog(title, message, positiveButtonText,
        negativeButtonText, neutralButtonText)

    /**
     * The defaults fill the trailing parameters. For example, actionToImageEditorFragment(key,
     * mode, 2) forwards (key, mode, 2, 0, null, 0, false, true).
     */
    public fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      todoImageEditorIndex: Int,
      numberOfImages: Int = 0,
      imageEditorSingleConfiguration: ImageEditorSingleConfiguration? = null,
      uploadOffset: Int = 0,
      singleUpload: Boolean = false,
      showBackButton: Boolean = true,
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode,
        todoImageEditorIndex, numberOfImages, imageEditorSingleConfiguration, uploadOffset,
        singleUpload, showBackButton)

    public fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      openWebPage: Boolean = false,
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url,
        screenName, openWebPage)

    /**
     * With the default, the root action receives null as its argument data.
     */
    public fun actionUpToRoot(productsOverviewFragmentArgsData: ProductsOverviewFragmentArgsData?
        = null): NavDirections = NavGraphDirections.ActionUpToRoot(productsOverviewFragmentArgsData)

    /**
     * Unlike most factories here, this one builds the local class instead of forwarding. For
     * example, ("k", 0.5f, true, null) gives a Bundle with collageKey "k", baseFontSizeFraction
     * 0.5, returnResult true and selectedMaterialType null.
     */
    public fun actionCollageFragmentToCollageRenderingFragment(
      collageKey: String,
      baseFontSizeFraction: Float,
      returnResult: Boolean,
      selectedMaterialType: String?,
    ): NavDirections = ActionCollageFragmentToCollageRenderingFragment(collageKey,
        baseFontSizeFraction, returnResult, selectedMaterialType)

    public fun actionToAccessoriesFragment(data: AccessoriesFragmentData):
        NavDirections = NavGraphDirections.actionToAccessoriesFragment(data)

    public fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    public fun actionToCanvasTextEditorFragment(data:
        CanvasTextEditorFragmentArgsData): NavDirections =
        NavGraphDirections.actionToCanvasTextEditorFragment(data)

    public fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    public fun actionToConfiguratorCustomFormatDialog(product: Product, byUser: Format?):
        NavDirections = NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, byUser)

    public fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedColor: String?,
      selectedFrameId: String?,
      ratio: Float,
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedColor, selectedFrameId, ratio)

    public fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections
        = NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * No argument data is attached, so this action's arguments are an empty Bundle.
     */
    public fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

    public fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    public fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    public fun actionToPhotobookConfiguratorFragment(data:
        PhotobookConfiguratorFragmentArgsData): NavDirections =
        NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    public fun actionToPhotobookTemplateOverviewFragment(data:
        PhotobookTemplateOverviewFragmentArgsData): NavDirections =
        NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    /**
     * This factory and the next forward to CanvasTextEditorFragmentDirections rather than
     * NavGraphDirections.
     */
    public fun actionToProductInfoDialog(data:
        ProductInfoDialogArgsData): NavDirections =
        CanvasTextEditorFragmentDirections.actionToProductInfoDialog(data)

    public fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        CanvasTextEditorFragmentDirections.actionToSampleCardsInfoDialog(imagePath)

    public fun actionToSharedAlbumsOverviewFragment(data:
        SharedAlbumsOverviewFragmentArgsData): NavDirections =
        NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    /**
     * Like the login and photo-cluster factories, this one carries only an action id and no
     * arguments.
     */
    public fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)
  }
}
