/*
 * Builds the NavDirections objects that the image editor screen hands to the Navigation component
 * to move to other destinations. Every factory except the three argument-free ones passes its
 * arguments unchanged, in the same order, to the shared graph-level NavGraphDirections. Those
 * three wrap a bare action id in ActionOnlyNavDirections instead. Nothing is stored between calls,
 * so the functions can be called in any order.
 */
package de.sellato.myposterapp.imageeditor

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
 * The private constructor leaves the companion object as the only way in, so the class serves as a
 * namespace of factory functions and is never instantiated.
 */
class ImageEditorFragmentDirections private constructor() {
    companion object {
        /**
         * The message defaults to null, so callers with nothing to show can call this without
         * arguments. The value is forwarded as it is.
         */
        fun actionToCartFragment(message: String? = null): NavDirections =
            NavGraphDirections.actionToCartFragment(message)

        /**
         * Only the title, message and positive button text are required. The negative and neutral
         * texts default to null and are passed on with them. The directions class is built here by
         * a direct constructor call rather than through a factory function.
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
         * Opens the image editor again. Only dataKey, mode and initialIndex must be given. For
         * example, actionToImageEditorFragment(key, mode, 2) sends index 2 with totalImageCount 0,
         * no configuration, sequentialEditingStartIndex 0, isBackStackEntry false and
         * isSaveEnabled true.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            initialIndex: Int,
            totalImageCount: Int = 0,
            configuration: ImageEditorSingleConfiguration? = null,
            sequentialEditingStartIndex: Int = 0,
            isBackStackEntry: Boolean = false,
            isSaveEnabled: Boolean = true
        ): NavDirections = NavGraphDirections.actionToImageEditorFragment(
            dataKey,
            mode,
            initialIndex,
            totalImageCount,
            configuration,
            sequentialEditingStartIndex,
            isBackStackEntry,
            isSaveEnabled
        )

        /**
         * shouldInterceptLinks defaults to false, and the four values are passed on in their
         * declared order.
         */
        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            shouldInterceptLinks: Boolean = false
        ): NavDirections = NavGraphDirections.actionToWebViewFragment(
            title,
            url,
            screenName,
            shouldInterceptLinks
        )

        /**
         * A null argument, which is the default, is passed through as null rather than replaced by
         * an empty args object.
         */
        fun actionUpToRoot(productsOverviewFragmentArgs: ProductsOverviewFragmentArgsData? = null): NavDirections =
            NavGraphDirections.ActionUpToRoot(productsOverviewFragmentArgs)

        fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
            NavGraphDirections.actionToAccessoriesFragment(data)

        /**
         * The Intent is passed on exactly as received.
         */
        fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
            NavGraphDirections.actionToAdyenRedirectResultFragment(result)

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections =
            NavGraphDirections.actionToCanvasTextEditorFragment(data)

        fun actionToCardCategoryFragment(tileId: String): NavDirections =
            NavGraphDirections.actionToCardCategoryFragment(tileId)

        /**
         * The format may be null and is forwarded as given, together with the product.
         */
        fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
            NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

        /**
         * frameType and frameColor may be null, while inferredMinimumFrameWidth is a required
         * Float with no default.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            frameType: String?,
            frameColor: String?,
            inferredMinimumFrameWidth: Float
        ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(
            selectedMaterialType,
            selectedOptionType,
            frameType,
            frameColor,
            inferredMinimumFrameWidth
        )

        fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
            NavGraphDirections.actionToImagePickerFragment(data)

        /**
         * No arguments are attached, so only the action id from R travels with this navigation.
         */
        fun actionToLoginDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToOrderFragment(orderNumber: String): NavDirections =
            NavGraphDirections.actionToOrderFragment(orderNumber)

        fun actionToPhotoClustersFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData): NavDirections =
            NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

        fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData): NavDirections =
            NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
            NavGraphDirections.actionToProductInfoDialog(data)

        fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
            NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

        fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData): NavDirections =
            NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

        /**
         * Like the login and photo clusters actions, this carries only an action id and no
         * arguments.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)
    }
}
