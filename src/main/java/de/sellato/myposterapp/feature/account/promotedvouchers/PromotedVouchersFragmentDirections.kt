/*
 * Builds the NavDirections used to leave the promoted vouchers screen. Most functions forward
 * their arguments unchanged to the matching NavGraphDirections call. Three functions take no
 * arguments and wrap a fixed action id in ActionOnlyNavDirections: the ones for the payment method
 * selection, photo clusters and login dialog. Default parameter values are declared here, so
 * callers may leave them out. Each value is still passed on explicitly to NavGraphDirections.
 */
package de.sellato.myposterapp.feature.account.promotedvouchers

import android.content.Intent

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
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.order.model.Product

/**
 * The constructor is private, so the class is never instantiated and is used only through its
 * companion functions.
 */
class PromotedVouchersFragmentDirections private constructor() {
  companion object {
      public fun actionToCanvasTextEditorFragment(
            data: CanvasTextEditorFragmentArgsData
          ): NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

      public fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
          NavGraphDirections.actionToAccessoriesFragment(data)

      /**
       * data defaults to null, so calling actionUpToRoot() navigates up to the root without any
       * products overview arguments.
       */
      public fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
          NavGraphDirections.ActionUpToRoot(data)

      public fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
          NavGraphDirections.actionToProductInfoDialog(data)

      /**
       * Only dataKey, mode and position are required. For example,
       * actionToImageEditorFragment("k", mode, 3) passes pageIndex 0, configuration null, maxCount
       * 0, isCropEnabled false and showHints true.
       */
      public fun actionToImageEditorFragment(
        dataKey: String,
        mode: ImageEditorMode,
        position: Int,
        pageIndex: Int = 0,
        configuration: ImageEditorSingleConfiguration? = null,
        maxCount: Int = 0,
        isCropEnabled: Boolean = false,
        showHints: Boolean = true
      ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position,
          pageIndex, configuration, maxCount, isCropEnabled, showHints)

      public fun actionToCardCategoryFragment(tileId: String): NavDirections =
          NavGraphDirections.actionToCardCategoryFragment(tileId)

      /**
       * The route is carried only by the action id, so no arguments reach the destination.
       */
      public fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
          ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

      public fun actionToOrderFragment(orderNumber: String): NavDirections =
          NavGraphDirections.actionToOrderFragment(orderNumber)

      public fun actionToPhotobookTemplateOverviewFragment(
            data: PhotobookTemplateOverviewFragmentArgsData
          ): NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

      public fun actionToPhotobookConfiguratorFragment(
            data: PhotobookConfiguratorFragmentArgsData
          ): NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

      public fun actionToPhotoClustersFragment(): NavDirections =
          ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

      public fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
          NavGraphDirections.actionToImagePickerFragment(data)

      /**
       * product is required, while format may be null. Both are handed to NavGraphDirections as
       * given.
       */
      public fun actionToConfiguratorCustomFormatDialog(product: Product,
          format: Format?): NavDirections =
          NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

      public fun actionToLoginDialog(): NavDirections =
          ActionOnlyNavDirections(R.id.action_to_loginDialog)

      /**
       * hideToolbar defaults to false, so the toolbar is kept unless the caller asks otherwise.
       */
      public fun actionToWebViewFragment(
        title: String,
        url: String,
        screenName: String,
        hideToolbar: Boolean = false
      ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
          hideToolbar)

      public fun actionToSharedAlbumsOverviewFragment(
            data: SharedAlbumsOverviewFragmentArgsData
          ): NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

      /**
       * The material type, option type and size are required, while the frame type and frame
       * colour may be null.
       */
      public fun actionToFramesOverviewFragment(
        selectedMaterialType: String,
        selectedOptionType: String,
        selectedFrameType: String?,
        selectedFrameColor: String?,
        selectedSize: Float
      ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
          selectedOptionType, selectedFrameType, selectedFrameColor, selectedSize)

      /**
       * Only the positive button text is required. The negative and neutral texts default to null.
       */
      public fun actionToGenericDialog(
        title: String,
        message: String,
        positiveButtonText: String,
        negativeButtonText: String? = null,
        neutralButtonText: String? = null
      ): NavDirections = NavGraphDirections.ActionToGenericDialog(title, message,
          positiveButtonText, negativeButtonText, neutralButtonText)

      /**
       * The Intent is passed through as-is to the redirect result destination.
       */
      public fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
          NavGraphDirections.actionToAdyenRedirectResultFragment(result)

      public fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
          NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

      /**
       * voucherCode defaults to null, so the cart can be opened with or without a code.
       */
      public fun actionToCartFragment(voucherCode: String? = null): NavDirections =
          NavGraphDirections.actionToCartFragment(voucherCode)
  }
}
