/*
 * Builds the NavDirections objects that the shared-albums overview screen hands to navigation,
 * each one pairing a navigation action id with a Bundle of arguments. Four nested data classes
 * cover the actions that leave this screen, and each packs its own constructor values into the
 * Bundle. The companion's factories build those four classes. The remaining factories either
 * forward to NavGraphDirections for graph-wide actions or wrap a bare action id in
 * ActionOnlyNavDirections. The objects share no state beyond the values passed to their
 * constructors.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.overview

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumDetail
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
 * The private constructor keeps the class from being instantiated, so it is used only through its
 * companion factories.
 */
class SharedAlbumsOverviewFragmentDirections private constructor() {
  /**
   * The album id goes into the Bundle under the key "albumId", so the receiving side must read
   * that same key as a Long.
   */
  data class ActionSharedAlbumsOverviewFragmentToSharedAlbumsDetailFragment(
    val albumId: Long
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_sharedAlbumsOverviewFragment_to_sharedAlbumsDetailFragment

    /**
     * The getter builds a new Bundle on every read, so changing a returned Bundle does not affect
     * the direction or later reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("albumId", this.albumId)
        return result
      }
  }

  /**
   * As a data class, two instances with the same hasCancelButton value compare equal, and leaving
   * the value out gives false.
   */
  data class ActionSharedAlbumsOverviewFragmentToSharedAlbumsErrorDialog(
    public val hasCancelButton: Boolean = false
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_sharedAlbumsOverviewFragment_to_sharedAlbumsErrorDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The Boolean is always written, even when it is false, so the receiver finds an explicit
        // value under "hasCancelButton".
        result.putBoolean("hasCancelButton", this.hasCancelButton)
        return result
      }
  }

  /**
   * The name is nullable and defaults to null when the caller gives none.
   */
  data class ActionSharedAlbumsOverviewFragmentToSharedAlbumsNameDialog(
    val name: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_sharedAlbumsOverviewFragment_to_sharedAlbumsNameDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Bundle.putString accepts null, so the "name" key is still present when name is null and
        // then holds null.
        result.putString("name", this.name)
        return result
      }
  }

  data class ActionSharedAlbumsOverviewFragmentToSharedAlbumsShareFragment(
    val album: SharedAlbumDetail
  ) : NavDirections {
    override val actionId: Int = R.id.action_sharedAlbumsOverviewFragment_to_sharedAlbumsShareFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs against the declared class SharedAlbumDetail, not the runtime object, so
        // the same branch is taken on every read. Parcelable is tested first, so a class
        // implementing both interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(SharedAlbumDetail::class.java)) {
          result.putParcelable("album", this.album as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SharedAlbumDetail::class.java)) {
          result.putSerializable("album", this.album as Serializable)
        } else {
          // This exception is raised only when arguments is read, not when the direction is
          // constructed, so a bad type shows up at navigation time.
          throw UnsupportedOperationException(SharedAlbumDetail::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The factories return the NavDirections interface rather than the nested types, so callers
   * depend only on the action id and the arguments.
   */
  public companion object {
    public fun actionSharedAlbumsOverviewFragmentToSharedAlbumsDetailFragment(albumId: Long):
        NavDirections =
        ActionSharedAlbumsOverviewFragmentToSharedAlbumsDetailFragment(albumId)

    /**
     * The default here repeats the class default, so omitting the argument from either entry point
     * gives false.
     */
    public fun actionSharedAlbumsOverviewFragmentToSharedAlbumsErrorDialog(hasCancelButton: Boolean =
        false): NavDirections = ActionSharedAlbumsOverviewFragmentToSharedAlbumsErrorDialog(hasCancelButton)

    public fun actionSharedAlbumsOverviewFragmentToSharedAlbumsNameDialog(name: String? = null):
        NavDirections = ActionSharedAlbumsOverviewFragmentToSharedAlbumsNameDialog(name)

    public fun actionSharedAlbumsOverviewFragmentToSharedAlbumsShareFragment(album: SharedAlbumDetail):
        NavDirections = ActionSharedAlbumsOverviewFragmentToSharedAlbumsShareFragment(album)

    /**
     * The graph-wide factories from here on forward unchanged to NavGraphDirections, so their
     * action ids and argument keys are defined there, not in this class.
     */
    public fun actionToAccessoriesFragment(`data`: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    public fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    public fun actionToCanvasTextEditorFragment(`data`: CanvasTextEditorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    public  fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * clickId defaults to null and is passed through as is.
     */
    public fun actionToCartFragment(clickId: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(clickId)

    public fun actionToConfiguratorCustomFormatDialog(product: Product, currentFormat: Format?):
        NavDirections = NavGraphDirections.actionToConfiguratorCustomFormatDialog(product,
        currentFormat)

    public fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedFrameStyle: String?,
      selectedFrameColor: String?,
      configuringPosterRatio: Float
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedFrameStyle, selectedFrameColor, configuringPosterRatio)

    public fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null
    ): NavDirections = NavGraphDirections.actionToGenericDialog(title, message,
        positiveButtonText, negativeButtonText, neutralButtonText)

    /**
     * When a caller passes only dataKey, mode and currentIndex, the defaults send
     * highResDisabledCount 0, configuration null, gridColumns 0, multiSelectionAllowed false and
     * showGridIcon true.
     */
    public fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      currentIndex: Int,
      highResDisabledCount: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      gridColumns: Int = 0,
      multiSelectionAllowed: Boolean = false,
      showGridIcon: Boolean = true
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode,
        currentIndex, highResDisabledCount, configuration, gridColumns, multiSelectionAllowed,
        showGridIcon)

    public fun actionToImagePickerFragment(`data`: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * ActionOnlyNavDirections carries the action id with an empty argument Bundle, so the login
     * dialog receives no arguments from here.
     */
    public fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

    public fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    /**
     * This action likewise carries no arguments, only the action id.
     */
    public fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    public fun actionToPhotobookConfiguratorFragment(`data`: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    public fun actionToPhotobookTemplateOverviewFragment(`data`: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    public fun actionToProductInfoDialog(`data`: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    public fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    public fun actionToSharedAlbumsOverviewFragment(`data`: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    /**
     * withCloseButton defaults to false, and the other four values are passed through unchanged.
     */
    public fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      withCloseButton: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url,
        screenName, withCloseButton)

    /**
     * This action is built directly from its id with no arguments, like the other
     * ActionOnlyNavDirections factories.
     */
    public fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * data is optional and null by default. It is handed unchanged to NavGraphDirections, which
     * decides how a null value is packed.
     */
    public fun actionUpToRoot(`data`: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.actionUpToRoot(data)
  }
}
