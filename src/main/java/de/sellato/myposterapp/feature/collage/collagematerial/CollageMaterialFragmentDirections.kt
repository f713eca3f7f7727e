/*
 * Collects every navigation action that the collage material screen can start, as functions on a
 * companion object of a class that cannot be instantiated. Most functions forward their parameters
 * unchanged, defaults included, to the matching NavGraphDirections function or constructor. Three
 * of them (login dialog, photo clusters, up to payment method selection) instead wrap an R.id
 * action in ActionOnlyNavDirections, which carries no arguments. A signature change here has to
 * match the NavGraphDirections counterpart.
 */
package de.sellato.myposterapp.feature.collage.collagematerial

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

class CollageMaterialFragmentDirections private constructor() {
    companion object {
        /**
         * Arguments are passed by position, and selectedFrameId and selectedFrameColor are both
         * String?, so swapping them would still compile and send wrong values.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedFrameId: String?,
            selectedFrameColor: String?,
            selectedFrameWidth: Float
        ) =
            NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedFrameId, selectedFrameColor, selectedFrameWidth)

        /**
         * Calling this with no argument forwards a null id.
         */
        fun actionToCartFragment(id: String? = null) =
            NavGraphDirections.actionToCartFragment(id)

        fun actionToOrderFragment(orderNumber: String) =
            NavGraphDirections.actionToOrderFragment(orderNumber)

        /**
         * @param positiveButtonText String
         * The text of the positive button.
         *
         * @param negativeButtonText String
         * The text of the negative button.
         *
         * @param neutralButtonText String
         * The text of the neutral button.
         */
        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null
        ): NavDirections =
            NavGraphDirections.ActionToGenericDialog(title, message, positiveButtonText,
        negativeButtonText, neutralButtonText)

        /**
         * Builds the direction through the ActionToConfiguratorCustomFormatDialog constructor
         * rather than a factory function; currentDimensions may be null.
         */
        fun actionToConfiguratorCustomFormatDialog(product: Product, currentDimensions: Format?): NavDirections =
            NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, currentDimensions)

        /**
         * The Intent is forwarded as is, so it keeps whatever data the payment redirect put into
         * it.
         */
        fun actionToAdyenRedirectResultFragment(result: Intent) =
            NavGraphDirections.actionToAdyenRedirectResultFragment(result)

        fun actionToAccessoriesFragment(data: AccessoriesFragmentData) =
            NavGraphDirections.actionToAccessoriesFragment(data)

        /**
         * The destination receives no arguments because ActionOnlyNavDirections holds only the
         * action id.
         */
        fun actionToLoginDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData) =
            NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

        /**
         * offset and pageIndex are both Int and passed by position; for example
         * actionToImageEditorFragment(key, mode, 3) forwards (key, mode, 3, 0, null, 0, false,
         * true).
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            position: Int,
            offset: Int = 0,
            configuration: ImageEditorSingleConfiguration? = null,
            pageIndex: Int = 0,
            isEditable: Boolean = false,
            isCropEnabled: Boolean = true
        ) =
            NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position, offset,
        configuration, pageIndex, isEditable, isCropEnabled)

        fun actionToPhotoClustersFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        /**
         * The toolbar stays hidden unless toolbarVisible is set to true.
         */
        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            toolbarVisible: Boolean = false
        ) =
            NavGraphDirections.actionToWebViewFragment(title, url, screenName, toolbarVisible)

        fun actionToSampleCardsInfoDialog(imagePath: String) =
            NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

        fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData) =
            NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

        fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData) =
            NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

        fun actionToImagePickerFragment(data: ImagePickerArgsData) =
            NavGraphDirections.actionToImagePickerFragment(data)

        fun actionToCardCategoryFragment(tileId: String) =
            NavGraphDirections.actionToCardCategoryFragment(tileId)

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData) =
            NavGraphDirections.actionToCanvasTextEditorFragment(data)

        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData) =
            NavGraphDirections.actionToProductInfoDialog(data)

        /**
         * This "up to" action is identified only by its R.id, with no arguments attached.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

        /**
         * Built with the ActionUpToRoot constructor; when called without arguments, the root
         * screen receives null args.
         */
        fun actionUpToRoot(args: ProductsOverviewFragmentArgsData? = null): NavDirections =
            NavGraphDirections.ActionUpToRoot(args)
    }
}
