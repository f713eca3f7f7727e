/*
 * Supplies the navigation targets available from the optional order services screen, as factory
 * functions on a companion object that cannot be instantiated. Most functions forward their
 * arguments, in the same order and with the same defaults, to the matching function in
 * NavGraphDirections, so the shared graph builds the action. Three functions take no arguments and
 * build an ActionOnlyNavDirections straight from a fixed action id. Each returned NavDirections
 * carries an action id and its arguments for the Navigation component.
 */
package de.sellato.myposterapp.feature.checkout.optionalorderservices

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
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class OptionalOrderServicesFragmentDirections private constructor() {
    companion object {
        /**
         * Calling this without an argument forwards a null order number to the shared cart action.
         */
        fun actionToCartFragment(orderNumber: String? = null) =
            NavGraphDirections.actionToCartFragment(orderNumber)

        /**
         * Only the title, message and positive button text are required; the negative and neutral
         * button texts default to null and are forwarded as null.
         */
        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null
        ) = NavGraphDirections.actionToGenericDialog(
            title,
            message,
            positiveButtonText,
            negativeButtonText,
            neutralButtonText
        )

        /**
         * Arguments are passed by position, so the parameter order here must match
         * NavGraphDirections.actionToImageEditorFragment. With only dataKey, mode and position
         * given, the call forwards page 0, no configuration, pageCount 0, showHelp false and
         * animate true.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            position: Int,
            page: Int = 0,
            configuration: ImageEditorSingleConfiguration? = null,
            pageCount: Int = 0,
            showHelp: Boolean = false,
            animate: Boolean = true
        ) = NavGraphDirections.actionToImageEditorFragment(
            dataKey,
            mode,
            position,
            page,
            configuration,
            pageCount,
            showHelp,
            animate
        )

        /**
         * The close button is hidden unless showCloseButton is set to true.
         */
        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            showCloseButton: Boolean = false
        ) = NavGraphDirections.actionToWebViewFragment(
            title,
            url,
            screenName,
            showCloseButton
        )

        /**
         * The data for the products overview may be null; it is forwarded unchanged with the up
         * action.
         */
        fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null) =
            NavGraphDirections.actionUpToRoot(data)

        fun actionToAccessoriesFragment(data: AccessoriesFragmentData) =
            NavGraphDirections.actionToAccessoriesFragment(data)

        /**
         * The whole redirect Intent is forwarded as the navigation argument.
         */
        fun actionToAdyenRedirectResultFragment(result: Intent) =
            NavGraphDirections.actionToAdyenRedirectResultFragment(result)

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData) =
            NavGraphDirections.actionToCanvasTextEditorFragment(data)

        fun actionToCardCategoryFragment(tileId: String) =
            NavGraphDirections.actionToCardCategoryFragment(tileId)

        /**
         * A null format is forwarded as is, next to the required product.
         */
        fun actionToConfiguratorCustomFormatDialog(
            product: Product,
            format: Format?
        ) = NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, format)

        /**
         * Frame colour and size may be null, but material type, option type and scale are always
         * required; all five are forwarded by position.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedFrameColor: String?,
            selectedFrameSize: String?,
            selectedScale: Float
        ) = NavGraphDirections.actionToFramesOverviewFragment(
            selectedMaterialType,
            selectedOptionType,
            selectedFrameColor,
            selectedFrameSize,
            selectedScale
        )

        fun actionToImagePickerFragment(data: ImagePickerArgsData) =
            NavGraphDirections.actionToImagePickerFragment(data)

        /**
         * Builds the action from its id alone, with no argument bundle, rather than going through
         * NavGraphDirections. The Navigation component can only resolve the id if the graph
         * defines it for the current destination.
         */
        fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToOrderFragment(orderNumber: String) =
            NavGraphDirections.actionToOrderFragment(orderNumber)

        /**
         * Like the login dialog action, this carries only an action id and no arguments.
         */
        fun actionToPhotoClustersFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData) =
            NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

        fun actionToPhotobookTemplateOverviewFragment(
            data: PhotobookTemplateOverviewFragmentArgsData
        ) = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(
            data
        )

        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData) =
            NavGraphDirections.actionToProductInfoDialog(
                data
            )

        fun actionToSampleCardsInfoDialog(imagePath: String) =
            NavGraphDirections.actionToSampleCardsInfoDialog(
                imagePath
            )

        fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData) =
            NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

        /**
         * Also an id-only action, here for navigating up to the payment method selection screen.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)
    }
}
