/*
 * Builds the navigation requests the More screen can issue, each as a NavDirections value that
 * pairs an action id with an argument Bundle. Actions specific to this screen are made here in two
 * ways: the web view action through a nested data class that writes its fields into a Bundle, and
 * actions without arguments through ActionOnlyNavDirections. The other functions forward their
 * arguments to NavGraphDirections, so graph-wide actions can also be reached through this screen's
 * directions object. The companion holds no state.
 */
package de.sellato.myposterapp.feature.more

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
 * The private constructor means no instance is ever made; callers use only the companion functions
 * and the nested type.
 */
class MoreFragmentDirections private constructor() {
    /**
     * Carries the web view arguments as plain properties; because it is a data class, two requests
     * with equal arguments compare equal.
     */
    @Suppress("ClassName")
    data class ActionMoreFragmentToWebViewFragment(
        val title: String,
        val url: String,
        val screenName: String,
        val showBottomNavigation: Boolean = false,
    ) : NavDirections {
        /**
         * This id must name an action in the navigation graph resource, otherwise the navigation
         * library rejects the request.
         */
        override val actionId: Int = R.id.action_moreFragment_to_webViewFragment

        @Suppress("CyclomaticComplexMethod")
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("title", this.title)
            result.putString("url", this.url)
            result.putString("screenName", this.screenName)
            // The Boolean is always written, even at its default of false, so the key is present
            // in every request.
            result.putBoolean("showBottomNavigation", this.showBottomNavigation)
            return result
        }
    }

    companion object {
        /**
         * Returns the nested data class typed as NavDirections, so callers see only the action id
         * and the arguments.
         */
        fun actionMoreFragmentToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            showBottomNavigation: Boolean = false,
        ): NavDirections = ActionMoreFragmentToWebViewFragment(title, url, screenName, showBottomNavigation)

        /**
         * ActionOnlyNavDirections carries just the action id; its arguments are an empty Bundle,
         * so the target receives no arguments from here.
         */
        fun actionMoreFragmentToFirebaseAnalyticsEventLogFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_moreFragment_to_firebaseAnalyticsEventLogFragment)

        fun actionMoreFragmentToLocaleSelectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_moreFragment_to_localeSelectionFragment)

        fun actionMoreFragmentToTrackingSettingsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_moreFragment_to_trackingSettingsFragment)

        /**
         * From here on, most functions forward unchanged to NavGraphDirections, giving this screen
         * the graph-wide actions with the same parameters; the return type is inferred from the
         * delegate.
         */
        fun actionToAccessoriesFragment(data: AccessoriesFragmentData) =
            NavGraphDirections.actionToAccessoriesFragment(data)

        fun actionToAdyenRedirectResultFragment(result: Intent) =
            NavGraphDirections.actionToAdyenRedirectResultFragment(result)

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData) =
            NavGraphDirections.actionToCanvasTextEditorFragment(data)

        fun actionToCardCategoryFragment(tileId: String) =
            NavGraphDirections.actionToCardCategoryFragment(tileId)

        /**
         * The null default is forwarded as is, so omitting the argument passes null to the
         * delegate.
         */
        fun actionToCartFragment(showSnackbarItemName: String? = null) =
            NavGraphDirections.actionToCartFragment(showSnackbarItemName)

        fun actionToConfiguratorCustomFormatDialog(product: Product, initialFormat: Format?) =
            NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, initialFormat)

        /**
         * Arguments are passed by name because three Strings, two of them nullable, sit side by
         * side, and positional passing could swap them silently.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedFrameTypeType: String?,
            frameFilterType: String?,
            strictAspectRatio: Float,
        ) = NavGraphDirections.actionToFramesOverviewFragment(
            selectedMaterialType = selectedMaterialType,
            selectedOptionType = selectedOptionType,
            selectedFrameTypeType = selectedFrameTypeType,
            frameFilterType = frameFilterType,
            strictAspectRatio = strictAspectRatio,
        )

        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            requestKey: String? = null,
        ) = NavGraphDirections.actionToGenericDialog(title, message, positiveButtonText, negativeButtonText, requestKey)

        /**
         * Defaults are restated here and always forwarded, so these values, not the delegate's
         * own, apply when a caller omits them; for example, addToImagePoolIfChanged stays true
         * unless false is passed.
         */
        @Suppress("LongParameterList")
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            imagePickerColor: Int,
            selectedItemPosition: Int = 0,
            singleConfig: ImageEditorSingleConfiguration? = null,
            globalRotations: Int = 0,
            setInstanceNumberForNewImages: Boolean = false,
            addToImagePoolIfChanged: Boolean = true,
        ) =
            NavGraphDirections.actionToImageEditorFragment(
                dataKey = dataKey,
                mode = mode,
                imagePickerColor = imagePickerColor,
                selectedItemPosition = selectedItemPosition,
                singleConfig = singleConfig,
                globalRotations = globalRotations,
                setInstanceNumberForNewImages = setInstanceNumberForNewImages,
                addToImagePoolIfChanged = addToImagePoolIfChanged,
            )

        fun actionToImagePickerFragment(data: ImagePickerArgsData) =
            NavGraphDirections.actionToImagePickerFragment(data)

        /**
         * Built locally rather than through NavGraphDirections, and carries no arguments.
         */
        fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToOrderFragment(orderNumber: String) = NavGraphDirections.actionToOrderFragment(orderNumber)

        fun actionToPhotoClustersFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData) =
            NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

        fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData) =
            NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData) =
            NavGraphDirections.actionToProductInfoDialog(data)

        fun actionToSampleCardsInfoDialog(imagePath: String) =
            NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

        fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData) =
            NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

        /**
         * Takes the same parameters as actionMoreFragmentToWebViewFragment, but the action id
         * comes from NavGraphDirections instead of the screen-specific web view action.
         */
        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            showBottomNavigation: Boolean = false,
        ) = NavGraphDirections.actionToWebViewFragment(title, url, screenName, showBottomNavigation)

        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

        /**
         * Omitting screenOpenData forwards null to the delegate.
         */
        fun actionUpToRoot(screenOpenData: ProductsOverviewFragmentArgsData? = null) =
            NavGraphDirections.actionUpToRoot(screenOpenData)
    }
}
