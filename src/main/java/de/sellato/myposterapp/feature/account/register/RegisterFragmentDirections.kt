/*
 * Builds the `NavDirections` for every navigation the register screen can start, so callers use
 * one entry point. Two actions are specific to this screen and carry only an action id. The rest
 * either forward their arguments to `NavGraphDirections` or construct its nested action classes
 * directly. No instance can be created; only the companion functions are used.
 */
package de.sellato.myposterapp.feature.account.register

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.NavGraphDirections.ActionToConfiguratorCustomFormatDialog
import de.sellato.myposterapp.core.screen.NavGraphDirections.ActionToGenericDialog
import de.sellato.myposterapp.core.screen.NavGraphDirections.ActionUpToRoot
import de.sellato.myposterapp.datatransfer.AccessoriesFragmentData
import de.sellato.myposterapp.datatransfer.CanvasTextEditorFragmentArgsData
import de.sellato.myposterapp.datatransfer.ProductInfoDialogArgsData
import de.sellato.myposterapp.datatransfer.ProductsOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorSingleConfiguration
import de.sellato.myposterapp.order.model.Product

class RegisterFragmentDirections private constructor() {
    companion object {
        /**
         * Carries no arguments, only the action id.
         */
        fun actionRegisterFragmentToAccountFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_registerFragment_to_accountFragment)

        fun actionRegisterFragmentToNothing(): NavDirections =
            ActionOnlyNavDirections(R.id.action_registerFragment_to_nothing)

        fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
            NavGraphDirections.actionToAccessoriesFragment(
                data
            )

        /**
         * Passes the received `Intent` through unchanged.
         */
        fun actionToAdyenRedirectResultFragment(result: android.content.Intent): NavDirections =
            NavGraphDirections.actionToAdyenRedirectResultFragment(
                result
            )

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections
                = NavGraphDirections.actionToCanvasTextEditorFragment(
        data
        )

        fun actionToCardCategoryFragment(tileId: String): NavDirections =
            NavGraphDirections.actionToCardCategoryFragment(
                tileId
            )

        /**
         * `orderNumber` defaults to null when the caller omits it.
         */
        fun actionToCartFragment(
            orderNumber: String? = null
        ): NavDirections = NavGraphDirections.actionToCartFragment(
            orderNumber
        )

        /**
         * Builds the action class directly instead of calling a factory. `initialFormat` is
         * nullable but has no default, so callers must pass null explicitly.
         */
        fun actionToConfiguratorCustomFormatDialog(
            product: Product,
            initialFormat: Format?
        ): NavDirections = ActionToConfiguratorCustomFormatDialog(
        product,
        initialFormat)

        /**
         * Arguments are forwarded by position, so the order must match the target. Swapping the
         * two `String` type parameters would still compile.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: kotlin.String,
            selectedOptionType: kotlin.String,
            category: String?,
            usp: String?,
            cornerRadius: Float
        ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(
            selectedMaterialType,
            selectedOptionType,
            category,
            usp,
            cornerRadius
        )

        /**
         * `title`, `message` and `positiveButtonText` are all strings passed by position, so their
         * order is not checked by type. The negative and neutral button texts default to null.
         */
        fun actionToGenericDialog(
            title: String,
            message: kotlin.String,
            positiveButtonText: kotlin.String,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null
        ): NavDirections = ActionToGenericDialog(
            title,
            message,
            positiveButtonText,
            negativeButtonText,
            neutralButtonText
        )

        /**
         * Defaults are `supplementaryPosition` 0, `latestLocalPositionConfiguration` null, `count`
         * 0, `generateMaterialImages` false and `handleBackPressAsLeave` true. For example,
         * `actionToImageEditorFragment(key, mode, 3)` forwards `(key, mode, 3, 0, null, 0, false,
         * true)`.
         */
        fun actionToImageEditorFragment(
            dataKey: kotlin.String,
            mode: ImageEditorMode,
             position: Int,
            supplementaryPosition: Int = 0,
            latestLocalPositionConfiguration: ImageEditorSingleConfiguration? = null,
            count: kotlin.Int = 0,
            generateMaterialImages: Boolean = false,
            handleBackPressAsLeave: Boolean = true
        ): NavDirections = NavGraphDirections.actionToImageEditorFragment(
            dataKey,
            mode,
            position,
            supplementaryPosition,
            latestLocalPositionConfiguration,
            count,
            generateMaterialImages,
            handleBackPressAsLeave
        )

        fun actionToImagePickerFragment(data: de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData): NavDirections
                = NavGraphDirections.actionToImagePickerFragment(data
        )

        /**
         * An id-only action; no arguments are attached.
         */
        fun actionToLoginDialog(): NavDirections
                = ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToOrderFragment(orderNumber: kotlin.String): NavDirections
                = NavGraphDirections.actionToOrderFragment(
        orderNumber
        )

        fun actionToPhotoClustersFragment(): NavDirections
                = ActionOnlyNavDirections(R.id.action_to_photoClustersFragment
        )

        fun actionToPhotobookConfiguratorFragment(data: de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData): NavDirections
                = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)


        fun actionToPhotobookTemplateOverviewFragment(data: de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData): NavDirections
                = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(
        data
        )

        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections
                = NavGraphDirections.actionToProductInfoDialog(data)

        /**
         * Passed as a named argument, so a change in parameter order at the target does not affect
         * it.
         */
        fun actionToSampleCardsInfoDialog(imagePath: kotlin.String): NavDirections
                = NavGraphDirections.actionToSampleCardsInfoDialog(imagePath = imagePath)

        fun actionToSharedAlbumsOverviewFragment(data: de.sellato.myposterapp.datatransfer.SharedAlbumsOverviewFragmentArgsData): NavDirections
                = NavGraphDirections.actionToSharedAlbumsOverviewFragment(
        data
        )

        /**
         * `isModal` defaults to false.
         */
        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: kotlin.String,
            isModal: Boolean = false
        ): NavDirections = NavGraphDirections.actionToWebViewFragment(
            title,
            url,
            screenName,
            isModal
        )

        /**
         * An id-only "up" action with no arguments.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections
                = ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment
        )

        /**
         * `startArgs` defaults to null and is wrapped directly in `ActionUpToRoot`.
         */
        fun actionUpToRoot(startArgs: ProductsOverviewFragmentArgsData? = null): NavDirections
                = ActionUpToRoot(startArgs)
    }
}
