/*
 * Builds the navigation targets that the photobook image-sorting screen can move to. Two nested
 * data classes cover the screen's own actions. Each holds one args object and packs it into a
 * Bundle under the key "data" when the navigation library reads its arguments. The companion
 * object is the entry point: its first two functions wrap those classes, most of the others
 * forward to NavGraphDirections for graph-wide actions, and a few return ActionOnlyNavDirections
 * when no argument is needed. Nothing keeps state between calls, so each call yields a fresh
 * directions value.
 */
package de.sellato.myposterapp.feature.photobook.entry.imagesorting

import android.annotation.SuppressLint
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
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOptionsFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.order.model.Product
import java.io.Serializable

/**
 * The private constructor means this class is never created; callers use only the companion
 * functions and the nested classes.
 */
public class PhotobookImageSortingFragmentDirections private constructor() {
  /**
   * As a data class, two instances with equal data are equal, so comparing directions compares
   * their argument payloads.
   */
  public data class ActionPhotobookImageSortingFragmentToPhotobookConfiguratorFragment(
    public val `data`: PhotobookConfiguratorFragmentArgsData
  ) : NavDirections {
    public override val actionId: Int = R.id.action_photobookImageSortingFragment_to_photobookConfiguratorFragment

    /**
     * A new Bundle is built each time the navigation library reads this property, so changes made
     * to a returned Bundle never reach later reads.
     */
    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // The branch depends on the declared class, not on the runtime object, so every instance
        // takes the same branch. Parcelable is tested first, so a type implementing both
        // Parcelable and Serializable is stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(PhotobookConfiguratorFragmentArgsData::class.java)) {
          // The cast cannot fail, because the check above proved the declared type is Parcelable.
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhotobookConfiguratorFragmentArgsData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          // The exception is raised only when arguments is read, not when the directions object is
          // constructed.
          throw UnsupportedOperationException(PhotobookConfiguratorFragmentArgsData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Uses the same pattern as the configurator action, but with its own action id and args type.
   * The Bundle key is still "data", so the receiving screen reads both payloads the same way.
   */
  public data class ActionPhotobookImageSortingFragmentToPhotobookTemplateOptionsFragment(
    public val `data`: PhotobookTemplateOptionsFragmentArgsData
  ) : NavDirections {
    public override val actionId: Int = R.id.action_photobookImageSortingFragment_to_photobookTemplateOptionsFragment

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PhotobookTemplateOptionsFragmentArgsData::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhotobookTemplateOptionsFragmentArgsData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(PhotobookTemplateOptionsFragmentArgsData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * The return type is NavDirections rather than the concrete class, so callers depend only on
     * the action id and arguments.
     */
    public fun actionPhotobookImageSortingFragmentToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData): NavDirections =
        ActionPhotobookImageSortingFragmentToPhotobookConfiguratorFragment(data)

    public fun actionPhotobookImageSortingFragmentToPhotobookTemplateOptionsFragment(data: PhotobookTemplateOptionsFragmentArgsData): NavDirections =
        ActionPhotobookImageSortingFragmentToPhotobookTemplateOptionsFragment(data)

    /**
     * Graph-wide actions are forwarded to NavGraphDirections, so their ids and argument packing
     * are defined there rather than here.
     */
    public fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections = NavGraphDirections.actionToAccessoriesFragment(data)

    public fun actionToAdyenRedirectResultFragment(
      result: Intent,
    ): NavDirections = NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    public fun
        actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections =
        NavGraphDirections.actionToCanvasTextEditorFragment(data)

    public fun actionToCardCategoryFragment(tileId: String):
        NavDirections = NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * Leaving startSource out passes null through to the shared cart action.
     */
    public fun actionToCartFragment(startSource: String? = null):
        NavDirections = NavGraphDirections.actionToCartFragment(startSource)

    /**
     * selectedFormat may be null, while product is required.
     */
    public fun actionToConfiguratorCustomFormatDialog(
      product: Product,
      selectedFormat: Format?,
    ): NavDirections = NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product,
        selectedFormat)

    public fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedValue: String?,
      selectedSubValue: String?,
      ratio: Float,
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedValue, selectedSubValue, ratio)

    /**
     * Only title, message and positiveButtonText are required. The negative and neutral button
     * texts default to null.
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
     * Callers that give only dataKey, mode and imageIndex get start position 0, no configuration,
     * finishAfterSave 0, isSingleImage false and closeOnNoChanges true.
     */
    public fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      imageIndex: Int,
      imageStartPosition: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      finishAfterSave: Int = 0,
      isSingleImage: Boolean = false,
      closeOnNoChanges: Boolean = true,
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode,
        imageIndex, imageStartPosition, configuration, finishAfterSave, isSingleImage,
        closeOnNoChanges)

    public fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections = NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * ActionOnlyNavDirections carries just the action id, with an empty argument set, because the
     * login dialog takes no parameters.
     */
    public fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

    public fun actionToOrderFragment(orderNumber: String):
        NavDirections = NavGraphDirections.actionToOrderFragment(orderNumber)

    /**
     * Like the login action, this one carries only an action id and no arguments.
     */
    public fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    /**
     * This goes through the graph-wide action, unlike the screen-local configurator action above.
     * Both take the same args type but use different action ids.
     */
    public fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData): NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    public fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData): NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    public fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections = NavGraphDirections.actionToProductInfoDialog(data)

    public fun actionToSampleCardsInfoDialog(imagePath: String):
        NavDirections = NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    public fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData): NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    /**
     * showCloseButton defaults to false, while title, url and screenName must always be supplied.
     */
    public fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      showCloseButton: Boolean = false,
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        showCloseButton)

    /**
     * This action needs no arguments, so only its id is wrapped.
     */
    public fun actionUpToPaymentMethodSelectionFragment():
        NavDirections = ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * data defaults to null, and that null is passed unchanged to
     * NavGraphDirections.ActionUpToRoot.
     */
    public fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null):
        NavDirections = NavGraphDirections.ActionUpToRoot(data)
  }
}
