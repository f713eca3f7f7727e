/*
 * Builds the navigation requests that lead away from the photobook configurator screen. Each
 * request is a NavDirections value that pairs an action id with a Bundle of arguments; the
 * Navigation library's NavController reads both when it navigates. The nested data classes cover
 * actions with arguments that start at this screen. The companion functions are the entry points:
 * they wrap those classes, use ActionOnlyNavDirections for actions without arguments, and pass
 * graph-wide actions on to NavGraphDirections unchanged.
 */
package de.sellato.myposterapp.feature.photobook.configurator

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
import de.sellato.myposterapp.datatransfer.UnchangedTextsDialogArgsData
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorSingleConfiguration
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookConfiguratorFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData
import de.sellato.myposterapp.order.model.Product
import de.sellato.myposterapp.photobook.model.PhotobookEntryType
import java.io.Serializable

/**
 * The private constructor means no instance is ever created, so callers reach every action through
 * the companion functions.
 */
class PhotobookConfiguratorFragmentDirections private constructor() {

    /**
     * Being a data class, two instances holding equal data compare equal, so repeated requests
     * with the same dialog data are interchangeable.
     */
    data class ActionPhotobookConfiguratorFragmentToCanvasUnchangedTextsDialog(
        val data: UnchangedTextsDialogArgsData,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_photobookConfiguratorFragment_to_canvasUnchangedTextsDialog

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The type check runs at runtime each time the bundle is read. Parcelable is
                // tested first, so a type implementing both interfaces is stored as a Parcelable
                // under the key "data".
                if (Parcelable::class.java.isAssignableFrom(UnchangedTextsDialogArgsData::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UnchangedTextsDialogArgsData::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    // This is reached only if the data type implements neither interface. Enums
                    // pass the Serializable branch, because every Java enum is Serializable.
                    throw UnsupportedOperationException(
                            UnchangedTextsDialogArgsData::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * All three values are non-null, so the receiving screen can rely on each key being present.
     */
    data class ActionPhotobookConfiguratorFragmentToPhotobookOverviewFragment(
        val color: Int,
        val photobookDataKey: String,
        val configurationKey: String,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_photobookConfiguratorFragment_to_photobookOverviewFragment

        /**
         * A fresh Bundle is built on every read, so changes made to one returned bundle never show
         * up in a later one.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Example: color 3, photobookDataKey "a" and configurationKey "b" produce a bundle
                // of {color=3, photobookDataKey="a", configurationKey="b"}.
                result.putInt("color", this.color)
                result.putString("photobookDataKey", this.photobookDataKey)
                result.putString("configurationKey", this.configurationKey)
                return result
            }
    }

    /**
     * articleId and entryType are nullable. A null value is still written under its key rather
     * than being left out.
     */
    data class ActionPhotobookConfiguratorFragmentToPhotobookPreviewFragment(
        public val configurationKey: String,
        public val articleId: String?,
        public val isEditMode: Boolean,
        public val entryType: PhotobookEntryType?,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_photobookConfiguratorFragment_to_photobookPreviewFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("configurationKey", this.configurationKey)
                // With a null articleId the key "articleId" is present but maps to null, so the
                // reader sees null rather than a missing default.
                result.putString("articleId", this.articleId)
                result.putBoolean("isEditMode", this.isEditMode)
                // The nullable casts below let a null entryType pass without a cast failure. For
                // example, entryType null and isEditMode false give {configurationKey=...,
                // articleId=..., isEditMode=false, entryType=null}.
                if (Parcelable::class.java.isAssignableFrom(PhotobookEntryType::class.java)) {
                    result.putParcelable("entryType", this.entryType as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PhotobookEntryType::class.java)) {
                    result.putSerializable("entryType", this.entryType as Serializable?)
                } else {
                    // This is thrown only when PhotobookEntryType implements neither interface and
                    // is not an enum. It is thrown on every read of arguments, even when entryType
                    // is null.
                    throw UnsupportedOperationException(
                            PhotobookEntryType::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * This follows the same Parcelable-then-Serializable rule as the unchanged-texts dialog
     * action, here for the template overview data.
     */
    data class ActionPhotobookConfiguratorFragmentToPhotobookTemplateOverviewFragment(
        val data: PhotobookTemplateOverviewFragmentArgsData,
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_photobookConfiguratorFragment_to_photobookTemplateOverviewFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PhotobookTemplateOverviewFragmentArgsData::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PhotobookTemplateOverviewFragmentArgsData::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    throw UnsupportedOperationException(
                            PhotobookTemplateOverviewFragmentArgsData::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Every function here declares NavDirections as its return type, so callers never depend on
     * the concrete class behind an action.
     */
    companion object {
        /**
         * This wraps the data in the nested class, so the bundle is built only when the navigator
         * reads arguments.
         */
        fun actionPhotobookConfiguratorFragmentToCanvasUnchangedTextsDialog(data: UnchangedTextsDialogArgsData):
                NavDirections =
                ActionPhotobookConfiguratorFragmentToCanvasUnchangedTextsDialog(data)

        /**
         * Named arguments keep the two String keys from being swapped by position.
         */
        fun actionPhotobookConfiguratorFragmentToPhotobookOverviewFragment(
            color: Int,
            photobookDataKey: String,
            configurationKey: String,
        ): NavDirections = ActionPhotobookConfiguratorFragmentToPhotobookOverviewFragment(
                color = color,
                photobookDataKey = photobookDataKey,
                configurationKey = configurationKey
                )

        /**
         * Nulls pass through untouched. See the preview class for how they land in the bundle.
         */
        fun actionPhotobookConfiguratorFragmentToPhotobookPreviewFragment(
            configurationKey: String,
            articleId: String?,
            isEditMode: Boolean,
            entryType: PhotobookEntryType?,
        ): NavDirections =
                ActionPhotobookConfiguratorFragmentToPhotobookPreviewFragment(
                configurationKey = configurationKey,
                articleId = articleId,
                isEditMode = isEditMode,
                entryType = entryType
                )

        fun actionPhotobookConfiguratorFragmentToPhotobookTemplateOverviewFragment(
            data: PhotobookTemplateOverviewFragmentArgsData,
        ): NavDirections = ActionPhotobookConfiguratorFragmentToPhotobookTemplateOverviewFragment(data)

        /**
         * This action carries no arguments, so the destination receives an empty bundle.
         */
        fun actionPhotobookConfiguratorFragmentToPhotobookUpsellingFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_photobookConfiguratorFragment_to_photobookUpsellingFragment)

        /**
         * From here on, most functions pass their parameters unchanged to NavGraphDirections, so
         * the same graph-wide action behaves the same from this screen as from anywhere else.
         */
        fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
                NavGraphDirections.actionToAccessoriesFragment(data)

        fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
                NavGraphDirections.actionToAdyenRedirectResultFragment(result)

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections =
                NavGraphDirections.actionToCanvasTextEditorFragment(data)

        fun actionToCardCategoryFragment(tileId: String): NavDirections =
                NavGraphDirections.actionToCardCategoryFragment(tileId)

        /**
         * Calling this with no argument sends a null productId on to the cart action.
         */
        fun actionToCartFragment(productId: String? = null): NavDirections =
                NavGraphDirections.actionToCartFragment(productId)

        /**
         * This constructs the NavGraphDirections class directly instead of calling a factory
         * function. Both selectedFormat and the product are handed over as given.
         */
        fun actionToConfiguratorCustomFormatDialog(product: Product, selectedFormat: Format?):
                NavDirections = NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product,
                selectedFormat)

        /**
         * The positional order here must match the parameter order of the NavGraphDirections
         * function, because the two String pairs would still compile if swapped.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            accessoriesKey: String?,
            materialConfiguratorKey: String?,
            ratio: Float,
        ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
                selectedOptionType, accessoriesKey, materialConfiguratorKey, ratio)

        /**
         * The optional button texts default to null and are forwarded in the same positions.
         */
        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null,
        ): NavDirections = NavGraphDirections.ActionToGenericDialog(title, message,
                positiveButtonText, negativeButtonText, neutralButtonText)

        /**
         * Only dataKey, mode and position are required. When the others are omitted, pageIndex 0,
         * no configuration, pageCount 0, isEditable false and showHints true are forwarded.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            position: Int,
            pageIndex: Int = 0,
            configuration: ImageEditorSingleConfiguration? = null,
            pageCount: Int = 0,
            isEditable: Boolean = false,
            showHints: Boolean = true,
        ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position,
                pageIndex, configuration, pageCount, isEditable, showHints)

        fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
                NavGraphDirections.actionToImagePickerFragment(data)

        /**
         * This action has no arguments and only uses its id, like the other
         * ActionOnlyNavDirections entries.
         */
        fun actionToLoginDialog(): NavDirections =
                ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToOrderFragment(orderNumber: String): NavDirections =
                NavGraphDirections.actionToOrderFragment(orderNumber)

        fun actionToPhotoClustersFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        /**
         * This leads to the configurator destination itself, with new argument data.
         */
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

        /**
         * isExternal defaults to false when a caller gives only the title, url and screenName.
         */
        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            isExternal: Boolean = false,
        ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
                isExternal)

        /**
         * The id used here is the only thing that separates this upward action from the others
         * that take no arguments.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

        /**
         * With no argument, a null data value is passed to the root action.
         */
        fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
                NavGraphDirections.ActionUpToRoot(data)
    }
}
