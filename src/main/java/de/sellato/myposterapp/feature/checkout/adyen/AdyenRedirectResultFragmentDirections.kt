/*
 * Builds the NavDirections a screen uses to leave after a redirect result. There is one action of
 * its own, carrying an optional order number, and a set of shortcuts into graph-wide actions. Most
 * companion functions pass their parameters by name to NavGraphDirections, which then decides the
 * action id and argument Bundle. Three of them instead return ActionOnlyNavDirections, which holds
 * only an action id. The nested data class pairs its own action id with a Bundle holding
 * orderNumber, and the last companion function wraps it.
 */
package de.sellato.myposterapp.feature.checkout.adyen

import android.content.Intent
import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.order.Product
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.datatransfer.AccessoriesFragmentData
import de.sellato.myposterapp.datatransfer.ProductInfoDialogArgsData
import de.sellato.myposterapp.datatransfer.ProductsOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.SharedAlbumsOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorSingleConfiguration
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData

/**
 * The private constructor leaves the companion functions as the only way to obtain directions from
 * this class.
 */
class AdyenRedirectResultFragmentDirections private constructor() {
    /**
     * orderNumber defaults to null, so the action can be built without an order, and data-class
     * equality compares only that field.
     */
    data class ActionAdyenRedirectResultFragmentToOrderCompleteFragment(
        val orderNumber: String? = null,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.actionAdyenRedirectResultFragmentToOrderCompleteFragment

        /**
         * A null orderNumber is still written, so the Bundle contains the key "orderNumber" with a
         * null value rather than lacking the key.
         */
        override fun getArguments(): Bundle {
            val __result = Bundle()
            __result.putString("orderNumber", this.orderNumber)
            return __result
        }
    }

    companion object {
        /**
         * The Intent passes through unchanged to the graph-wide action that opens a redirect
         * result screen.
         */
        fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
                NavGraphDirections.actionToAdyenRedirectResultFragment(result = result)

        /**
         * args defaults to null, so callers may leave it out when returning to the root
         * destination.
         */
        fun actionUpToRoot(args: ProductsOverviewFragmentArgsData? = null): NavDirections =
                NavGraphDirections.actionUpToRoot(args = args)

        fun actionToProductInfoDialog(`data`: ProductInfoDialogArgsData): NavDirections =
                NavGraphDirections.actionToProductInfoDialog(`data` = `data`)

        /**
         * No arguments are attached, so the destination receives an empty argument Bundle and only
         * the action id decides where navigation goes.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

        /**
         * All five values are forwarded by name. selectedFinish and selectedColor may be null,
         * while both type strings and opticalFormat are required.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedFinish: String?,
            selectedColor: String?,
            opticalFormat: Float,
        ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(
            selectedMaterialType = selectedMaterialType,
            selectedOptionType = selectedOptionType,
            selectedFinish = selectedFinish,
            selectedColor = selectedColor,
            opticalFormat = opticalFormat
        )

        fun actionToOrderFragment(orderNumber: String): NavDirections =
                NavGraphDirections.actionToOrderFragment(orderNumber = orderNumber)

        /**
         * The defaults here (index 0, no config, previewSize 0, transformation shown) fill in
         * whatever the caller omits before forwarding. Only dataKey and mode are required.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            index: Int = 0,
            config: ImageEditorSingleConfiguration? = null,
            previewSize: Int = 0,
            showTransformation: Boolean = true,
        ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey = dataKey,
                mode = mode, index = index, config = config, previewSize = previewSize,
                showTransformation = showTransformation)

        fun actionToPhotobookTemplateOverviewFragment(`data`: PhotobookTemplateOverviewFragmentArgsData): NavDirections =
                NavGraphDirections.actionToPhotobookTemplateOverviewFragment(`data` = `data`)

        fun actionToSharedAlbumsOverviewFragment(`data`: SharedAlbumsOverviewFragmentArgsData):
                NavDirections =
                NavGraphDirections.actionToSharedAlbumsOverviewFragment(`data` = `data`)

        fun actionToImagePickerFragment(`data`: ImagePickerArgsData): NavDirections =
                NavGraphDirections.actionToImagePickerFragment(`data` = `data`)

        fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
                NavDirections = NavGraphDirections.actionToConfiguratorCustomFormatDialog(product =
                product, format = format)

        /**
         * Title, message and positive button text are required. negativeButtonText defaults to
         * null when the caller supplies only one button.
         */
        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
        ): NavDirections = NavGraphDirections.actionToGenericDialog(title = title, message =
                message, positiveButtonText = positiveButtonText, negativeButtonText =
                negativeButtonText)

        /**
         * openedFromDeeplink defaults to null, which is the value passed for an ordinary,
         * non-deeplink opening of the cart.
         */
        fun actionToCartFragment(openedFromDeeplink: String? = null): NavDirections =
                NavGraphDirections.actionToCartFragment(openedFromDeeplink = openedFromDeeplink)

        fun actionToPhotoClustersFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        /**
         * hideToolbar defaults to false. Title, url and screenName must always be supplied.
         */
        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            hideToolbar: Boolean = false,
        ): NavDirections = NavGraphDirections.actionToWebViewFragment(title = title, url = url,
                screenName = screenName, hideToolbar = hideToolbar)

        /**
         * Like the other action-only directions, this one carries no arguments.
         */
        fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToPhotobookFragment(`data`: PhotobookFragmentArgsData): NavDirections =
                NavGraphDirections.actionToPhotobookFragment(`data` = `data`)

        fun actionToAccessoriesFragment(`data`: AccessoriesFragmentData): NavDirections =
                NavGraphDirections.actionToAccessoriesFragment(`data` = `data`)

        /**
         * Builds this screen's own action from the nested data class, so both its action id and
         * its orderNumber Bundle come from that class.
         */
        fun actionAdyenRedirectResultFragmentToOrderCompleteFragment(orderNumber: String? = null):
                NavDirections = ActionAdyenRedirectResultFragmentToOrderCompleteFragment(orderNumber =
                orderNumber)
    }
}
