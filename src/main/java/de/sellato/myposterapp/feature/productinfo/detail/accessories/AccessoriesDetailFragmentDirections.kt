/*
 * Builds the NavDirections objects for each navigation the accessories detail screen can start.
 * Only the accessory size dialog action has its own class here, which puts accessoryType into a
 * Bundle under its action id. The other factories either pass their parameters straight to the
 * matching NavGraphDirections function or wrap a bare action id in ActionOnlyNavDirections. For
 * those, the argument keys and checks are handled outside this class. The private constructor
 * leaves the companion functions as the only way to get these directions.
 */
package de.sellato.myposterapp.feature.productinfo.detail.accessories

import android.content.Intent
import android.os.Bundle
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

class AccessoriesDetailFragmentDirections private constructor() {
    /**
     * Because this is a data class, two instances with the same accessoryType compare equal,
     * including the actionId and arguments they report.
     */
    data class ActionAccessoriesDetailFragmentToAccessorySizeDialog(
        val accessoryType: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_accessoriesDetailFragment_to_accessorySizeDialog

        /**
         * The getter builds a new Bundle on each access, so changing one returned Bundle has no
         * effect on later reads.
         */
        override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("accessoryType", this.accessoryType)
            return result
        }
    }

    companion object {
        fun actionAccessoriesDetailFragmentToAccessorySizeDialog(accessoryType: String): NavDirections
                = 
                ActionAccessoriesDetailFragmentToAccessorySizeDialog(accessoryType)
        fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
                NavGraphDirections.actionToAccessoriesFragment(data)

        fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
                NavGraphDirections.actionToAdyenRedirectResultFragment(result)

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
                NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

        fun actionToCardCategoryFragment(tileId: String): NavDirections =
                NavGraphDirections.actionToCardCategoryFragment(tileId)

        /**
         * The default of null is passed on unchanged, so a call without an argument sends a null
         * cartId.
         */
        fun actionToCartFragment(cartId: String?=null): NavDirections =
                NavGraphDirections.actionToCartFragment(cartId)

        fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
                NavDirections = NavGraphDirections.actionToConfiguratorCustomFormatDialog(product,
                format)

        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedFrameType: String?,
            selectedFrameColor: String?,
            aspectRatio: Float
        ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
                selectedOptionType, selectedFrameType, selectedFrameColor, aspectRatio)

        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String?=null,
            neutralButtonText: String?=null
        ): NavDirections = NavGraphDirections.actionToGenericDialog(title, message,
                positiveButtonText, negativeButtonText, neutralButtonText)

        /**
         * Default values are passed through as they are: position 0, imageConfiguration null,
         * imageConfigurationScale 0, isNewImage false and isSelected true. Only dataKey, mode and
         * index must be supplied.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            index: Int,
            position: Int=0,
            imageConfiguration: ImageEditorSingleConfiguration?=null,
            imageConfigurationScale: Int=0,
            isNewImage: Boolean=false,
            isSelected: Boolean=true
        ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, index,
                position, imageConfiguration, imageConfigurationScale, isNewImage, isSelected)

        fun actionToImagePickerFragment(data: ImagePickerArgsData):
                NavDirections = NavGraphDirections.actionToImagePickerFragment(data)

        /**
         * Carries only the action id, so the destination receives no arguments from this call.
         */
        fun actionToLoginDialog(): NavDirections =
                ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToOrderFragment(orderNumber: String): NavDirections =
                NavGraphDirections.actionToOrderFragment(orderNumber)

        /**
         * Like actionToLoginDialog, this builds directions from the id alone with no arguments.
         */
        fun actionToPhotoClustersFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
                NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

        fun actionToPhotobookTemplateOverviewFragment(
            data: PhotobookTemplateOverviewFragmentArgsData
        ): NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData):
                NavDirections = NavGraphDirections.actionToProductInfoDialog(data)

        fun actionToSampleCardsInfoDialog(imagePath: String):
                NavDirections = NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

        fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
                NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            isInternalLink: Boolean=false
        ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
                isInternalLink)

        /**
         * Builds directions from the id alone, with no arguments; whether this pops back depends
         * on how the action is defined in the navigation graph.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections = ActionOnlyNavDirections(
                R.id.action_up_to_paymentMethodSelectionFragment)

        /**
         * Here data may be null, and that is the default, so a call without an argument passes
         * null on.
         */
        fun actionUpToRoot(data: ProductsOverviewFragmentArgsData?=null): NavDirections =
                NavGraphDirections.actionUpToRoot(data)
    }
}
