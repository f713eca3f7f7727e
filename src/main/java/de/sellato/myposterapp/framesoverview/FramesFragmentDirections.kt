/*
 * Gives the frames overview screen one object holding every navigation action it can trigger. Most
 * functions pass their arguments unchanged to the graph-wide NavGraphDirections and return its
 * NavDirections, so argument bundling and defaults live there. The three actions that take no
 * arguments instead wrap a navigation action id directly in ActionOnlyNavDirections. Nothing here
 * holds state, and the returned NavDirections is handed to NavController.navigate by the caller.
 */
package de.sellato.myposterapp.framesoverview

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
 * The private constructor stops anyone from creating an instance, so callers reach the actions
 * only through the companion, as FramesFragmentDirections.actionToX(...).
 */
class FramesFragmentDirections private constructor() {
    companion object {
        fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections = NavGraphDirections.actionToAccessoriesFragment(data)

        /**
         * The result Intent is forwarded as it is, without being read or copied here.
         */
        fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections = NavGraphDirections.actionToAdyenRedirectResultFragment(result)

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

        fun actionToCardCategoryFragment(tileId: String): NavDirections = NavGraphDirections.actionToCardCategoryFragment(tileId)

        /**
         * navigationAction defaults to null, so a plain jump to the cart can leave it out; the
         * null is still forwarded.
         */
        fun actionToCartFragment(navigationAction: String? = null): NavDirections = NavGraphDirections.actionToCartFragment(navigationAction)

        /**
         * fixedFormat has no default, so a caller with no fixed format must pass null explicitly.
         */
        fun actionToConfiguratorCustomFormatDialog(product: Product, fixedFormat: Format?): NavDirections = NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, fixedFormat)

        /**
         * The five selection values are forwarded in the same order, and the colour and style
         * filters are nullable.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedColorFilter: String?,
            selectedStyleFilter: String?,
            portraitScale: Float
        ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(
            selectedMaterialType,
            selectedOptionType,
            selectedColorFilter,
            selectedStyleFilter,
            portraitScale
        )

        /**
         * Only title, message and positiveButtonText are required; negativeButtonText and
         * requestKey default to null and are forwarded as given.
         */
        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            requestKey: String? = null
        ): NavDirections = NavGraphDirections.actionToGenericDialog(title, message, positiveButtonText, negativeButtonText, requestKey)

        /**
         * Arguments are passed by position, so this order must match NavGraphDirections. Swapping
         * the same-typed Ints (index, allowedCount, maxFormat) would still compile but send wrong
         * values. Calling with only dataKey, mode and index gives allowedCount 0, maxFormat 0, no
         * data, fullscreenMode false and multiImageMode true.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            index: Int,
            allowedCount: Int = 0,
            data: ImageEditorSingleConfiguration? = null,
            maxFormat: Int = 0,
            fullscreenMode: Boolean = false,
            multiImageMode: Boolean = true
        ): NavDirections = NavGraphDirections.actionToImageEditorFragment(
            dataKey,
            mode,
            index,
            allowedCount,
            data,
            maxFormat,
            fullscreenMode,
            multiImageMode
        )

        fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections = NavGraphDirections.actionToImagePickerFragment(data)

        /**
         * No arguments are needed, so only the action id is wrapped. NavController throws if that
         * action cannot be reached from the current destination.
         */
        fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToOrderFragment(orderNumber: String): NavDirections = NavGraphDirections.actionToOrderFragment(orderNumber)

        fun actionToPhotoClustersFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData): NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

        fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData): NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections = NavGraphDirections.actionToProductInfoDialog(data)

        fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections = NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

        fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData): NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

        /**
         * allowHttppDevBuild defaults to false and is forwarded untouched.
         */
        fun actionToWebViewFragment(title: String, url: String, screenName: String, allowHttppDevBuild: Boolean = false): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, allowHttppDevBuild)

        /**
         * An argument-free "up" action, identified only by its id.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

        /**
         * The default of null navigates to the root without product overview arguments.
         */
        fun actionUpToRoot(productsOverviewFragmentArgsData: ProductsOverviewFragmentArgsData? = null): NavDirections = NavGraphDirections.actionUpToRoot(productsOverviewFragmentArgsData)
    }
}
