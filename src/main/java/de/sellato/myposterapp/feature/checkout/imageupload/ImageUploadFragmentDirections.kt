/*
 * Creates the navigation directions for every target that the image upload screen can open. Most
 * factories pass their arguments on to the shared NavGraphDirections, so each global action and
 * its argument list is defined only once. Three factories take no arguments and build an
 * ActionOnlyNavDirections straight from an action id. The constructor is private and all factories
 * sit in the companion object, so callers use them as static functions and never create an
 * instance.
 */
package de.sellato.myposterapp.feature.checkout.imageupload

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

class ImageUploadFragmentDirections private constructor() {
    companion object {
        /**
         * The whole argument bundle goes through as one positional value, so any new screen
         * argument belongs in AccessoriesFragmentData, not in this signature.
         */
        fun actionToAccessoriesFragment(
            data: AccessoriesFragmentData,
        ): NavDirections =
            NavGraphDirections.actionToAccessoriesFragment(data)

        /**
         * The redirect Intent is passed on under the name result, so its contents reach the target
         * screen without change.
         */
        fun actionToAdyenRedirectResultFragment(
            result: Intent,
        ): NavDirections =
            NavGraphDirections.actionToAdyenRedirectResultFragment(result = result)

        fun actionToCanvasTextEditorFragment(
            data: CanvasTextEditorFragmentArgsData,
        ): NavDirections =
            NavGraphDirections.actionToCanvasTextEditorFragment(data)

        /**
         * tileId is forwarded positionally as the only argument of the card category action.
         */
        fun actionToCardCategoryFragment(
            tileId: String,
        ): NavDirections =
            NavGraphDirections.actionToCardCategoryFragment(tileId)

        /**
         * The local name couponCode is forwarded as voucherCode, so renaming either side needs
         * both names checked; the null default opens the cart with no code.
         */
        fun actionToCartFragment(
            couponCode: String? = null,
        ): NavDirections =
            NavGraphDirections.actionToCartFragment(voucherCode = couponCode)

        /**
         * Product is required while format may be null; both go on by name, so the order of the
         * two arguments cannot be confused.
         */
        fun actionToConfiguratorCustomFormatDialog(
            product: Product,
            format: Format?,
        ): NavDirections =
            NavGraphDirections.actionToConfiguratorCustomFormatDialog(product = product, format = format)

        /**
         * The two nullable filters have no default value, so callers must pass null explicitly
         * when they have no frame type or filter.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedFrameTypeType: String?,
            frameFilterType: String?,
            strictAspectRatio: Float,
        ): NavDirections =
            NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType = selectedMaterialType, selectedOptionType = selectedOptionType, selectedFrameTypeType = selectedFrameTypeType, frameFilterType = frameFilterType, strictAspectRatio = strictAspectRatio)

        /**
         * Only title, message and positiveButtonText are required; callers that leave out the last
         * two get a dialog with no negative button text and no request key.
         */
        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            requestKey: String? = null,
        ): NavDirections =
            NavGraphDirections.actionToGenericDialog(title = title, message = message, positiveButtonText = positiveButtonText, negativeButtonText = negativeButtonText, requestKey = requestKey)

        /**
         * This action has no arguments, so its id is wrapped in ActionOnlyNavDirections instead of
         * going through NavGraphDirections.
         */
        fun actionToLoginDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_loginDialog)

        /**
         * imagePickerColor, selectedItemPosition and globalRotations are all Int, so named arguments
         * keep them from being swapped. Callers that omit the last five get 0, null, 0, false and true.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            imagePickerColor: Int,
            selectedItemPosition: Int = 0,
            singleConfig: ImageEditorSingleConfiguration? = null,
            globalRotations: Int = 0,
            setInstanceNumberForNewImages: Boolean = false,
            addToImagePoolIfChanged: Boolean = true,
        ): NavDirections =
            NavGraphDirections.actionToImageEditorFragment(dataKey = dataKey, mode = mode, imagePickerColor = imagePickerColor, selectedItemPosition = selectedItemPosition, singleConfig = singleConfig, globalRotations = globalRotations, setInstanceNumberForNewImages = setInstanceNumberForNewImages, addToImagePoolIfChanged = addToImagePoolIfChanged)

        fun actionToImagePickerFragment(
            data: ImagePickerArgsData,
        ): NavDirections =
            NavGraphDirections.actionToImagePickerFragment(data)

        fun actionToOrderFragment(
            orderNumber: String,
        ): NavDirections =
            NavGraphDirections.actionToOrderFragment(orderNumber)

        /**
         * Like the login dialog, this is an action with only an id and no arguments.
         */
        fun actionToPhotoClustersFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        fun actionToPhotobookConfiguratorFragment(
            data: PhotobookConfiguratorFragmentArgsData,
        ): NavDirections =
            NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

        fun actionToPhotobookTemplateOverviewFragment(
            data: PhotobookTemplateOverviewFragmentArgsData,
        ): NavDirections =
            NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

        fun actionToProductInfoDialog(
            data: ProductInfoDialogArgsData,
        ): NavDirections =
            NavGraphDirections.actionToProductInfoDialog(data)

        fun actionToSampleCardsInfoDialog(
            imagePath: String,
        ): NavDirections =
            NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

        fun actionToSharedAlbumsOverviewFragment(
            data: SharedAlbumsOverviewFragmentArgsData,
        ): NavDirections =
            NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

        /**
         * showBottomNavigation defaults to false, so the web view hides the bottom navigation
         * unless the caller passes true.
         */
        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            showBottomNavigation: Boolean = false,
        ): NavDirections =
            NavGraphDirections.actionToWebViewFragment(title = title, url = url, screenName = screenName, showBottomNavigation = showBottomNavigation)

        /**
         * This "up" action carries only its id and has no arguments.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

        /**
         * The null default is passed on unchanged, so by default the root is reached without
         * ProductsOverviewFragmentArgsData.
         */
        fun actionUpToRoot(
            data: ProductsOverviewFragmentArgsData? = null,
        ): NavDirections =
            NavGraphDirections.actionUpToRoot(data)

    }
}
