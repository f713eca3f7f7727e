/*
 * Builds the navigation actions the vouchers screen can start, each returned as a NavDirections
 * value for a NavController. Every companion function only passes its arguments on. Most go to the
 * matching NavGraphDirections builder. The product-info and sample-cards dialogs go to
 * CanvasTextEditorFragmentDirections. The login dialog, photo clusters and
 * up-to-payment-method-selection actions are plain ActionOnlyNavDirections that carry only an R.id
 * and no arguments. The private constructor means callers use the companion functions and never
 * create an instance, and no state is kept between calls.
 */
package de.sellato.myposterapp.feature.checkout.vouchers

import android.content.Intent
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
import de.sellato.myposterapp.order.model.Product

class VouchersFragmentDirections private constructor() {
    companion object {
        fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
            NavGraphDirections.actionToAccessoriesFragment(data)

        fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
            NavGraphDirections.actionToAdyenRedirectResultFragment(result)

        fun actionToCanvasTextEditorFragment(
            data: CanvasTextEditorFragmentArgsData,
        ): NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

        fun actionToCardCategoryFragment(tileId: String): NavDirections =
            NavGraphDirections.actionToCardCategoryFragment(tileId)

        /**
         * productType defaults to null, so actionToCartFragment() with no argument passes null
         * through to the cart action.
         */
        fun actionToCartFragment(productType: String? = null): NavDirections =
            NavGraphDirections.actionToCartFragment(productType)

        /**
         * startFormat may be null, and both values go to the dialog's directions unchecked.
         */
        fun actionToConfiguratorCustomFormatDialog(
            product: Product,
            startFormat: Format?,
        ): NavDirections =
            NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, startFormat)

        /**
         * Arguments are passed by position, so this parameter order must keep matching
         * NavGraphDirections. Swapping the two String types or the two nullable variants would
         * still compile but send the wrong values.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedVariant: String?,
            selectedSubVariant: String?,
            newFrame: Float,
        ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(
            selectedMaterialType,
            selectedOptionType,
            selectedVariant,
            selectedSubVariant,
            newFrame,
        )

        /**
         * Only title, message and positive button text are required, and the negative and neutral
         * texts default to null. All five are Strings passed by position, so their order must stay
         * aligned with ActionToGenericDialog.
         */
        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null,
        ): NavDirections = NavGraphDirections.ActionToGenericDialog(
            title,
            message,
            positiveButtonText,
            negativeButtonText,
            neutralButtonText
        )

        /**
         * Defaults let a caller give only dataKey, mode and initialPosition. In that case
         * imageCount and index become 0, singleConfiguration is null, removeBackgroundFirst is
         * false and isAddingFinished is true, all passed on in this order.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            initialPosition: Int,
            imageCount: Int = 0,
            singleConfiguration:
            ImageEditorSingleConfiguration? = null,
            index: Int = 0,
            removeBackgroundFirst: Boolean = false,
            isAddingFinished: Boolean = true,
        ): NavDirections = NavGraphDirections.actionToImageEditorFragment(
            dataKey,
            mode,
            initialPosition,
            imageCount,
            singleConfiguration,
            index,
            removeBackgroundFirst,
            isAddingFinished,
        )

        fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
            NavGraphDirections.actionToImagePickerFragment(data)

        /**
         * The login dialog takes no arguments, so the action id alone is enough.
         */
        fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToOrderFragment(orderNumber: String): NavDirections =
            NavGraphDirections.actionToOrderFragment(orderNumber)

        fun actionToPhotoClustersFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        fun actionToPhotobookConfiguratorFragment(data:
                                                  PhotobookConfiguratorFragmentArgsData): NavDirections =
            NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

        fun actionToPhotobookTemplateOverviewFragment(data:
                                                      PhotobookTemplateOverviewFragmentArgsData): NavDirections =
            NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

        /**
         * This delegates to CanvasTextEditorFragmentDirections instead of NavGraphDirections, so
         * it returns whatever that class builds for the same data.
         */
        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
            CanvasTextEditorFragmentDirections.actionToProductInfoDialog(data)

        fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
            CanvasTextEditorFragmentDirections.actionToSampleCardsInfoDialog(imagePath)

        fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
                NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

        /**
         * openExternally defaults to false. title, url and screenName are all Strings passed by
         * position, so their order matters.
         */
        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            openExternally: Boolean = false,
        ): NavDirections = NavGraphDirections.actionToWebViewFragment(
            title,
            url,
            screenName,
            openExternally,
        )

        /**
         * This is an argument-free action identified only by its R.id.
         */
        fun actionUpToPaymentMethodSelectionFragment():
                NavDirections = ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

        /**
         * data defaults to null, so callers can return to the root without products-overview
         * arguments.
         */
        fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
            NavGraphDirections.ActionUpToRoot(data)
    }
}
