/*
 * Builds the NavDirections objects that a projects screen passes to the Navigation component, each
 * pairing an action id with an argument Bundle. Only the rename-project action is defined here
 * with its own Bundle. The other companion factories do one of three things: forward to
 * NavGraphDirections so graph-wide actions can be used from this screen, construct
 * NavGraphDirections' nested action classes directly, or wrap a bare action id in
 * ActionOnlyNavDirections when no arguments are needed. Callers reach every route through the
 * companion, because the outer class cannot be instantiated.
 */
package de.sellato.myposterapp.feature.account.projects

import android.content.Intent
import android.os.Bundle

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
import de.sellato.myposterapp.datatransfer.SharedAlbumsOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorSingleConfiguration
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.order.model.Product

/**
 * The private constructor leaves this class as a pure namespace, so every route comes from the
 * companion functions below.
 */
class ProjectsFragmentDirections private constructor() {

    /**
     * Being a data class, two instances with the same projectId and name are equal and share a
     * hashCode.
     */
    data class ActionProjectsFragmentToChangeProjectNameDialog(
        val projectId: Long,
        val name: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_projectsFragment_to_changeProjectNameDialog
        /**
         * The getter builds a new Bundle on every access rather than caching one, so it always
         * reflects the current property values. For example, projectId 42 and name "Trip" yield a
         * Bundle holding projectId=42L and name="Trip". The destination reads these values back by
         * the same string keys.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                // The qualified this is required because inside apply the plain receiver is the
                // Bundle, not the directions object.
                putLong("projectId", this@ActionProjectsFragmentToChangeProjectNameDialog.projectId)
                putString("name", this@ActionProjectsFragmentToChangeProjectNameDialog.name)
            }
    }

    companion object {
        /**
         * The return type is NavDirections, which hides the concrete class from callers.
         */
        fun actionProjectsFragmentToChangeProjectNameDialog(
            projectId: Long,
            name: String
        ): NavDirections = ActionProjectsFragmentToChangeProjectNameDialog(projectId, name)

        fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
            NavGraphDirections.actionToAccessoriesFragment(data)

        fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
            NavGraphDirections.actionToAdyenRedirectResultFragment(result)

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections =
            NavGraphDirections.actionToCanvasTextEditorFragment(data)

        fun actionToCardCategoryFragment(tileId: String): NavDirections =
            NavGraphDirections.actionToCardCategoryFragment(tileId)

        /**
         * When no key is given, null is forwarded unchanged to the cart action.
         */
        fun actionToCartFragment(dataKey: String? = null): NavDirections =
            NavGraphDirections.actionToCartFragment(dataKey)

        /**
         * This builds NavGraphDirections' nested class directly, and the format may be null.
         */
        fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
            ActionToConfiguratorCustomFormatDialog(product, format)

        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedFinish: String?,
            selectedColor: String?,
            selectedWidth: Float
        ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(
            selectedMaterialType,
            selectedOptionType,
            selectedFinish,
            selectedColor,
            selectedWidth
        )

        /**
         * Only the title, message and positive button text are required; the negative and neutral
         * buttons default to null.
         */
        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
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
         * With only dataKey, mode and position given, the call uses page 0, image 0, no
         * configuration and no inheritance, and it is flagged as coming from a photobook. The
         * arguments are forwarded by position, so their order must match NavGraphDirections'
         * parameters.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            position: Int,
            pageIndex: Int = 0,
            configuration: ImageEditorSingleConfiguration? = null,
            imageIndex: Int = 0,
            inheritConfiguration: Boolean = false,
            isFromPhotobook: Boolean = true
        ): NavDirections = NavGraphDirections.actionToImageEditorFragment(
            dataKey,
            mode,
            position,
            pageIndex,
            configuration,
            imageIndex,
            inheritConfiguration,
            isFromPhotobook
        )

        fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
            NavGraphDirections.actionToImagePickerFragment(data)

        /**
         * ActionOnlyNavDirections supplies an empty argument Bundle, so the login dialog receives
         * no arguments.
         */
        fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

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
         * Unless the caller asks otherwise, showAsModal is false.
         */
        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            showAsModal: Boolean = false
        ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, showAsModal)

        /**
         * This action carries only its id, with no arguments.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

        /**
         * The data defaults to null and is passed on as-is to ActionUpToRoot.
         */
        fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
            ActionUpToRoot(data)
    }
}
