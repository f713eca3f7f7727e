package de.sellato.myposterapp.feature.checkout.adyen.creditcard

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
 * Navigation actions reachable from the credit card form. The private constructor leaves only the
 * companion factories as the way to build them.
 */
class AdyenCreditCardFormFragmentDirections private constructor() {
    /**
     * The only action declared for this screen itself. The other actions come from the shared
     * graph.
     */
    data class ActionCreditCardFormFragmentToOrderCompleteFragment(
      val orderNumber: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.actionCreditCardFormFragmentToOrderCompleteFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            // A null orderNumber is still written, so the "orderNumber" key is always present in
            // the arguments.
            result.putString("orderNumber", this.orderNumber)
            return result
        }
    }

    /**
     * Most factories forward to NavGraphDirections, so they share the global actions' ids and
     * argument handling.
     */
    companion object {
        fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

        fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

        /**
         * The default of null lets callers open the order complete screen without passing an order
         * number.
         */
        fun actionCreditCardFormFragmentToOrderCompleteFragment(orderNumber: String? = null):
                NavDirections = ActionCreditCardFormFragmentToOrderCompleteFragment(orderNumber)

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections =
        NavGraphDirections.actionToCanvasTextEditorFragment(data)

        fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

        fun actionToCartFragment(cartItemId: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(cartItemId)

        fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
        NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, format)

        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedColor: String?,
            selectedSize: String?,
            scale: Float
        ): NavDirections =
        NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
                selectedOptionType, selectedColor, selectedSize, scale)

        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null
        ): NavDirections =
        NavGraphDirections.actionToGenericDialog(title, message, positiveButtonText,
                negativeButtonText, neutralButtonText)

        /**
         * Defaults are index 0, no configuration, offset 0, not editable and toolbar shown. A call
         * like (key, mode, 2) relies on all of them.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            position: Int,
            index: Int = 0,
            configuration: ImageEditorSingleConfiguration? = null,
            offset: Int = 0,
            isEditable: Boolean = false,
            showToolbar: Boolean = true
        ): NavDirections =
        NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position, index,
                configuration, offset, isEditable, showToolbar)

        fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

        fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
                NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

        fun actionToPhotobookTemplateOverviewFragment(data:
                PhotobookTemplateOverviewFragmentArgsData): NavDirections =
                NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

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
            hasCloseButton: Boolean = false
        ): NavDirections =
        NavGraphDirections.actionToWebViewFragment(title, url, screenName, hasCloseButton)

        /**
         * The redirect Intent is passed through unchanged for the redirect result screen to read.
         */
        fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

        /**
         * Action-only directions carry no arguments, only the action id.
         */
        fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        /**
         * data is optional and is forwarded unchanged, including null.
         */
        fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.actionUpToRoot(data)

        /**
         * This is the same action id that handleCheckoutError navigates with after a refused
         * payment.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)
    }
}
