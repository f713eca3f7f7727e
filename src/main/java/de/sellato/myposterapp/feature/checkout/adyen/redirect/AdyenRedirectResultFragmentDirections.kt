/*
 * Lists every navigation action available from the Adyen redirect result screen, each as a factory
 * that returns NavDirections for a NavController to run. Only one action is local to this screen:
 * it opens the order complete screen with an optional order number. The rest are global actions,
 * which are forwarded to NavGraphDirections with the same parameters and defaults. Three
 * argument-free actions are built directly as ActionOnlyNavDirections from a resource id. Callers
 * use only the companion, because the outer class cannot be instantiated.
 */
package de.sellato.myposterapp.feature.checkout.adyen.redirect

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

/**
 * The private constructor blocks instances, so the outer class serves only as a namespace for the
 * nested action and the companion factories.
 */
class AdyenRedirectResultFragmentDirections private constructor() {
    /**
     * Pairs the fixed action id with its one argument; as a data class, two instances with the
     * same orderNumber are equal.
     */
    data class ActionAdyenRedirectResultFragmentToOrderCompleteFragment(
        val orderNumber: String? = null
    ) : NavDirections {
        /**
         * Identifies the destination transition, which the NavController looks up in the
         * navigation graph resources.
         */
        override val actionId: Int = R.id.actionAdyenRedirectResultFragmentToOrderCompleteFragment

        /**
         * Builds a new Bundle on every read. putString stores the key even when orderNumber is
         * null, so the "orderNumber" key is always present, holding either a string or null.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("orderNumber", this.orderNumber)
                return result
            }
    }

    /**
     * Factories here are named after the actions they produce; calling
     * actionAdyenRedirectResultFragmentToOrderCompleteFragment() with no argument yields an
     * orderNumber of null.
     */
    companion object {
        fun actionAdyenRedirectResultFragmentToOrderCompleteFragment(orderNumber: String? = null):
            NavDirections =
            ActionAdyenRedirectResultFragmentToOrderCompleteFragment(orderNumber)

        /**
         * Forwards unchanged to the global action on NavGraphDirections, so the resulting
         * destination and argument handling are defined there, not in this class.
         */
        fun actionToAccessoriesFragment(data: AccessoriesFragmentData):
            NavDirections = NavGraphDirections.actionToAccessoriesFragment(data)

        /**
         * Takes the same Intent type that AdyenRedirectResultFragmentArgs expects under "result",
         * so this screen can also be reached again from itself.
         */
        fun actionToAdyenRedirectResultFragment(result: Intent):
            NavDirections = NavGraphDirections.actionToAdyenRedirectResultFragment(result)

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
            NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

        fun actionToCardCategoryFragment(tileId: String):
            NavDirections = NavGraphDirections.actionToCardCategoryFragment(tileId)

        fun actionToCartFragment(orderNumber: String? = null):
            NavDirections = NavGraphDirections.actionToCartFragment(orderNumber)

        fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
            NavDirections = NavGraphDirections.actionToConfiguratorCustomFormatDialog(product,
                format)

        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedFrameType: String?,
            selectedFrameColor: String?,
            offset: Float
        ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
            selectedOptionType, selectedFrameType, selectedFrameColor, offset)

        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null
        ): NavDirections = NavGraphDirections.actionToGenericDialog(title, message,
            positiveButtonText, negativeButtonText, neutralButtonText)

        /**
         * Only dataKey, mode and selectedIndex are required; the defaults are dataIndex 0,
         * configuration null, pageIndex 0, isReadOnly false and showSaveButton true, so, for
         * example, actionToImageEditorFragment(key, mode, 2) opens index 2 with saving enabled.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            selectedIndex: Int,
            dataIndex: Int = 0,
            configuration: ImageEditorSingleConfiguration? = null,
            pageIndex: Int = 0,
            isReadOnly: Boolean = false,
            showSaveButton: Boolean = true
        ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode,
            selectedIndex, dataIndex, configuration, pageIndex, isReadOnly, showSaveButton)

        fun actionToImagePickerFragment(data: ImagePickerArgsData):
            NavDirections = NavGraphDirections.actionToImagePickerFragment(data)

        /**
         * Built from the resource id alone, with no arguments, so its arguments are an empty
         * Bundle and instances with equal ids compare equal.
         */
        fun actionToLoginDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToOrderFragment(orderNumber: String):
            NavDirections = NavGraphDirections.actionToOrderFragment(orderNumber)

        fun actionToPhotoClustersFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
            NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

        fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
            NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
            NavGraphDirections.actionToProductInfoDialog(data)

        fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
            NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

        fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
            NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            showCloseButton: Boolean = false
        ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
            showCloseButton)

        /**
         * Carries no arguments; what the navigation does beyond the action id is set by the graph
         * entry for that id.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

        /**
         * Passing no data forwards null, leaving the root screen's argument unset.
         */
        fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null):
            NavDirections = NavGraphDirections.actionUpToRoot(data)
    }
}
