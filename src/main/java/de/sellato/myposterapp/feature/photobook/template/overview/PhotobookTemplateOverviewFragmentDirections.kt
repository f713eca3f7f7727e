/*
 * Builds the NavDirections that move the app out of the photobook template overview screen. Two
 * actions are local to this screen: one to the type selection screen and one to the template
 * detail screen. Each pairs a fixed action id with a Bundle that holds its one argument under the
 * key "data". The remaining functions either forward to NavGraphDirections for shared global
 * actions or wrap a bare action id in ActionOnlyNavDirections. Callers reach every action through
 * the companion functions, because the outer class cannot be constructed.
 */
package de.sellato.myposterapp.feature.photobook.template.overview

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
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorSingleConfiguration
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateDetailFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTypeSelectionFragmentArgsData
import de.sellato.myposterapp.order.model.Product
import java.io.Serializable

/**
 * The private constructor means no instance is ever made; the class only groups the nested action
 * types and the companion factory functions.
 */
class PhotobookTemplateOverviewFragmentDirections private constructor() {
  /**
   * As a data class, two instances with equal data are equal. The null default lets callers take
   * this action without passing any argument.
   */
  data class ActionPhotobookTemplateOverviewFragmentToPhotobookTypeSelectionFragment(
    val `data`: PhotobookTypeSelectionFragmentArgsData? = null
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_photobookTemplateOverviewFragment_to_photobookTypeSelectionFragment

    override val arguments: Bundle
      /**
       * The getter builds a new Bundle each time arguments is read, so reading it twice gives two
       * separate Bundle objects.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The check tests the declared argument class, not the current value. A null data
        // therefore still goes through putParcelable or putSerializable and is stored as a null
        // entry. If the class is neither Parcelable nor Serializable, neither branch runs and the
        // returned Bundle has no "data" key.
        if (Parcelable::class.java.isAssignableFrom(PhotobookTypeSelectionFragmentArgsData::class.java)) {
          result.putParcelable("data", this.`data` as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PhotobookTypeSelectionFragmentArgsData::class.java)) {
          result.putSerializable("data", this.`data` as Serializable?)
        }
        return result
      }
  }

  /**
   * Here data is required and non-null, so this action always carries an argument.
   */
  data class ActionPhotobookTemplateOverviewFragmentToPhotobookTemplateDetailFragment(
    val `data`: PhotobookTemplateDetailFragmentArgsData
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_photobookTemplateOverviewFragment_to_photobookTemplateDetailFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a class that implements both is stored
        // with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(PhotobookTemplateDetailFragmentArgsData::class.java)) {
          result.putParcelable("data", this.`data` as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhotobookTemplateDetailFragmentArgsData::class.java)) {
          result.putSerializable("data", this.`data` as Serializable)
        } else {
          // The exception is raised when arguments is read, not when the action object is created.
          // This differs from the type selection action, which returns an empty Bundle in the same
          // case.
          throw UnsupportedOperationException(PhotobookTemplateDetailFragmentArgsData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Passing nothing gives a null argument, which the arguments getter stores as a null "data"
     * entry.
     */
    fun actionPhotobookTemplateOverviewFragmentToPhotobookTypeSelectionFragment(
      `data`: PhotobookTypeSelectionFragmentArgsData? = null
    ): NavDirections =
        ActionPhotobookTemplateOverviewFragmentToPhotobookTypeSelectionFragment(`data`)

    fun actionPhotobookTemplateOverviewFragmentToPhotobookTemplateDetailFragment(data:
        PhotobookTemplateDetailFragmentArgsData): NavDirections =
        ActionPhotobookTemplateOverviewFragmentToPhotobookTemplateDetailFragment(data)

    /**
     * The argument is optional and is passed unchanged to the shared root action.
     */
    fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.actionUpToRoot(data)

    /**
     * ActionOnlyNavDirections carries only the action id, and its arguments Bundle is empty.
     */
    fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * Only the title, message and positive button text are required; the negative and neutral
     * texts default to null.
     */
    fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null
    ): NavDirections = NavGraphDirections.actionToGenericDialog(title, message, positiveButtonText,
        negativeButtonText, neutralButtonText)

    fun actionToCartFragment(couponCode: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(couponCode)

    fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    fun actionToProductInfoDialog(`data`: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(`data`)

    fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    /**
     * showCloseButton defaults to false when callers leave it out.
     */
    fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      showCloseButton: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        showCloseButton)

    /**
     * selectedColor and selectedFinish may be null, while both type strings and the Float scale
     * value must be given.
     */
    fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedColor: String?,
      selectedFinish: String?,
      screenScaleProvider: Float
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedColor, selectedFinish, screenScaleProvider)

    fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    fun actionToCanvasTextEditorFragment(`data`: CanvasTextEditorFragmentArgsData): NavDirections =
        NavGraphDirections.actionToCanvasTextEditorFragment(`data`)

    fun actionToConfiguratorCustomFormatDialog(
      product: Product,
      selectedFormat: Format?
    ): NavDirections =
        NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, selectedFormat)

    fun actionToAccessoriesFragment(`data`: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(`data`)

    /**
     * No arguments are passed, so the login dialog gets an empty Bundle.
     */
    fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

    fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    fun actionToImagePickerFragment(`data`: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(`data`)

    fun actionToPhotobookConfiguratorFragment(`data`: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(`data`)

    /**
     * Omitted values default to a scale percentage of 0, orientation 0, no configuration, no
     * cancel action, and cancelable true. All eight values are forwarded in the same order.
     */
    fun actionToImageEditorFragment(
      imagePath: String,
      mode: ImageEditorMode,
      screenScaleProvider: Int,
      scalePercentage: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      orientation: Int = 0,
      showCancelAction: Boolean = false,
      cancelable: Boolean = true
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(imagePath, mode,
        screenScaleProvider, scalePercentage, configuration, orientation, showCancelAction,
        cancelable)

    fun actionToSharedAlbumsOverviewFragment(`data`: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(`data`)

    /**
     * Forwarding to the global action lets this screen open a new instance of the template
     * overview with different data.
     */
    fun actionToPhotobookTemplateOverviewFragment(`data`:
        PhotobookTemplateOverviewFragmentArgsData): NavDirections =
        NavGraphDirections.actionToPhotobookTemplateOverviewFragment(`data`)
  }
}
