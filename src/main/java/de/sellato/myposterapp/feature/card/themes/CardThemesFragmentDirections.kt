/*
 * Builds the navigation directions that the card themes screen uses to open other screens. Each
 * companion function returns a NavDirections object. Most of them forward their arguments
 * unchanged to the matching graph-wide action in NavGraphDirections. Three of them wrap only an
 * action id in ActionOnlyNavDirections. The move to the card product detail screen is the one
 * action specific to this screen: the nested data class carries its argument and packs it into a
 * Bundle under the key "data" when navigation reads it.
 */
package de.sellato.myposterapp.feature.card.themes

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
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
import de.sellato.myposterapp.datatransfer.card.CardProductDetailArgsData
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorSingleConfiguration
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.order.model.Product
import java.io.Serializable

/**
 * The private constructor prevents instances, so callers reach every action through the companion
 * functions.
 */
public class CardThemesFragmentDirections private constructor() {
  public companion object {
    /**
     * source defaults to null and is passed on as is, so callers that have no origin to report can
     * leave it out.
     */
    public fun actionToCartFragment(source: String? = null): NavDirections = NavGraphDirections.actionToCartFragment(source)

    /**
     * ActionOnlyNavDirections holds only the action id, so the destination gets an empty argument
     * bundle.
     */
    public fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    public fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    public fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

    public fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * The whole Intent is handed on as the navigation argument, so whatever extras it carries
     * travel with it.
     */
    public fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    public fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    public fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    /**
     * The two nullable strings may be null, but aspectRatio is always required, with no default.
     */
    public fun actionToFramesOverviewFragment(
        selectedMaterialType: String,
        selectedOptionType: String,
        initialFrameHandle: String?,
        productRepresentation: String?,
        aspectRatio: Float
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, initialFrameHandle, productRepresentation, aspectRatio)

    /**
     * This action is built with the graph-level class constructor directly, not through a factory
     * function. customFormat may be null.
     */
    public fun actionToConfiguratorCustomFormatDialog(product: Product, customFormat: Format?):
        NavDirections = NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product,
        customFormat)

    public fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    public fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    public fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    /**
     * Callers that pass only dataKey, mode and initialImageIndex get these defaults: page 0,
     * minimum page 0, no initial configuration, the replace-from-picker option hidden, and frame
     * changes allowed.
     */
    public fun actionToImageEditorFragment(
        dataKey: String,
        mode: ImageEditorMode,
        initialImageIndex: Int,
        pageIndex: Int = 0,
        initialImageEditorConfiguration: ImageEditorSingleConfiguration? = null,
        minPageIndex: Int = 0,
        isReplaceFromPickerVisible: Boolean = false,
        canChangeFrames: Boolean = true
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode,
        initialImageIndex, pageIndex, initialImageEditorConfiguration, minPageIndex,
        isReplaceFromPickerVisible, canChangeFrames)

    public fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    public fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    /**
     * isModal defaults to false, so the web view opens non-modally unless the caller asks
     * otherwise.
     */
    public fun actionToWebViewFragment(
        title: String,
        url: String,
        screenName: String,
        isModal: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        isModal)

    /**
     * Only the positive button text is required. Leaving negativeText or neutralText null passes
     * null for that button.
     */
    public fun actionToGenericDialog(
        title: String,
        message: String,
        positiveButtonText: String,
        negativeText: String? = null,
        neutralText: String? = null
    ): NavDirections = NavGraphDirections.ActionToGenericDialog(title, message, positiveButtonText,
        negativeText, neutralText)

    public fun actionToPhotobookConfiguratorFragment(data:
        PhotobookConfiguratorFragmentArgsData): NavDirections =
        NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    public fun actionToPhotobookTemplateOverviewFragment(data:
        PhotobookTemplateOverviewFragmentArgsData): NavDirections =
        NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    /**
     * data defaults to null, so returning to the root can be done without any products overview
     * arguments.
     */
    public fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.ActionUpToRoot(data)

    /**
     * This is the only action here built from the nested class rather than delegated to
     * NavGraphDirections.
     */
    public fun actionCardThemesFragmentToCardProductDetailFragment(data: CardProductDetailArgsData):
        NavDirections = ActionCardThemesFragmentToCardProductDetailFragment(data)
  }

  /**
   * As a data class, two instances with equal data compare equal. actionId is fixed for every
   * instance.
   */
  public data class ActionCardThemesFragmentToCardProductDetailFragment(
    public val `data`: CardProductDetailArgsData
  ) : NavDirections {
    public override val actionId: Int = R.id.action_cardThemesFragment_to_cardProductDetailFragment

    /**
     * The getter builds a new Bundle on each access and does not cache it.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on the declared class CardProductDetailArgsData, not on the runtime
        // instance. If the type implements both interfaces, Parcelable wins because it is tested
        // first.
        if (Parcelable::class.java.isAssignableFrom(CardProductDetailArgsData::class.java)) {
          // The value is stored under the key "data", which the receiving screen's argument must
          // be named to read it back.
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CardProductDetailArgsData::class.java))
            {
          result.putSerializable("data", this.data as Serializable)
        } else {
          // This branch throws only when arguments is read, not when the directions object is
          // constructed.
          throw UnsupportedOperationException(CardProductDetailArgsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
