/*
 * Builds the NavDirections objects that the calendar configurator screen passes to the Navigation
 * component. Three actions are local data classes: each holds a fixed action id and packs its
 * fields into a Bundle whenever its arguments are read. The other factories either hand off to
 * NavGraphDirections for graph-wide actions or wrap a bare action id in ActionOnlyNavDirections
 * when the target needs no arguments. The private constructor means callers outside the class
 * reach all of these through the companion factories.
 */
package de.sellato.myposterapp.feature.calendar.configurator

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.sellato.myposterapp.R
import de.sellato.myposterapp.calendar.model.CalendarMounting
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
import java.io.Serializable

class CalendarConfiguratorFragmentDirections private constructor() {
    companion object {
        /**
         * Returns the local data class directly, so the bundle key and action id come from that
         * class rather than from NavGraphDirections.
         */
        fun actionCalendarConfiguratorFragmentToCanvasUnchangedTextsDialog(data: UnchangedTextsDialogArgsData): NavDirections = ActionCalendarConfiguratorFragmentToCanvasUnchangedTextsDialog(data)

        fun actionCalendarConfiguratorFragmentToCalendarStartDateDialog(
            month: Int,
            year: Int
        ): NavDirections = ActionCalendarConfiguratorFragmentToCalendarStartDateDialog(month, year)

        /**
         * The mounting parameter is stored as mountingType and written under the key
         * "mountingType", so the parameter name differs from the bundle key that the destination
         * reads.
         */
        fun actionCalendarConfiguratorFragmentToCalendarPreviewFragment(
            configurationKey: String,
            articleId: String?,
            isEditMode: Boolean,
            mounting: CalendarMounting? = null
        ): NavDirections = ActionCalendarConfiguratorFragmentToCalendarPreviewFragment(configurationKey, articleId, isEditMode, mounting)

        fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
            NavGraphDirections.actionToImagePickerFragment(data)

        /**
         * Defaults such as index 0, count 0 and animated true are chosen here and forwarded
         * explicitly, so a caller that omits them gets these values whatever NavGraphDirections
         * would default to.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            position: Int,
            index: Int = 0,
            configuration: ImageEditorSingleConfiguration? = null,
            count: Int = 0,
            showHint: Boolean = false,
            animated: Boolean = true
        ): NavDirections = NavGraphDirections.actionToImageEditorFragment(
            dataKey, mode, position, index, configuration, count, showHint, animated
        )

        fun actionToCanvasTextEditorFragment(
            data: CanvasTextEditorFragmentArgsData
        ): NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

        fun actionToCartFragment(cartKey: String? = null): NavDirections =
            NavGraphDirections.actionToCartFragment(cartKey)

        /**
         * ActionOnlyNavDirections carries only the action id and yields an empty arguments Bundle.
         */
        fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

        fun actionToSharedAlbumsOverviewFragment(
            data: SharedAlbumsOverviewFragmentArgsData
        ): NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

        fun actionToAccessoriesFragment(
            data: AccessoriesFragmentData
        ): NavDirections = NavGraphDirections.actionToAccessoriesFragment(data)

        fun actionToOrderFragment(
            orderNumber: String
        ): NavDirections = NavGraphDirections.actionToOrderFragment(orderNumber)

        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections = NavGraphDirections.actionToProductInfoDialog(data)

        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            openExternally: Boolean = false
        ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, openExternally)

        fun actionToPhotoClustersFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        fun actionToCardCategoryFragment(tileId: String): NavDirections =
            NavGraphDirections.actionToCardCategoryFragment(tileId)

        fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData): NavDirections =
            NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

        fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData): NavDirections =
            NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

        fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
            NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

        fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
            NavGraphDirections.actionToAdyenRedirectResultFragment(result)

        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedFrameType: String?,
            selectedFrameColor: String?,
            scale: Float
        ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(
            selectedMaterialType,
            selectedOptionType,
            selectedFrameType,
            selectedFrameColor,
            scale
        )

        /**
         * This factory and the two that follow call the NavGraphDirections direction classes'
         * constructors directly instead of going through factory functions; the null defaults for
         * the optional button texts are passed through unchanged.
         */
        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null,
        ): NavDirections = NavGraphDirections.ActionToGenericDialog(
            title,
            message,
            positiveButtonText,
            negativeButtonText,
            neutralButtonText,
        )

        fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
            NavGraphDirections.ActionUpToRoot(data)

        fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
            NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)
    }

    /**
     * As a data class, two instances with the same month and year compare equal and share a hash
     * code.
     */
    data class ActionCalendarConfiguratorFragmentToCalendarStartDateDialog(
        val month: Int,
        val year: Int,
    ) : NavDirections {
        override val actionId = R.id.action_calendarConfiguratorFragment_to_calendarStartDateDialog

        /**
         * The getter builds a new Bundle on every read, so changes a caller makes to one returned
         * Bundle do not show up in later reads.
         */
        override val arguments: Bundle
            get() = Bundle()
                .apply {
                    // The keys "month" and "year" are what the receiving dialog looks up, so
                    // renaming either key here breaks the hand-off unless the destination changes
                    // too.
                    putInt("month", month)
                    putInt("year", year)
                }
    }

    data class ActionCalendarConfiguratorFragmentToCanvasUnchangedTextsDialog(
        val data: UnchangedTextsDialogArgsData,
    ) : NavDirections {
        /**
         * The action id is fixed per class; only the data payload varies between instances.
         */
        override val actionId = R.id.action_calendarConfiguratorFragment_to_canvasUnchangedTextsDialog

        override val arguments: Bundle
            get() = Bundle()
                .apply {
                    // The type check runs each time arguments is read. Parcelable is tried first,
                    // so a type that implements both interfaces is stored as Parcelable. If it
                    // implements neither, the exception is raised when the Bundle is built, not
                    // when the direction object is created.
                    when (Parcelable::class.java.isAssignableFrom(UnchangedTextsDialogArgsData::class.java)) {
                        true -> putParcelable("data", data as Parcelable)
                        else -> when (Serializable::class.java.isAssignableFrom(UnchangedTextsDialogArgsData::class.java)) {
                            true -> putSerializable("data", data as Serializable)
                            else -> throw UnsupportedOperationException(
                                UnchangedTextsDialogArgsData::
                                class.java.name + " must implement Parcelable or Serializable " +
                                        "or must be an Enum."
                            )
                        }
                    }
                }
    }

    /**
     * Unlike the companion factory, this constructor names its fourth parameter mountingType and
     * also defaults it to null.
     */
    data class ActionCalendarConfiguratorFragmentToCalendarPreviewFragment(
        val configurationKey: String,
        val articleId: String?,
        val isEditMode: Boolean,
        val mountingType: CalendarMounting? = null,
    ) : NavDirections {
        override val actionId = R.id.action_calendarConfiguratorFragment_to_calendarPreviewFragment

        override val arguments: Bundle
            get() = Bundle()
                .apply {
                    // configurationKey is always present, while articleId may be null; putString
                    // accepts null and stores the key with a null value.
                    putString("configurationKey", configurationKey)
                    putString("articleId", articleId)
                    putBoolean("isEditMode", isEditMode)
                    // The cast to a nullable Parcelable lets a null mountingType through, so the
                    // key is still written with a null value. If CalendarMounting turns out to be
                    // neither Parcelable nor Serializable, this branch writes nothing and throws
                    // nothing, which differs from the unchanged-texts action above.
                    when (Parcelable::class.java.isAssignableFrom(CalendarMounting::class.java)) {
                        true -> putParcelable("mountingType", mountingType as Parcelable?)
                        else -> if (Serializable::class.java.isAssignableFrom(CalendarMounting::class.java)) {
                            // The Serializable branch is checked only when CalendarMounting is not
                            // Parcelable; an enum type, for example, is Serializable and would be
                            // stored this way.
                            putSerializable("mountingType", mountingType as Serializable?)
                        }
                    }
                }
    }
}
