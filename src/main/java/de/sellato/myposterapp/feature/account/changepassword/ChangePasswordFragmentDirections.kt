/*
 * Provides the navigation directions for the change-password screen. These mirror the actions of
 * the global navigation graph, so callers can navigate from this screen using the same names. Each
 * function only builds a NavDirections value, and the caller hands it to a NavController. Most
 * functions forward their arguments unchanged to NavGraphDirections. The three argument-free
 * actions (login dialog, photo clusters and payment method selection) instead wrap a resource id
 * in ActionOnlyNavDirections. Nothing holds state, so the functions can be called in any order.
 */
package de.sellato.myposterapp.feature.account.changepassword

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
 * The private constructor prevents instances, so every entry point is reached through the
 * companion object.
 */
class ChangePasswordFragmentDirections private constructor() {
    companion object {
        fun actionToAccessoriesFragment(
            data: AccessoriesFragmentData
        ): NavDirections = NavGraphDirections.actionToAccessoriesFragment(data)

        fun actionToAdyenRedirectResultFragment(
            result: Intent
        ): NavDirections = NavGraphDirections.actionToAdyenRedirectResultFragment(result)

        fun actionToCanvasTextEditorFragment(
            data: CanvasTextEditorFragmentArgsData
        ): NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

        fun actionToCardCategoryFragment(
            tileId: String
        ): NavDirections = NavGraphDirections.actionToCardCategoryFragment(tileId)

        /**
         * orderNumber defaults to null, so callers can open the cart without naming an order, and
         * that null is forwarded as is.
         */
        fun actionToCartFragment(
            orderNumber: String? = null
        ): NavDirections = NavGraphDirections.actionToCartFragment(orderNumber)

        /**
         * format may be null and is passed along with product to
         * NavGraphDirections.ActionToConfiguratorCustomFormatDialog, which is called here by its
         * capitalized name.
         */
        fun actionToConfiguratorCustomFormatDialog(
            product: Product,
            format: Format?
        ): NavDirections = NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

        /**
         * All five arguments are forwarded positionally in their declared order. The two ids may
         * be null, and scale passes through without any range check.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedFrameId: String?,
            selectedFrameColorId: String?,
            scale: Float
        ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(
            selectedMaterialType,
            selectedOptionType,
            selectedFrameId,
            selectedFrameColorId,
            scale
        )

        /**
         * Only title, message and positiveButtonText are required. The negative and neutral texts
         * default to null and are forwarded positionally, so their order must match the target.
         */
        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null
        ): NavDirections = NavGraphDirections.ActionToGenericDialog(
            title,
            message,
            positiveButtonText,
            negativeButtonText,
            neutralButtonText
        )

        /**
         * Defaults let a caller give only dataKey, mode and position. For example,
         * actionToImageEditorFragment(key, mode, 2) forwards page 0, configuration null, selection
         * 0, isNew false and showToolbar true.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            position: Int,
            page: Int = 0,
            configuration: ImageEditorSingleConfiguration? = null,
            selection: Int = 0,
            isNew: Boolean = false,
            showToolbar: Boolean = true
        ): NavDirections = NavGraphDirections.actionToImageEditorFragment(
            dataKey,
            mode,
            position,
            page,
            configuration,
            selection,
            isNew,
            showToolbar
        )

        fun actionToImagePickerFragment(
            data: ImagePickerArgsData
        ): NavDirections = NavGraphDirections.actionToImagePickerFragment(data)

        /**
         * This action bypasses NavGraphDirections and wraps the action id alone. The id must be
         * reachable from the current destination, or NavController.navigate throws at runtime.
         */
        fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToOrderFragment(
            orderNumber: String
        ): NavDirections = NavGraphDirections.actionToOrderFragment(orderNumber)

        fun actionToPhotoClustersFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        fun actionToPhotobookConfiguratorFragment(
            data: PhotobookConfiguratorFragmentArgsData
        ): NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

        fun actionToPhotobookTemplateOverviewFragment(
            data: PhotobookTemplateOverviewFragmentArgsData
        ): NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections = NavGraphDirections.actionToProductInfoDialog(data)

        fun actionToSampleCardsInfoDialog(
            imagePath: String
        ): NavDirections = NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

        fun actionToSharedAlbumsOverviewFragment(
            data: SharedAlbumsOverviewFragmentArgsData
        ): NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

        /**
         * externalBrowserEnabled defaults to false. title, url and screenName are forwarded
         * unchanged and in that order.
         */
        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            externalBrowserEnabled: Boolean = false
        ): NavDirections = NavGraphDirections.actionToWebViewFragment(
            title,
            url,
            screenName,
            externalBrowserEnabled,
        )

        /**
         * Like the login dialog action, this wraps a bare action id with no arguments, here the
         * up-to action for payment method selection.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)
        /**
         * targetData defaults to null, so callers can return to the root without supplying
         * products overview data.
         */
        fun actionUpToRoot(
            targetData: ProductsOverviewFragmentArgsData? = null,
        ): NavDirections = NavGraphDirections.ActionUpToRoot(targetData)
    }
}
