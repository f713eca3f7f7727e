/*
 * Supplies the navigation targets reachable from the photobook page overview as NavDirections
 * factories. Every function lives in the companion, because the private constructor blocks
 * instances. Most functions pass their arguments by name to the matching NavGraphDirections
 * factory, so their result type and argument handling are whatever that shared graph defines.
 * Three actions take no arguments and are built locally as ActionOnlyNavDirections from an action
 * id in R.id. Callers hand the returned value to a NavController; nothing here navigates by itself
 * or keeps any state.
 */
package de.sellato.myposterapp.feature.photobook.configurator.overview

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
 * The private constructor means this type is only ever used through its companion functions, never
 * instantiated.
 */
class PhotobookOverviewFragmentDirections private constructor() {
    companion object {

        fun actionToAccessoriesFragment(
            data: AccessoriesFragmentData,
        ) = NavGraphDirections.actionToAccessoriesFragment(
            data = data,
        )

        fun actionToAdyenRedirectResultFragment(
            result: Intent,
        ) = NavGraphDirections.actionToAdyenRedirectResultFragment(
            result = result,
        )

        fun actionToCanvasTextEditorFragment(
            data: CanvasTextEditorFragmentArgsData,
        ) = NavGraphDirections.actionToCanvasTextEditorFragment(
            data = data,
        )

        fun actionToCardCategoryFragment(
            tileId: String,
        ) = NavGraphDirections.actionToCardCategoryFragment(
            tileId = tileId,
        )

        /**
         * Omitting cartItemId forwards an explicit null rather than leaving the argument out.
         */
        fun actionToCartFragment(
            cartItemId: String? = null,
        ) = NavGraphDirections.actionToCartFragment(
            cartItemId = cartItemId,
        )

        /**
         * format may be null and is forwarded unchanged alongside the required product.
         */
        fun actionToConfiguratorCustomFormatDialog(
            product: Product,
            format: Format?,
        ) = NavGraphDirections.actionToConfiguratorCustomFormatDialog(
            product = product,
            format = format,
        )

        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedFrameStyle: String?,
            selectedFrameColor: String?,
            scrollOffset: Float,
        ) = NavGraphDirections.actionToFramesOverviewFragment(
            selectedMaterialType = selectedMaterialType,
            selectedOptionType = selectedOptionType,
            selectedFrameStyle = selectedFrameStyle,
            selectedFrameColor = selectedFrameColor,
            scrollOffset = scrollOffset,
        )

        /**
         * Only title, message and positiveButtonText are required; for example
         * actionToGenericDialog(t, m, "OK") forwards negativeButtonText = null and
         * neutralButtonText = null.
         */
        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null,
        ) = NavGraphDirections.actionToGenericDialog(
            title = title,
            message = message,
            positiveButtonText = positiveButtonText,
            negativeButtonText = negativeButtonText,
            neutralButtonText = neutralButtonText,
        )

        /**
         * Only dataKey, mode and position are required; a call with just those three forwards
         * startIndex 0, requestCode 0, configuration null, allowCrop false and allowRotate true.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            position: Int,
            startIndex: Int = 0,
            configuration: ImageEditorSingleConfiguration? = null,
            requestCode: Int = 0,
            allowCrop: Boolean = false,
            allowRotate: Boolean = true,
        ) = NavGraphDirections.actionToImageEditorFragment(
            dataKey = dataKey,
            mode = mode,
            position = position,
            startIndex = startIndex,
            configuration = configuration,
            requestCode = requestCode,
            allowCrop = allowCrop,
            allowRotate = allowRotate,
        )

        /**
         * ImagePickerArgsData travels as one bundled argument, like the other data-class
         * parameters in this object.
         */
        fun actionToImagePickerFragment(
            data: ImagePickerArgsData,
        ) = NavGraphDirections.actionToImagePickerFragment(
            data = data,
        )

        /**
         * Built from the raw action id with no arguments, and declared as NavDirections so callers
         * do not see the concrete ActionOnlyNavDirections type.
         */
        fun actionToLoginDialog(
        ): NavDirections = ActionOnlyNavDirections(
            actionId = R.id.action_to_loginDialog,
        )


        fun actionToOrderFragment(
            orderNumber: String,
        ) = NavGraphDirections.actionToOrderFragment(
            orderNumber = orderNumber,
        )

        /**
         * Same pattern as actionToLoginDialog: an argument-free action resolved from R.id.
         */
        fun actionToPhotoClustersFragment(
        ): NavDirections = ActionOnlyNavDirections(
            actionId = R.id.action_to_photoClustersFragment,
        )


        fun actionToPhotobookConfiguratorFragment(
            data: PhotobookConfiguratorFragmentArgsData,
        ) = NavGraphDirections.actionToPhotobookConfiguratorFragment(
            data = data,
        )

        fun actionToPhotobookTemplateOverviewFragment(
            data: PhotobookTemplateOverviewFragmentArgsData,
        ) = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(
            data = data,
        )

        fun actionToProductInfoDialog(
            data: ProductInfoDialogArgsData,
        ) = NavGraphDirections.actionToProductInfoDialog(
            data = data,
        )

        fun actionToSampleCardsInfoDialog(
            imagePath: String,
        ) = NavGraphDirections.actionToSampleCardsInfoDialog(
            imagePath = imagePath,
        )

        fun actionToSharedAlbumsOverviewFragment(
            data: SharedAlbumsOverviewFragmentArgsData,
        ) = NavGraphDirections.actionToSharedAlbumsOverviewFragment(
            data = data,
        )

        /**
         * showCloseButton defaults to false; title, url and screenName must always be supplied.
         */
        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            showCloseButton: Boolean = false,
        ) = NavGraphDirections.actionToWebViewFragment(
            title = title,
            url = url,
            screenName = screenName,
            showCloseButton = showCloseButton,
        )

        /**
         * The directions carry only this up-action id, so any back-stack popping comes from how
         * that action is defined in the navigation graph.
         */
        fun actionUpToPaymentMethodSelectionFragment(
        ): NavDirections = ActionOnlyNavDirections(
            actionId = R.id.action_up_to_paymentMethodSelectionFragment,
        )


        /**
         * data defaults to null, so the root destination can be reached without any
         * ProductsOverviewFragmentArgsData.
         */
        fun actionUpToRoot(
            data: ProductsOverviewFragmentArgsData? = null,
        ) = NavGraphDirections.actionUpToRoot(
            data = data,
        )
    }
}
