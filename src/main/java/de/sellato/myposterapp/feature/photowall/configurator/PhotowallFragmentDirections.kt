/*
 * Builds the NavDirections that the photowall configurator screen navigates with: one action of
 * its own, which opens the photowall preview, and shortcuts to shared destinations. The companion
 * holds every entry point, because the private constructor allows no instances. Most shortcuts
 * pass their arguments unchanged to NavGraphDirections. The product info and sample cards dialogs
 * go to CanvasTextEditorFragmentDirections instead, and the login, photo clusters and payment
 * method actions wrap a fixed action id in ActionOnlyNavDirections. Only the preview action builds
 * its own Bundle, with the configuration under "configuration" and the flag under "isEditMode".
 */
package de.sellato.myposterapp.feature.photowall.configurator

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.texteditor.CanvasTextEditorFragmentDirections
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.photowall.PhotowallConfiguration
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
import java.io.Serializable

class PhotowallFragmentDirections private constructor() {
  /**
   * Direction to the photowall preview; as a data class, two instances with the same configuration
   * and flag compare equal.
   */
  data class ActionPhotowallFragmentToPhotowallPreviewFragment(
    val configuration: PhotowallConfiguration,
    val isEditMode: Boolean
  ) : NavDirections {
    /**
     * Resource id of the navigation action; the navigation controller uses it to find the preview
     * destination.
     */
    override val actionId: Int = R.id.action_photowallFragment_to_photowallPreviewFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        // This is a getter, so each read builds a new Bundle from the current fields.
        val result = Bundle()
        // Parcelable wins when PhotowallConfiguration implements both interfaces; if it implements
        // neither, every read of arguments throws UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(PhotowallConfiguration::class.java)) {
          result.putParcelable("configuration", this.configuration as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhotowallConfiguration::class.java)) {
          result.putSerializable("configuration", this.configuration as Serializable)
        } else {
          throw UnsupportedOperationException(PhotowallConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The flag is always stored, false included, so the key is present in every Bundle this
        // getter returns.
        result.putBoolean("isEditMode", this.isEditMode)
        return result
      }
  }

  companion object {
    fun actionToCartFragment(cartId: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(cartId)

    /**
     * Only the negative and neutral button texts may be left out, and they default to null. Unlike
     * most shortcuts here, this one builds the ActionToGenericDialog class directly instead of
     * calling a factory function.
     */
    fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null
    ): NavDirections = NavGraphDirections.ActionToGenericDialog(title, message, positiveButtonText,
        negativeButtonText, neutralButtonText)

    /**
     * Only dataKey, mode and index are required. position and offset default to 0, configuration
     * to null, isEditMode to false and showToolbar to true, and all eight values are passed on in
     * the same order.
     */
    fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      index: Int,
      position: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      offset: Int = 0,
      isEditMode: Boolean = false,
      showToolbar: Boolean = true
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, index, position,
        configuration, offset, isEditMode, showToolbar)

    fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      isShareable: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, isShareable)

    /**
     * When no data is given, the up-to-root action is built with null.
     */
    fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.ActionUpToRoot(data)

    /**
     * All five values must be passed, though the frame type and colour may be null.
     */
    fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedFrameType: String?,
      selectedFrameColor: String?,
      scrollPosition: Float
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedFrameType, selectedFrameColor, scrollPosition)

    fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections =
        NavGraphDirections.actionToCanvasTextEditorFragment(data)

    fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
        NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

    fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * Takes no arguments, so ActionOnlyNavDirections wraps only the action id; the photo clusters
     * and payment method actions work the same way.
     */
    fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

    fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        CanvasTextEditorFragmentDirections.actionToProductInfoDialog(data)

    fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        CanvasTextEditorFragmentDirections.actionToSampleCardsInfoDialog(imagePath)

    fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * The only factory that builds this class's own direction. isEditMode has no default here, so
     * every caller must state it.
     */
    fun actionPhotowallFragmentToPhotowallPreviewFragment(configuration: PhotowallConfiguration,
        isEditMode: Boolean): NavDirections =
        ActionPhotowallFragmentToPhotowallPreviewFragment(configuration, isEditMode)
  }
}
