/*
 * Builds the navigation directions the order-complete screen can trigger. The companion object
 * holds one factory per action. Most factories forward to the shared `NavGraphDirections` actions.
 * Argument-less moves wrap a fixed action id in `ActionOnlyNavDirections`. A few build direction
 * classes directly. Only the nested products-overview action belongs to this screen and carries an
 * argument; it packs its optional data into a `Bundle` when the navigation controller reads
 * `arguments`.
 */
package de.sellato.myposterapp.feature.checkout.ordercomplete

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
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
import java.io.Serializable

/**
 * The private constructor means no instances exist; callers use only the companion functions.
 */
public class OrderCompleteFragmentDirections private constructor() {
  public companion object {
    /**
     * With no argument, `data` is null, and the bundle built later still maps "data" to null
     * because the branch is chosen by type, not by value.
     */
    public fun actionOrderCompleteFragmentToProductsOverviewFragment(data: ProductsOverviewFragmentArgsData? = null): NavDirections = ActionOrderCompleteFragmentToProductsOverviewFragment(data)

    /**
     * This direction carries only the action id, so its argument bundle is empty.
     */
    public fun actionOrderCompleteFragmentToAccountFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.actionOrderCompleteFragmentToAccountFragment)

    public fun actionOrderCompleteFragmentToLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.actionOrderCompleteFragmentToLoginFragment)

    /**
     * Forwards to the graph-wide factory instead of declaring its own action for this screen.
     */
    public fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    /**
     * Builds `ActionUpToRoot` directly rather than through a `NavGraphDirections` factory; `data`
     * defaults to null here as well.
     */
    public fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        ActionUpToRoot(data)

    /**
     * `source` is optional and defaults to null, so callers may omit it.
     */
    public fun actionToCartFragment(source: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(source)

    public fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    /**
     * Only `showCloseButton` has a default (false); the other three strings must be supplied and
     * are passed on in the same order.
     */
    public fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      showCloseButton: Boolean = false,
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        showCloseButton)

    public fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * Only `dataKey`, `mode` and `position` are required. The defaults are page 0, no
     * configuration, rotation 0, hints off and animation on.
     */
    public fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      position: Int,
      page: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      rotation: Int = 0,
      showHints: Boolean = false,
      animated: Boolean = true,
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position, page,
        configuration, rotation, showHints, animated)

    public fun actionToImagePickerFragment(`data`: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * Only the title, message and positive button text are required. The negative and neutral
     * texts default to null, and the action is built directly as `ActionToGenericDialog`.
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

    /**
     * `selectedColor` and `selectedSize` are nullable but have no default, so callers must pass
     * null explicitly when nothing is selected.
     */
    public fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedColor: String?,
      selectedSize: String?,
      scale: Float,
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedColor, selectedSize, scale)

    public fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    public fun actionToSharedAlbumsOverviewFragment(`data`: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    public fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

    public fun actionToPhotobookTemplateOverviewFragment(`data`:
        PhotobookTemplateOverviewFragmentArgsData): NavDirections =
        NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    public fun actionToCanvasTextEditorFragment(`data`: CanvasTextEditorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    public fun actionToAccessoriesFragment(`data`: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    public fun actionToProductInfoDialog(`data`: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    /**
     * `format` is nullable without a default, so a null must be passed explicitly; the direction
     * class is constructed directly.
     */
    public fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
        NavDirections = ActionToConfiguratorCustomFormatDialog(product, format)

    public fun actionToPhotobookConfiguratorFragment(`data`:
        PhotobookConfiguratorFragmentArgsData): NavDirections =
        NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    /**
     * This is an argument-less up-navigation, so only the action id is carried.
     */
    public fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)
  }

  /**
   * As a data class, two instances with equal `data` compare equal.
   */
  public data class ActionOrderCompleteFragmentToProductsOverviewFragment(
    public val `data`: ProductsOverviewFragmentArgsData? = null,
  ) : NavDirections {
    /**
     * This is the fixed id the navigation controller resolves to reach the products overview from
     * this screen.
     */
    public override val actionId: Int = R.id.actionOrderCompleteFragmentToProductsOverviewFragment

    /**
     * The getter builds a new `Bundle` on every read, so changes to a returned bundle do not
     * persist.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is made against the declared class, not the runtime value, so the same branch
        // is taken every time. If the type were neither Parcelable nor Serializable, the bundle
        // would stay empty.
        if (Parcelable::class.java.isAssignableFrom(ProductsOverviewFragmentArgsData::class.java)) {
          result.putParcelable("data", this.data as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProductsOverviewFragmentArgsData::class.java)) {
          result.putSerializable("data", this.data as Serializable?)
        }
        return result
      }
  }
}
