/*
 * Builds navigation requests for the product adviser screen. It holds no state, and the methods do
 * not depend on each other or on call order. Most methods pass their arguments, unchanged and in
 * the same order, to the matching method on NavGraphDirections and return its result. The three
 * methods that take no arguments instead wrap a fixed action id in an ActionOnlyNavDirections.
 * Callers hand the returned directions to a NavController to perform the move.
 */
package de.sellato.myposterapp.feature.productinfo.productadviser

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
 * The private constructor blocks instances, so callers reach every method through the companion,
 * for example ProductAdviserFragmentDirections.actionToCartFragment().
 */
class ProductAdviserFragmentDirections private constructor() {
    companion object {
        fun actionToAccessoriesFragment(data: AccessoriesFragmentData) =
            NavGraphDirections.actionToAccessoriesFragment(data)

        fun actionToAdyenRedirectResultFragment(result: Intent) =
            NavGraphDirections.actionToAdyenRedirectResultFragment(result)

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData) =
            NavGraphDirections.actionToCanvasTextEditorFragment(data)

        fun actionToCardCategoryFragment(tileId: String) =
            NavGraphDirections.actionToCardCategoryFragment(tileId)

        /**
         * With no argument, cartId is null, and that null is passed on to NavGraphDirections.
         */
        fun actionToCartFragment(cartId: String? = null) =
            NavGraphDirections.actionToCartFragment(cartId)

        fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?) =
            NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, format)

        /**
         * The five arguments are passed by position, so their order here must match the order
         * NavGraphDirections expects. Swapping the two String selectors would compile but send the
         * wrong values.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            templateId: String?,
            category: String?,
            framePrice: Float
        ) =
            NavGraphDirections.actionToFramesOverviewFragment(
                selectedMaterialType,
                selectedOptionType,
                templateId,
                category,
                framePrice
            )

        /**
         * Only the title, message and positive button text are required. A call with just those
         * three passes null for both the negative and the neutral button text.
         */
        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null
        ) =
            NavGraphDirections.actionToGenericDialog(
                title,
                message,
                positiveButtonText,
                negativeButtonText,
                neutralButtonText
            )

        /**
         * The arguments are passed by position, so this order must match NavGraphDirections. A
         * call with only dataKey, mode and position sends source 0, a null configuration, index 0,
         * hasChangedPosition false and isLimitedGestures true.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            position: Int,
            source: Int = 0,
            configuration: ImageEditorSingleConfiguration? = null,
            index: Int = 0,
            hasChangedPosition: Boolean = false,
            isLimitedGestures: Boolean = true
        ) =
            NavGraphDirections.actionToImageEditorFragment(
                dataKey,
                mode,
                position,
                source,
                configuration,
                index,
                hasChangedPosition,
                isLimitedGestures
            )

        fun actionToImagePickerFragment(data: ImagePickerArgsData) = NavGraphDirections.actionToImagePickerFragment(data)

        /**
         * This action carries no arguments, so an ActionOnlyNavDirections built from the resource
         * id is enough. The explicit NavDirections return type hides the concrete class from
         * callers.
         */
        fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToOrderFragment(orderNumber: String) = NavGraphDirections.actionToOrderFragment(orderNumber)

        /**
         * Same pattern as the login dialog: a fixed action id with no arguments.
         */
        fun actionToPhotoClustersFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData) =
            NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

        fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData) =
            NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData) =
            NavGraphDirections.actionToProductInfoDialog(data)

        fun actionToSampleCardsInfoDialog(imagePath: String) =
            NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

        fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData) =
            NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

        /**
         * openExternally defaults to false when the caller omits it. The other three strings are
         * always required and are passed through as given.
         */
        fun actionToWebViewFragment(title: String, url: String, screenName: String, openExternally: Boolean = false) =
            NavGraphDirections.actionToWebViewFragment(title, url, screenName, openExternally)

        /**
         * The action id here names an "up" action, but like the other argument-free actions it is
         * just wrapped in ActionOnlyNavDirections with nothing added.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

        /**
         * With no argument, data is null, and that null is passed on to
         * NavGraphDirections.actionUpToRoot.
         */
        fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null) =
            NavGraphDirections.actionUpToRoot(data)
    }
}
