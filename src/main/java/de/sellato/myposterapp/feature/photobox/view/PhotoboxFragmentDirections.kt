/*
 * Provides the navigation actions reachable from the photobox screen as NavDirections factories.
 * Most of them forward their parameters positionally, unchanged, to the matching action in
 * NavGraphDirections. Three build an ActionOnlyNavDirections from a fixed action id and carry no
 * arguments. The defaults declared here decide what a caller gets by leaving a parameter out, so
 * they must stay in step with the parameter order of the called action.
 */
package de.sellato.myposterapp.feature.photobox.view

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
 * The private constructor leaves the companion functions as the only entry points; no instance is
 * ever created.
 */
class PhotoboxFragmentDirections private constructor() {
    companion object {
        /**
         * Leaving out orderNumber forwards null as the order number.
         */
        fun actionToCartFragment(orderNumber: String? = null): NavDirections = NavGraphDirections.actionToCartFragment(orderNumber)

        /**
         * Builds the action class directly; the two optional values default to null, and the three
         * required strings are passed in the same order.
         */
        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            isAccessoryProductId: String? = null,
            type: String? = null
        ): NavDirections = NavGraphDirections.ActionToGenericDialog(
        title,
        message,
        positiveButtonText,
        isAccessoryProductId,
        type)

        /**
         * All eight values are forwarded by position, so reordering these parameters would
         * silently swap same-typed ones such as the two Ints or the two Booleans; leaving out the
         * optional ones forwards startIndex 0, a null configuration, 0, false and true.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            swipeDirection: Int,
            startIndex: Int = 0,
            imageEditorSingleConfiguration: ImageEditorSingleConfiguration? = null,
            withPszForFullscreenEditor: Int = 0,
            isMultiple: Boolean = false,
            showHint: Boolean = true
        ): NavDirections = NavGraphDirections.actionToImageEditorFragment(
        dataKey,
        mode,
        swipeDirection,
        startIndex,
        imageEditorSingleConfiguration,
        withPszForFullscreenEditor,
        isMultiple,
        showHint)

        /**
         * The user is not logged in unless shouldLoginUser is passed as true.
         */
        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            shouldLoginUser: Boolean = false
        ): NavDirections = NavGraphDirections.actionToWebViewFragment(title,
        url, screenName, shouldLoginUser)

        /**
         * Called with no argument, the action carries null overview data.
         */
        fun actionUpToRoot(productsOverviewFragmentArgsData: ProductsOverviewFragmentArgsData? = null):
                NavDirections = NavGraphDirections.
        ActionUpToRoot(productsOverviewFragmentArgsData)

        fun actionToAccessoriesFragment(data: AccessoriesFragmentData):
                NavDirections = NavGraphDirections.
        actionToAccessoriesFragment(data)

        fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections = NavGraphDirections.
        actionToAdyenRedirectResultFragment(result)

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

        fun actionToCardCategoryFragment(tileId: String): NavDirections = NavGraphDirections.actionToCardCategoryFragment(tileId)

        /**
         * selectedFormat is nullable but has no default, so callers must pass null explicitly when
         * no format is chosen.
         */
        fun actionToConfiguratorCustomFormatDialog(product: Product, selectedFormat: Format?): NavDirections = NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, selectedFormat)

        /**
         * orientationType and switchedToDifferentProductType accept null but have no default; all
         * five values go through in declaration order.
         */
        fun actionToFramesOverviewFragment(
	    selectedMaterialType: String,
	    selectedOptionType: String,
	    orientationType: String?,
	    switchedToDifferentProductType: String?,
	    deeplinkWidth: Float
        ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
	       selectedOptionType, orientationType, switchedToDifferentProductType, deeplinkWidth)

        fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections = NavGraphDirections.actionToImagePickerFragment(data)

        /**
         * Takes only the action id, so the destination is whatever the navigation graph maps this
         * id to, and it receives no argument bundle.
         */
        fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToOrderFragment(orderNumber: String): NavDirections = NavGraphDirections.actionToOrderFragment(orderNumber)

        fun actionToPhotoClustersFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData): NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

        fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData): NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(
        data)

        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections = NavGraphDirections.actionToProductInfoDialog(data)

        fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections = NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

        fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData): NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

        /**
         * Another id-only action, like the login and photo-cluster ones, carrying no arguments.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)
    }
}
