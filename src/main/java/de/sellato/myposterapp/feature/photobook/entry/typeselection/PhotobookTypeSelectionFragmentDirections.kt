/*
 * Lists the navigation targets reachable from the photobook type-selection screen as NavDirections
 * values, each pairing a destination action id with its argument Bundle. Two nested data classes
 * cover the screen's own actions to the configurator and the template overview, and each writes
 * its required payload under the key "data". The companion factories return those classes, forward
 * the rest to NavGraphDirections with the same parameters, or wrap a bare action id in
 * ActionOnlyNavDirections when no arguments are needed. The private constructor leaves the
 * companion as the only entry point.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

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

class PhotobookTypeSelectionFragmentDirections private constructor() {
    /**
     * Carries a required, non-null payload for the move to the photobook configurator. The action
     * id and the Bundle built below are what navigation reads from this object.
     */
    data class ActionPhotobookTypeSelectionFragmentToPhotobookConfiguratorFragment(
        val `data`: PhotobookConfiguratorFragmentArgsData
    ) : NavDirections {
        override val actionId: Int = R.id.action_photobookTypeSelectionFragment_to_photobookConfiguratorFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on every read of arguments, so edits made to one
                // returned Bundle do not show up in the next.
                val result = Bundle()
                // Parcelable wins over Serializable when the payload type implements both. Unlike
                // PhotobookTypeSelectionFragmentArgs.toBundle, which skips the key when the type
                // implements neither, this getter throws in that case.
                if (Parcelable::class.java.isAssignableFrom(PhotobookConfiguratorFragmentArgsData::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PhotobookConfiguratorFragmentArgsData::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    throw UnsupportedOperationException(PhotobookConfiguratorFragmentArgsData::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Uses the same Bundle layout as the configurator action, but with the template overview
     * payload and its own action id. Both destinations therefore read their payload from the
     * "data" key.
     */
    data class ActionPhotobookTypeSelectionFragmentToPhotobookTemplateOverviewFragment(
        val `data`: PhotobookTemplateOverviewFragmentArgsData
    ) : NavDirections {
        override val actionId: Int =
                R.id.action_photobookTypeSelectionFragment_to_photobookTemplateOverviewFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PhotobookTemplateOverviewFragmentArgsData::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PhotobookTemplateOverviewFragmentArgsData::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    throw UnsupportedOperationException(PhotobookTemplateOverviewFragmentArgsData::class.java.getName() +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * These first two factories build the local action classes. The declared return type is
         * the NavDirections interface, so callers cannot see which class they got.
         */
        fun actionPhotobookTypeSelectionFragmentToPhotobookConfiguratorFragment(`data`:
                PhotobookConfiguratorFragmentArgsData): NavDirections =
                ActionPhotobookTypeSelectionFragmentToPhotobookConfiguratorFragment(`data`)

        fun actionPhotobookTypeSelectionFragmentToPhotobookTemplateOverviewFragment(`data`:
                PhotobookTemplateOverviewFragmentArgsData): NavDirections =
                ActionPhotobookTypeSelectionFragmentToPhotobookTemplateOverviewFragment(`data`)

        /**
         * From here on, each factory does one of two things. Most pass their parameters unchanged
         * to NavGraphDirections; the three without arguments instead wrap an action id in
         * ActionOnlyNavDirections.
         */
        fun actionToAccessoriesFragment(`data`: AccessoriesFragmentData): NavDirections =
                NavGraphDirections.actionToAccessoriesFragment(`data`)

        fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
                NavGraphDirections.actionToAdyenRedirectResultFragment(result)

        fun actionToCanvasTextEditorFragment(`data`: CanvasTextEditorFragmentArgsData): NavDirections
                = NavGraphDirections.actionToCanvasTextEditorFragment(`data`)

        fun actionToCardCategoryFragment(tileId: String): NavDirections =
                NavGraphDirections.actionToCardCategoryFragment(tileId)

        /**
         * cartId defaults to null, so a call with no argument forwards an explicit null rather
         * than omitting it.
         */
        fun actionToCartFragment(cartId: String? = null): NavDirections =
                NavGraphDirections.actionToCartFragment(cartId)

        fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
                NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, format)

        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedFrame: String?,
            selectedFinish: String?,
            scale: Float
        ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
                selectedOptionType, selectedFrame, selectedFinish, scale)

        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null
        ): NavDirections = NavGraphDirections.actionToGenericDialog(title, message,
                positiveButtonText, negativeButtonText, neutralButtonText)

        /**
         * Omitted arguments fall back to batch 0, no configuration, template page 0, not
         * fullscreen, and multi-edit on. These defaults are applied here before forwarding, so
         * they hold for callers of this factory whatever NavGraphDirections declares.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            imageIndex: Int,
            batch: Int = 0,
            configuration: ImageEditorSingleConfiguration? = null,
            currentPageOfTemplate: Int = 0,
            isFullscreenMode: Boolean = false,
            isMultiEditMode: Boolean = true
        ): NavDirections =
                NavGraphDirections.actionToImageEditorFragment(dataKey, mode, imageIndex, batch,
                        configuration, currentPageOfTemplate, isFullscreenMode, isMultiEditMode)

        fun actionToImagePickerFragment(`data`: ImagePickerArgsData): NavDirections =
                NavGraphDirections.actionToImagePickerFragment(`data`)

        /**
         * No arguments travel with this action, so ActionOnlyNavDirections supplies an empty
         * Bundle and only the action id matters.
         */
        fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToOrderFragment(orderNumber: String): NavDirections =
                NavGraphDirections.actionToOrderFragment(orderNumber)

        fun actionToPhotoClustersFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        /**
         * The configurator is also reachable through this NavGraphDirections variant. It takes the
         * same payload type as the local action but uses whatever action id NavGraphDirections
         * assigns, not the screen's own.
         */
        fun actionToPhotobookConfiguratorFragment(`data`: PhotobookConfiguratorFragmentArgsData):
                NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(`data`)

        fun actionToPhotobookTemplateOverviewFragment(`data`:
                PhotobookTemplateOverviewFragmentArgsData): NavDirections =
                NavGraphDirections.actionToPhotobookTemplateOverviewFragment(`data`)

        fun actionToProductInfoDialog(`data`: ProductInfoDialogArgsData): NavDirections =
                NavGraphDirections.actionToProductInfoDialog(`data`)

        fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
                NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

        fun actionToSharedAlbumsOverviewFragment(`data`: SharedAlbumsOverviewFragmentArgsData):
                NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(`data`)

        /**
         * triggerX defaults to false when omitted, while title, url and screenName are passed on
         * as given.
         */
        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            triggerX: Boolean = false
        ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
                triggerX)

        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

        /**
         * addToCart defaults to null, so this forwards a null payload unless one is given.
         */
        fun actionUpToRoot(addToCart: ProductsOverviewFragmentArgsData? = null): NavDirections =
                NavGraphDirections.actionUpToRoot(addToCart)
    }
}
