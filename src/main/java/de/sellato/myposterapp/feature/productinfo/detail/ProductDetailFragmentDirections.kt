/*
 * Builds the navigation directions that leave the product detail screen. The nested data class is
 * the one action specific to this screen, and it packs the configurator's preselection values into
 * a Bundle under fixed keys. The companion's factories return plain NavDirections values, each
 * carrying an action ID and arguments for the Navigation library to read. Most of them forward
 * their parameters unchanged to NavGraphDirections, and three wrap a bare action ID in
 * ActionOnlyNavDirections.
 */
package de.sellato.myposterapp.feature.productinfo.detail

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.image.Image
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

/**
 * The private constructor blocks instances, so callers reach the nested class and the companion
 * factories directly.
 */
class ProductDetailFragmentDirections private constructor() {
  /**
   * Being a data class, two instances with the same nine values are equal. Any value left out
   * takes its default: null for the strings, the image and productId, -1 for the mat size and
   * false for frameOnlyMode.
   */
  data class ActionProductDetailFragmentToConfiguratorFragment(
    val preSelectedMaterialType: String? = null,
    val preSelectedOptionType: String? = null,
    val preSelectedFormatType: String? = null,
    val preSelectedFrameTypeType: String? = null,
    val preSelectedMatType: String? = null,
    val preSelectedMatSize: Int = -1,
    val image: Image? = null,
    val productId: String? = null,
    val frameOnlyMode: Boolean = false,
  ) : NavDirections {
    /**
     * The ID comes from the generated R resources; the Navigation library matches it against the
     * destination graph.
     */
    override val actionId: Int = R.id.action_productDetailFragment_to_configuratorFragment

    /**
     * A new Bundle is built on every read. Every key except "image" is written even when its value
     * is null, so the receiver finds the key present with a null value.
     */
    override val arguments: Bundle
      /**
       * The suppression is needed because the casts below go through runtime type checks that the
       * compiler cannot confirm statically.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putString("preSelectedMaterialType", this.preSelectedMaterialType)
        result.putString("preSelectedOptionType", this.preSelectedOptionType)
        result.putString("preSelectedFormatType", this.preSelectedFormatType)
        result.putString("preSelectedFrameTypeType", this.preSelectedFrameTypeType)
        result.putString("preSelectedMatType", this.preSelectedMatType)
        // The default -1 is stored like any other number, so the receiver cannot tell it from an
        // explicit -1.
        result.putInt("preSelectedMatSize", this.preSelectedMatSize)
        // Parcelable is tested first, so an Image implementing both interfaces is stored as a
        // Parcelable. If Image implements neither, nothing at all is written under "image".
        if (Parcelable::class.java.isAssignableFrom(Image::class.java)) {
          // A null image passes the nullable cast and is stored as a null Parcelable.
          result.putParcelable("image", this.image as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Image::class.java)) {
          result.putSerializable("image", this.image as Serializable?)
        }
        // The order of the puts does not matter, because Bundle entries are looked up by key.
        result.putString("productId", this.productId)
        result.putBoolean("frameOnlyMode", this.frameOnlyMode)
        return result
      }
  }

  companion object {
    /**
     * The defaults here mirror the data class constructor. The declared return type is
     * NavDirections, so callers never depend on the concrete class.
     */
    public fun actionProductDetailFragmentToConfiguratorFragment(
      preSelectedMaterialType: String? = null,
      preSelectedOptionType: String? = null,
      preSelectedFormatType: String? = null,
      preSelectedFrameTypeType: String? = null,
      preSelectedMatType: String? = null,
      preSelectedMatSize: Int = -1,
      image: Image? = null,
      productId: String? = null,
      frameOnlyMode: Boolean = false,
    ): NavDirections = ActionProductDetailFragmentToConfiguratorFragment(
      preSelectedMaterialType = preSelectedMaterialType,
      preSelectedOptionType = preSelectedOptionType,
      preSelectedFormatType = preSelectedFormatType,
      preSelectedFrameTypeType = preSelectedFrameTypeType,
      preSelectedMatType = preSelectedMatType,
      preSelectedMatSize = preSelectedMatSize,
      image = image,
      productId = productId,
      frameOnlyMode = frameOnlyMode)

    /**
     * This and the other forwarding factories only pass their parameters through, so the argument
     * keys and the action ID come from NavGraphDirections.
     */
    public fun actionToAccessoriesFragment(data: AccessoriesFragmentData):
        NavDirections = NavGraphDirections.actionToAccessoriesFragment(data)

    public fun actionToAdyenRedirectResultFragment(result: Intent):
        NavDirections = NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    public fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    public fun actionToCardCategoryFragment(tileId: String):
        NavDirections = NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * If cartId is omitted, null is forwarded.
     */
    public fun actionToCartFragment(cartId: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(cartId)

    /**
     * The format may be null and is passed on as it is, next to the required product.
     */
    public fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
        NavDirections = NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

    /**
     * The arguments are forwarded by position, so their order here must match the
     * NavGraphDirections signature; scale is the only non-string value.
     */
    public fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedFormatType: String?,
      selectedFrameTypeType: String?,
      scale: Float,
    ): NavDirections =
        NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType, selectedOptionType, selectedFormatType, selectedFrameTypeType, scale)

    /**
     * Only the positive button text is required; the negative and neutral texts default to null.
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
     * Every argument is forwarded by position. Omitted values take their defaults: offset and
     * count 0, configuration null, `new` false and visible true.
     */
    public fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      index: Int,
      offset: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      count: Int = 0,
      `new`: Boolean = false,
      visible: Boolean = true,
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, index, offset,
        configuration, count, `new`, visible)

    public fun actionToImagePickerFragment(data: ImagePickerArgsData):
        NavDirections = NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * ActionOnlyNavDirections carries just the action ID and an empty argument Bundle.
     */
    public fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

    public fun actionToOrderFragment(orderNumber: String):
        NavDirections = NavGraphDirections.actionToOrderFragment(orderNumber)

    /**
     * Like the login action, this one passes no arguments to the destination.
     */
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
     * isModal defaults to false and is forwarded with the title, url and screenName in the same
     * order.
     */
    public fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      isModal: Boolean = false,
    ):
        NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, isModal)

    /**
     * A bare action ID with no arguments, built locally rather than through NavGraphDirections.
     */
    public fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * When data is omitted, null is forwarded to ActionUpToRoot.
     */
    public fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.ActionUpToRoot(data)
  }
}
