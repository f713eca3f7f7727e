/*
 * Exposes navigation actions for the photobook upselling screen as static-style functions on one
 * holder class. Most functions forward their arguments unchanged, in the same order, to
 * NavGraphDirections and return whatever it builds. Three of them instead wrap a navigation action
 * id from R directly in an ActionOnlyNavDirections that carries no arguments. Callers pass the
 * result to a NavController. This class adds no state and no logic of its own.
 */
package de.sellato.myposterapp.feature.photobook.configurator.upselling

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
 * The private constructor blocks instances, so every action is reached through the companion, as
 * in PhotobookUpsellingFragmentDirections.actionToCartFragment().
 */
class PhotobookUpsellingFragmentDirections private constructor() {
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
         * The null default lets callers omit cartId entirely; the null is forwarded as is, not
         * replaced.
         */
        fun actionToCartFragment(cartId: String? = null) =
            NavGraphDirections.actionToCartFragment(cartId)

        /**
         * The format is nullable and is passed through unchanged alongside the required product.
         */
        fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?) =
            NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, format)

        /**
         * The five arguments are forwarded by position, so their order here must match
         * NavGraphDirections; swapping the two group ids would compile but would send the wrong
         * values.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedGroupId: String?,
            selectedSubGroupId: String?,
            position: Float
        ) = NavGraphDirections.actionToFramesOverviewFragment(
            selectedMaterialType,
            selectedOptionType,
            selectedGroupId,
            selectedSubGroupId,
            position
        )

        /**
         * Only title, message and positiveButtonText are required; a call with just those three
         * forwards null for both the negative and the neutral button text.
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
         * The defaults fill every optional slot before forwarding. For example, passing only
         * dataKey, mode and 2 as index sends count 0, configuration null, position 0,
         * showColorEditor false and allowDelete true.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            index: Int,
            count: Int = 0,
            configuration: ImageEditorSingleConfiguration? = null,
            position: Int = 0,
            showColorEditor: Boolean = false,
            allowDelete: Boolean = true
        ) = NavGraphDirections.actionToImageEditorFragment(
            dataKey,
            mode,
            index,
            count,
            configuration,
            position,
            showColorEditor,
            allowDelete
        )

        fun actionToImagePickerFragment(data: ImagePickerArgsData) =
            NavGraphDirections.actionToImagePickerFragment(data)

        /**
         * The NavDirections return type is declared explicitly because the destination is built
         * here from the raw action id. The resulting action bundles no arguments.
         */
        fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToOrderFragment(orderNumber: String) =
            NavGraphDirections.actionToOrderFragment(orderNumber)

        /**
         * Like the login action, this navigates purely by action id with an empty argument set.
         */
        fun actionToPhotoClustersFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        fun actionToPhotobookConfiguratorFragment(
            data: PhotobookConfiguratorFragmentArgsData
        ) = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

        fun actionToPhotobookTemplateOverviewFragment(
            data: PhotobookTemplateOverviewFragmentArgsData
        ) = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData) =
            NavGraphDirections.actionToProductInfoDialog(data)

        fun actionToSampleCardsInfoDialog(imagePath: String) =
            NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

        fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData) =
            NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

        /**
         * isModal defaults to false, so callers must opt in to the modal presentation.
         */
        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            isModal: Boolean = false
        ) = NavGraphDirections.actionToWebViewFragment(title, url, screenName, isModal)

        /**
         * Uses the up-action id directly; it carries no arguments, so any data the payment screen
         * needs must come from elsewhere.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

        /**
         * The data defaults to null, so calling this with no argument forwards null to the root
         * action.
         */
        fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null) =
            NavGraphDirections.actionUpToRoot(data)
    }
}
