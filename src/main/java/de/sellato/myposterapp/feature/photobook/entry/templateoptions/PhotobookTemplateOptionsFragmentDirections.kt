/*
 * Builds the navigation directions for the photobook template options screen. Each companion
 * function returns a NavDirections, which pairs an action ID with an argument Bundle for a
 * NavController to navigate with. Most functions forward to the graph-wide actions in
 * NavGraphDirections or construct its nested action classes directly. Three return
 * ActionOnlyNavDirections with no arguments. Only the move to the photobook configurator uses an
 * action local to this screen, backed by a private data class that packs its argument under the
 * key "data". The private constructor leaves the companion as the only entry point.
 */
package de.sellato.myposterapp.feature.photobook.entry.templateoptions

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

class PhotobookTemplateOptionsFragmentDirections private constructor() {
  /**
   * Being a data class, two instances carrying equal data compare equal and share a hash code.
   */
  private data class ActionPhotobookTemplateOptionsFragmentToPhotobookConfiguratorFragment(
    public val `data`: PhotobookConfiguratorFragmentArgsData
  ) : NavDirections {
    /**
     * This ID differs from the graph-wide configurator action used by
     * actionToPhotobookConfiguratorFragment, so the nav-graph settings attached to this
     * screen-local action are the ones applied.
     */
    public override val actionId: Int =
        R.id.action_photobookTemplateOptionsFragment_to_photobookConfiguratorFragment

    public override val arguments: Bundle
      /**
       * The casts below are reached only after the matching isAssignableFrom check succeeds, so
       * the cast warning is suppressed.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        // A fresh Bundle is built on every read of arguments. Mutating one result does not affect
        // the next.
        val result = Bundle()
        // The check runs on the declared class, not on the runtime instance. Parcelable wins when
        // a type implements both interfaces.
        if (Parcelable::class.java.isAssignableFrom(PhotobookConfiguratorFragmentArgsData::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhotobookConfiguratorFragmentArgsData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          // This is thrown on each read of arguments, not when the directions object is
          // constructed. A type with neither interface only fails once navigation reads its
          // arguments.
          throw UnsupportedOperationException(PhotobookConfiguratorFragmentArgsData::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionToCanvasTextEditorFragment(`data`: CanvasTextEditorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(`data`)

    public fun actionToPhotobookConfiguratorFragment(`data`: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(`data`)

    public fun actionToPhotobookTemplateOverviewFragment(`data`: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(`data`)

    /**
     * Use this function, not actionToPhotobookConfiguratorFragment, when the screen-local action
     * is wanted. Both take the same data but resolve to different action IDs.
     */
    public fun actionPhotobookTemplateOptionsFragmentToPhotobookConfiguratorFragment(
      `data`: PhotobookConfiguratorFragmentArgsData
    ): NavDirections = ActionPhotobookTemplateOptionsFragmentToPhotobookConfiguratorFragment(
        `data`
    )

    public fun actionToImagePickerFragment(`data`: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(`data`)

    /**
     * Only dataKey, mode and index are required. Because isTablet defaults to true, a phone layout
     * must pass false explicitly.
     */
    public fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      index: Int,
      pageNumber: Int = 0,
      singleConfiguration: ImageEditorSingleConfiguration? = null,
      selectionPoolIndex: Int = 0,
      showSelectionPoolHints: Boolean = false,
      isTablet: Boolean = true
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, index, pageNumber,
        singleConfiguration, selectionPoolIndex, showSelectionPoolHints, isTablet)

    /**
     * No argument Bundle content is carried. The destination must get any input from elsewhere.
     */
    public fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    public fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      statefulBack: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, statefulBack)

    public fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

    /**
     * Omitting orderNumber forwards null to the cart action.
     */
    public fun actionToCartFragment(orderNumber: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(orderNumber)

    public fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    public fun actionToProductInfoDialog(`data`: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(`data`)

    public fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    /**
     * This is an argument-free up action identified only by its ID.
     */
    public fun actionUpToPaymentMethodSelectionFragment(): NavDirections
        = ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    public fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      preselectedFrameTypeId: String?,
      preselectedOptionId: String?,
      scrollPosition: Float
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, preselectedFrameTypeId, preselectedOptionId, scrollPosition)

    /**
     * ActionUpToRoot is constructed directly, and data defaults to null when no products-overview
     * arguments are given.
     */
    public fun actionUpToRoot(`data`: ProductsOverviewFragmentArgsData? = null): NavDirections =
        ActionUpToRoot(`data`)

    public fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * The product is required, but the format may be null.
     */
    public fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
        NavDirections = ActionToConfiguratorCustomFormatDialog(product, format)

    public fun actionToAccessoriesFragment(`data`: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(`data`)

    public fun actionToSharedAlbumsOverviewFragment(`data`: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(`data`)

    public fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    /**
     * The title, message and positive button text are required. The negative and neutral buttons
     * default to null.
     */
    public fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null
    ): NavDirections = ActionToGenericDialog(title, message, positiveButtonText, negativeButtonText,
        neutralButtonText)
  }
}
