/*
 * Gathers the navigation actions reachable from the photo cluster edit screen behind one static
 * entry point, so callers need not know which directions object owns each action. Most functions
 * forward their arguments unchanged to NavGraphDirections. actionToProductInfoDialog and
 * actionToSampleCardsInfoDialog forward to CanvasTextEditorFragmentDirections instead. The login
 * dialog, photo clusters and payment method selection actions are built here directly as
 * argument-less ActionOnlyNavDirections from resource ids. Nothing is stored, so the functions can
 * be called in any order.
 */
package de.sellato.myposterapp.photoclusters.editcluster

import android.content.Intent
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.texteditor.CanvasTextEditorFragmentDirections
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
 * The private constructor blocks instances, so every action is reached through the companion
 * object. The class keeps no state of its own.
 */
class PhotoClusterEditFragmentDirections private constructor() {
    companion object {

        // #########################################################################################
        // ACTIONS TO A DESTINATION
        // For navigation from this screen to another.
        // #########################################################################################

        fun actionToAccessoriesFragment(data: AccessoriesFragmentData)
                = NavGraphDirections.actionToAccessoriesFragment(data)

        /**
         * The Intent is handed on as is; nothing here reads or changes it.
         */
        fun actionToAdyenRedirectResultFragment(result: Intent)
            = NavGraphDirections.actionToAdyenRedirectResultFragment(result)

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData)
            = NavGraphDirections.actionToCanvasTextEditorFragment(data)

        fun actionToCardCategoryFragment(tileId: String)
            = NavGraphDirections.actionToCardCategoryFragment(tileId)

        /**
         * With no argument the cart id is null, and that null is what NavGraphDirections receives;
         * any handling of a missing cart happens there.
         */
        fun actionToCartFragment(cartId: String? = null)
                = NavGraphDirections.actionToCartFragment(cartId)

        fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?)
                = NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, format)

        /**
         * Only the option and color ids may be null; the material type, option type and minWall
         * must always be supplied.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedOptionId: String?,
            selectedColorId: String?,
            minWall: Float
        ) = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType, selectedOptionType, selectedOptionId, selectedColorId, minWall)

        /**
         * Title, message and positive button text are required; leaving out the negative or
         * neutral text forwards null for that button.
         */
        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null
        ) = NavGraphDirections.actionToGenericDialog(title, message, positiveButtonText, negativeButtonText, neutralButtonText)

        /**
         * Defaults let callers pass only the key, mode and position: count 0, no configuration,
         * limit 0, not editable, save button shown. For example, actionToImageEditorFragment(key,
         * mode, 2) forwards (key, mode, 2, 0, null, 0, false, true).
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            position: Int,
            count: Int = 0,
            configuration: ImageEditorSingleConfiguration? = null,
            limit: Int = 0,
            isEditable: Boolean = false,
            showSaveButton: Boolean = true
        ) = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position, count, configuration, limit, isEditable, showSaveButton)

        fun actionToImagePickerFragment(data: ImagePickerArgsData)
                = NavGraphDirections.actionToImagePickerFragment(data)

        /**
         * Unlike the delegating actions, this one carries only the R.id action id, so the
         * destination receives an empty argument bundle.
         */
        fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToOrderFragment(orderNumber: String)
                = NavGraphDirections.actionToOrderFragment(orderNumber)

        fun actionToPhotoClustersFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData) = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

        fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData) = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

        /**
         * Routed through CanvasTextEditorFragmentDirections rather than NavGraphDirections, as is
         * the sample cards action below; both forward their single argument unchanged.
         */
        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData) = CanvasTextEditorFragmentDirections.actionToProductInfoDialog(data)

        fun actionToSampleCardsInfoDialog(imagePath: String) = CanvasTextEditorFragmentDirections.actionToSampleCardsInfoDialog(imagePath)

        fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData)
            = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            showToolbar: Boolean = false
        ) = NavGraphDirections.actionToWebViewFragment(title, url, screenName, showToolbar)

        /**
         * Calling with no data forwards null to the up-to-root action.
         */
        fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null) = NavGraphDirections.actionUpToRoot(data)

        /**
         * Built from a resource id like the login dialog action, so it passes no arguments.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)
    }
}
