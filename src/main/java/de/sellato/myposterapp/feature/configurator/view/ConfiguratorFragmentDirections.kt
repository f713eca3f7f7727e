/*
 * Gives the configurator screen one place to build navigation requests, each returned as an
 * androidx NavDirections for a NavController to follow. Most functions pass their parameters
 * unchanged, in the same order, to the matching member of NavGraphDirections, so this object adds
 * no routing rules of its own. Three functions take no arguments and instead wrap an R.id action
 * id in ActionOnlyNavDirections. Default parameter values are set here, so call sites can leave
 * optional arguments out.
 */
package de.sellato.myposterapp.feature.configurator.view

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
 * The private constructor blocks instances, so callers use only the companion functions, for
 * example ConfiguratorFragmentDirections.actionToCartFragment().
 */
class ConfiguratorFragmentDirections private constructor() {
    companion object {
        fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
            NavGraphDirections.actionToAccessoriesFragment(data)

        fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
            NavGraphDirections.actionToAdyenRedirectResultFragment(result)

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections =
            NavGraphDirections.actionToCanvasTextEditorFragment(data)

        fun actionToCardCategoryFragment(tileId: String): NavDirections =
            NavGraphDirections.actionToCardCategoryFragment(tileId)

        /**
         * Calling this with no argument sends null as utmSource to NavGraphDirections.
         */
        fun actionToCartFragment(utmSource: String? = null): NavDirections =
            NavGraphDirections.actionToCartFragment(utmSource)

        /**
         * Builds the NavGraphDirections ActionToConfiguratorCustomFormatDialog instance directly,
         * not through a factory function; format may be null while product is required.
         */
        fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
            NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

        /**
         * Arguments are forwarded by position, so they must keep the same order as the
         * NavGraphDirections signature; only the color type and mat color may be null.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedColorType: String?,
            matColor: String?,
            selectedBorderWidth: Float
        ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(
            selectedMaterialType,
            selectedOptionType,
            selectedColorType,
            matColor,
            selectedBorderWidth
        )

        /**
         * Only title, message and positive button text are required; the negative button text and
         * adyenResultAction are passed as null when left out.
         */
        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            adyenResultAction: String? = null
        ): NavDirections = NavGraphDirections.ActionToGenericDialog(
            title,
            message,
            positiveButtonText,
            negativeButtonText,
            adyenResultAction
        )

        /**
         * With only the required arguments, as in actionToImageEditorFragment(key, mode, 3), the
         * request carries position 3, page 0, no configuration, selectedIndex 0, multiImage false
         * and first true.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            position: Int,
            page: Int = 0,
            configuration: ImageEditorSingleConfiguration? = null,
            selectedIndex: Int = 0,
            multiImage: Boolean = false,
            first: Boolean = true
        ): NavDirections = NavGraphDirections.actionToImageEditorFragment(
            dataKey,
            mode,
            position,
            page,
            configuration,
            selectedIndex,
            multiImage,
            first
        )

        fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
            NavGraphDirections.actionToImagePickerFragment(data)

        /**
         * ActionOnlyNavDirections holds just the action id and an empty arguments bundle, so the
         * login dialog gets no data from this screen.
         */
        fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToOrderFragment(orderNumber: String): NavDirections =
            NavGraphDirections.actionToOrderFragment(orderNumber)

        /**
         * Like the login dialog action, this carries only the action id and no arguments.
         */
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
         * Title, url and screen name are required; toolbar is false unless the caller passes true.
         */
        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            toolbar: Boolean = false
        ): NavDirections = NavGraphDirections.actionToWebViewFragment(
            title,
            url,
            screenName,
            toolbar
        )

        /**
         * An action-id-only request: no arguments travel with this move up to the payment method
         * selection screen.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

        /**
         * When no ProductsOverviewFragmentArgsData is given, null is passed to ActionUpToRoot.
         */
        fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
            NavGraphDirections.ActionUpToRoot(data)
    }
}
