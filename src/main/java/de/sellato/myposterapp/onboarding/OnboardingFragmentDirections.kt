/*
 * Lists each navigation action the onboarding screen can start, each as a factory that returns a
 * NavDirections pairing an action id with an argument Bundle. Most factories pass their parameters
 * unchanged to NavGraphDirections, so the bundle keys and meaning of those shared actions are set
 * there. Three build ActionOnlyNavDirections with only an action id and no arguments. One, the
 * move to the product overview, uses the data class declared here. The private constructor keeps
 * the outer class from being instantiated, so callers reach everything through the companion.
 */
package de.sellato.myposterapp.onboarding

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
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
import java.io.Serializable

class OnboardingFragmentDirections private constructor() {
    /**
     * Being a data class, two instances with equal data compare equal. The arguments Bundle is
     * rebuilt on every read of the getter.
     */
    data class ActionOnboardingFragmentToProductOverviewFragment(
            val data: ProductsOverviewFragmentArgsData? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_onboardingFragment_to_productOverviewFragment
        override val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                val result = Bundle()
                // A null data is still written under "data" as an explicit null entry, so the key
                // is present even when no data is given.
                if (Parcelable::class.java.isAssignableFrom(ProductsOverviewFragmentArgsData::class.java)) {
                    result.putParcelable("data", this.data)
                } else if (Serializable::class.java.isAssignableFrom(ProductsOverviewFragmentArgsData::class.java)) {
                    result.putSerializable("data", this.data as Serializable?)
                }
                return result
            }
    }

    companion object {
        /**
         * Format may be null and is forwarded as is; NavGraphDirections decides what a missing
         * format means.
         */
        fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
                NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

        fun actionToCardCategoryFragment(tileId: String): NavDirections =
                NavGraphDirections.actionToCardCategoryFragment(tileId)

        /**
         * Calling this with no argument passes cartId = null through to the shared action.
         */
        fun actionToCartFragment(cartId: String? = null): NavDirections =
                NavGraphDirections.actionToCartFragment(cartId)

        fun actionToOrderFragment(orderNumber: String): NavDirections =
                NavGraphDirections.actionToOrderFragment(orderNumber)

        /**
         * openInBrowser defaults to false when a caller gives only title, url and screenName.
         */
        fun actionToWebViewFragment(title: String, url: String, screenName: String, openInBrowser: Boolean = false): NavDirections =
                NavGraphDirections.actionToWebViewFragment(title, url, screenName, openInBrowser)

        /**
         * The login dialog action carries no arguments, only its action id.
         */
        fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
                NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

        fun actionToFramesOverviewFragment(selectedMaterialType: String, selectedOptionType: String, selectedFrameType: String?, selectedFrameSize: String?, scale: Float): NavDirections =
                NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType, selectedOptionType, selectedFrameType, selectedFrameSize, scale)

        fun actionToGenericDialog(title: String, message: String, positiveButtonText: String, negativeButtonText: String? = null, neutralButtonText: String? = null): NavDirections =
                NavGraphDirections.ActionToGenericDialog(title, message, positiveButtonText, negativeButtonText, neutralButtonText)

        fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
                NavGraphDirections.actionToImagePickerFragment(data)

        fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData): NavDirections =
                NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

        /**
         * A caller that gives only dataKey, mode and position gets selectedPosition 0, no
         * configuration, offset 0, isEditable false and showToolbar true.
         */
        fun actionToImageEditorFragment(dataKey: String, mode: ImageEditorMode, position: Int, selectedPosition: Int = 0, configuration: ImageEditorSingleConfiguration? = null, offset: Int = 0, isEditable: Boolean = false, showToolbar: Boolean = true): NavDirections =
                NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position, selectedPosition, configuration, offset, isEditable, showToolbar)

        fun actionToPhotoClustersFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
                NavGraphDirections.actionToProductInfoDialog(data)

        fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData): NavDirections =
                NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

        fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData): NavDirections =
                NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections =
                NavGraphDirections.actionToCanvasTextEditorFragment(data)

        /**
         * The Intent is forwarded unchanged as the argument of the redirect-result action.
         */
        fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
                NavGraphDirections.actionToAdyenRedirectResultFragment(result)

        fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
                NavGraphDirections.actionToAccessoriesFragment(data)

        /**
         * This takes the same optional data type as the product overview action below, and it
         * defaults to null.
         */
        fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
                NavGraphDirections.ActionUpToRoot(data)

        /**
         * This is the only factory backed by the local data class above; its null default matches
         * that class's default.
         */
        fun actionOnboardingFragmentToProductOverviewFragment(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
                ActionOnboardingFragmentToProductOverviewFragment(data)

        /**
         * Like the login and photo clusters actions, this navigates with an empty argument set.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)
    }
}
