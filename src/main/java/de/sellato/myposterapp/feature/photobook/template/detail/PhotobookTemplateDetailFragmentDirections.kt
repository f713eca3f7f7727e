/*
 * Builds the navigation requests that leave the photobook template detail screen, each as a
 * NavDirections value holding an action id and an argument Bundle. Two nested data classes cover
 * the routes owned by this screen and pack their single value into the Bundle under the key
 * "data". The companion functions are the entry points. Each one either builds one of those
 * classes, wraps a bare action id in ActionOnlyNavDirections, or hands its parameters unchanged to
 * NavGraphDirections or CanvasTextEditorFragmentDirections.
 */
package de.sellato.myposterapp.feature.photobook.template.detail

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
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
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTypeSelectionFragmentArgsData
import de.sellato.myposterapp.order.model.Product
import java.io.Serializable

/**
 * The private constructor blocks instances, so callers reach every route through the companion
 * object.
 */
public class PhotobookTemplateDetailFragmentDirections private constructor() {
  /**
   * Being a data class, two instances are equal exactly when their data values are equal.
   */
  public data class ActionPhotobookTemplateDetailFragmentToPhotobookConfiguratorFragment(
    public val `data`: PhotobookConfiguratorFragmentArgsData
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_photobookTemplateDetailFragment_to_photobookConfiguratorFragment

    /**
     * The getter builds a fresh Bundle on every read, so changing one returned Bundle does not
     * affect later reads.
     */
    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The check uses the declared class, not the runtime object, so the same branch is taken
        // for every instance. Parcelable wins when a type implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(PhotobookConfiguratorFragmentArgsData::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhotobookConfiguratorFragmentArgsData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          // Because this runs inside the getter, the exception surfaces only when arguments is
          // read, typically while navigating, not when the object is constructed.
          throw UnsupportedOperationException(PhotobookConfiguratorFragmentArgsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The data value may be omitted; it defaults to null.
   */
  public data class ActionPhotobookTemplateDetailFragmentToPhotobookTypeSelectionFragment(
    public val `data`: PhotobookTypeSelectionFragmentArgsData? = null
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_photobookTemplateDetailFragment_to_photobookTypeSelectionFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // Passing data here without a cast compiles only if the type is statically Parcelable. A
        // null value is still stored as a null entry under "data", so the key is present either
        // way.
        if (Parcelable::class.java.isAssignableFrom(PhotobookTypeSelectionFragmentArgsData::class.java)) {
          result.putParcelable("data", this.data)
        } else if (Serializable::class.java.isAssignableFrom(PhotobookTypeSelectionFragmentArgsData::class.java)) {
          result.putSerializable("data", this.data as Serializable?)
        }
        return result
      }
  }

  /**
   * These functions return the NavDirections interface, so callers pass them to a NavController
   * without depending on the concrete classes.
   */
  public companion object {
    public fun actionPhotobookTemplateDetailFragmentToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData): NavDirections =
        ActionPhotobookTemplateDetailFragmentToPhotobookConfiguratorFragment(data)

    public fun actionPhotobookTemplateDetailFragmentToPhotobookTypeSelectionFragment(data: PhotobookTypeSelectionFragmentArgsData? = null): NavDirections =
        ActionPhotobookTemplateDetailFragmentToPhotobookTypeSelectionFragment(data)

    /**
     * The action id and Bundle layout for this and the other NavGraphDirections delegates are
     * decided by NavGraphDirections; this function only forwards its parameter.
     */
    public fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    public fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    public fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    public fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * A null cartId is the default and is forwarded as is.
     */
    public fun actionToCartFragment(cartId: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(cartId)

    /**
     * Unlike its neighbours, this builds the NavGraphDirections class directly instead of calling
     * a factory function. The format may be null.
     */
    public fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
        NavDirections = NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

    public fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedFrameId: String?,
      selectedColorId: String?,
      selectedWidth: Float,
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedFrameId, selectedColorId, selectedWidth)

    public fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null,
    ): NavDirections = NavGraphDirections.ActionToGenericDialog(title, message, positiveButtonText,
        negativeButtonText, neutralButtonText)

    /**
     * Defaults here (count 0, requestCode 0, isCropping false, showHints true) apply when callers
     * omit them and are forwarded unchanged.
     */
    public fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      position: Int,
      count: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      requestCode: Int = 0,
      isCropping: Boolean = false,
      showHints: Boolean = true,
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position,
        count, configuration, requestCode, isCropping, showHints)

    public fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * ActionOnlyNavDirections carries only the action id and an empty Bundle, so the destination
     * gets no arguments.
     */
    public fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

    public fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    public fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    public fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    public fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    /**
     * This and the next route delegate to CanvasTextEditorFragmentDirections, so changing that
     * class's argument handling also changes what these produce.
     */
    public fun actionToProductInfoDialog(`data`: ProductInfoDialogArgsData): NavDirections =
        CanvasTextEditorFragmentDirections.actionToProductInfoDialog(data)

    public fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        CanvasTextEditorFragmentDirections.actionToSampleCardsInfoDialog(imagePath)

    public fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    /**
     * openExternally defaults to false when omitted.
     */
    public fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      openExternally: Boolean = false,
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        openExternally)

    /**
     * An "up" action carrying no arguments, again just an id in ActionOnlyNavDirections.
     */
    public fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * The optional data defaults to null and is handed straight to the ActionUpToRoot constructor.
     */
    public fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.ActionUpToRoot(data)
  }
}
