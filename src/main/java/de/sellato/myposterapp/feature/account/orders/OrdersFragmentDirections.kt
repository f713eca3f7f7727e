/*
 * Builds the navigation requests the orders screen can hand to the navigation controller. Most
 * companion functions forward their arguments unchanged to the graph-wide actions in
 * NavGraphDirections. A few wrap a bare action id in ActionOnlyNavDirections, which sends no
 * arguments. The single screen-specific action, opening one order from this list, is the nested
 * data class, which pairs its action id with a bundle holding the order number.
 */
package de.sellato.myposterapp.feature.account.orders

import android.content.Intent
import android.os.Bundle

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
 * The private constructor means no instance is ever created; callers use only the companion
 * functions and the nested class.
 */
class OrdersFragmentDirections private constructor() {
    /**
     * As a data class, two instances with the same order number are equal and share a hash code.
     */
    data class ActionOrdersFragmentToOrderFragment(
        val orderNumber: String
    ) : NavDirections {
        /**
         * The navigation controller resolves the target destination from this id, so it must match
         * an action declared in the navigation resources.
         */
        override val actionId: Int = R.id.action_ordersFragment_to_orderFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // A new Bundle is built on each read of the property, so edits to one returned
                // bundle never reach later reads; the "orderNumber" key must match the argument
                // name the destination reads.
                val result = Bundle()
                result.putString("orderNumber", this.orderNumber)
                return result
            }
    }

    companion object {
        /**
         * Only title, url and screenName are required; useDesktopUserAgent defaults to false, and
         * all four are passed on in the same order.
         */
        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            useDesktopUserAgent: Boolean = false
        ): NavDirections =
            NavGraphDirections.actionToWebViewFragment(
                title,
                url, screenName, useDesktopUserAgent
            )

        /**
         * Reaches the same kind of screen as actionOrdersFragmentToOrderFragment below, but
         * through the graph-wide action rather than the action id declared for this screen.
         */
        fun actionToOrderFragment(orderNumber: String): NavDirections =
            NavGraphDirections.actionToOrderFragment(
                orderNumber
            )

        fun actionToCardCategoryFragment(tileId: String): NavDirections =
            NavGraphDirections.actionToCardCategoryFragment(
                tileId
            )

        fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
                NavDirections =
            NavGraphDirections.actionToSharedAlbumsOverviewFragment(
                data
            )

        /**
         * ActionOnlyNavDirections carries an empty argument bundle, so this action and the other
         * two built the same way pass no data to their targets.
         */
        fun actionToLoginDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToPhotoClustersFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        /**
         * Only the positive button text is required; the negative and neutral texts default to
         * null and are forwarded as they are.
         */
        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null
        ): NavDirections =
            NavGraphDirections.actionToGenericDialog(
                title,
                message,
                positiveButtonText, negativeButtonText, neutralButtonText
            )

        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
            NavGraphDirections.actionToProductInfoDialog(data)

        fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
            NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

        /**
         * The campaign code is optional; a call without arguments forwards null.
         */
        fun actionToCartFragment(campaignCode: String? = null): NavDirections =
            NavGraphDirections.actionToCartFragment(campaignCode)

        fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
            NavGraphDirections.actionToAdyenRedirectResultFragment(
                result
            )

        fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
                NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

        fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
            NavGraphDirections.actionToImagePickerFragment(data)

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections =
            NavGraphDirections.actionToCanvasTextEditorFragment(data)

        /**
         * With the default, null start-destination arguments are forwarded, so the root is reached
         * without product-overview data.
         */
        fun actionUpToRoot(
            startDestinationArgs: ProductsOverviewFragmentArgsData? = null
        ): NavDirections =
            NavGraphDirections.actionUpToRoot(
                startDestinationArgs
            )

        /**
         * The format may be null, while a product is always required.
         */
        fun actionToConfiguratorCustomFormatDialog(
            product: Product,
            format: Format?
        ):
                NavDirections = NavGraphDirections.actionToConfiguratorCustomFormatDialog(
            product,
            format
        )

        /**
         * Only dataKey, mode and index are required; the defaults are total 0, no configuration,
         * offset 0, not animated and toolbar visible. All eight values are passed on positionally,
         * so their order must stay the same as the target's parameter order.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            index: Int,
            total: Int = 0,
            configuration: ImageEditorSingleConfiguration? = null,
            offset: Int = 0,
            animated: Boolean = false,
            toolbarVisible: Boolean = true
        ): NavDirections = NavGraphDirections.actionToImageEditorFragment(
            dataKey, mode, index, total, configuration,
            offset, animated, toolbarVisible
        )

        fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
                NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

        fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
            NavGraphDirections.actionToAccessoriesFragment(data)

        /**
         * Width and height may be null, but an aspect ratio must always be given.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            customWidth: String?,
            customHeight: String?,
            customAspectRatio: Float
        ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(
            selectedMaterialType, selectedOptionType,
            customWidth, customHeight, customAspectRatio
        )

        /**
         * Like the other ActionOnlyNavDirections actions, this one passes no arguments.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

        /**
         * OrdersFragmentSetup calls this when a list item is tapped; it wraps the order number in
         * the nested class so that number reaches the order screen as its argument.
         */
        fun actionOrdersFragmentToOrderFragment(orderNumber: String): NavDirections =
            ActionOrdersFragmentToOrderFragment(
                orderNumber
            )
    }
}
