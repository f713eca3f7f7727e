/*
 * Builds NavDirections objects for every navigation action available from the shared album detail
 * screen. Three screen-specific actions take arguments, and each has its own data class whose
 * arguments getter packs them into a Bundle. Argument-free actions are built directly as
 * ActionOnlyNavDirections that carry only an action id. The other factories pass their parameters
 * unchanged to NavGraphDirections, so that class defines their ids and argument keys.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.detail

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.sharedalbums.SharedAlbumDetail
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

/**
 * The private constructor means no instance is created; the nested classes and the companion
 * factories are the only entry points.
 */
class SharedAlbumsDetailFragmentDirections private constructor() {
    /**
     * hasCancelButton defaults to false and is always written, so the receiving dialog finds the
     * key even when the caller passes nothing.
     */
    data class ActionSharedAlbumsDetailFragmentToSharedAlbumsErrorDialog(
        val hasCancelButton: Boolean = false
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_sharedAlbumsDetailFragment_to_sharedAlbumsErrorDialog

        /**
         * The getter builds a new Bundle on every access, so changing one returned Bundle never
         * affects later navigations.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("hasCancelButton", this.hasCancelButton)
                return result
            }
    }

    /**
     * putString stores a null name explicitly, so the key "name" is present with a null value
     * rather than absent.
     */
    data class ActionSharedAlbumsDetailFragmentToSharedAlbumsNameDialog(
        val name: String? = null
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_sharedAlbumsDetailFragment_to_sharedAlbumsNameDialog

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("name", this.name)
                return result
            }
    }

    /**
     * album has no default, so this action cannot be built without a SharedAlbumDetail.
     */
    data class ActionSharedAlbumsDetailFragmentToSharedAlbumsShareFragment(
        val album: SharedAlbumDetail
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_sharedAlbumsDetailFragment_to_sharedAlbumsShareFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The choice is made from the declared class, not the instance. If
                // SharedAlbumDetail implements both interfaces, Parcelable wins.
                if (Parcelable::class.java.isAssignableFrom(SharedAlbumDetail::class.java)) {
                    result.putParcelable("album", this.album as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SharedAlbumDetail::class.java)) {
                    result.putSerializable("album", this.album as Serializable)
                } else {
                    // This branch runs only when arguments is read, not when the object is
                    // constructed, so the failure shows up at navigation time.
                    throw UnsupportedOperationException(SharedAlbumDetail::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * Forwards to NavGraphDirections, which owns the action id and the argument keys for this
         * global action.
         */
        fun actionToOrderFragment(orderNumber: String): NavDirections =
            NavGraphDirections.actionToOrderFragment(orderNumber)

        fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
            NavGraphDirections.actionToImagePickerFragment(data)

        fun actionToCartFragment(data: String? = null): NavDirections =
            NavGraphDirections.actionToCartFragment(data)

        /**
         * Returns the same object as constructing the data class directly, typed as NavDirections.
         * Omitting the argument gives hasCancelButton = false.
         */
        fun actionSharedAlbumsDetailFragmentToSharedAlbumsErrorDialog(hasCancelButton: Boolean =
                false): NavDirections = ActionSharedAlbumsDetailFragmentToSharedAlbumsErrorDialog(hasCancelButton)

        fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
            NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, format)

        /**
         * All eight values are passed explicitly and in order. The defaults written here
         * (startIndex 0, maxSelections 0, isEditable false, showHint true) therefore decide what a
         * caller gets when it leaves them out.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            imageCount: Int,
            startIndex: Int = 0,
            configuration: ImageEditorSingleConfiguration? = null,
            maxSelections: Int = 0,
            isEditable: Boolean = false,
            showHint: Boolean = true
        ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode,
            imageCount, startIndex, configuration, maxSelections, isEditable, showHint)

        fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
                NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

        /**
         * ActionOnlyNavDirections carries only the action id, with an empty argument set.
         */
        fun actionSharedAlbumsDetailFragmentToProductsOverviewFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_sharedAlbumsDetailFragment_to_productsOverviewFragment)

        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
            NavGraphDirections.actionToProductInfoDialog(data)

        /**
         * Leaving out name produces the same Bundle as passing null: the key is present with a
         * null value.
         */
        fun actionSharedAlbumsDetailFragmentToSharedAlbumsNameDialog(name: String? = null):
                NavDirections = ActionSharedAlbumsDetailFragmentToSharedAlbumsNameDialog(name)

        fun actionSharedAlbumsDetailFragmentToSharedAlbumsShareFragment(album: SharedAlbumDetail):
                NavDirections = ActionSharedAlbumsDetailFragmentToSharedAlbumsShareFragment(album)

        /**
         * data may be null, and null is forwarded as is.
         */
        fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
            NavGraphDirections.actionUpToRoot(data)

        fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
                NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

        /**
         * Parameters are forwarded positionally. selectedOptionValue and selectedFrameType may be
         * null, but the other three must be given.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedOptionValue: String?,
            selectedFrameType: String?,
            frameWidth: Float
        ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
            selectedOptionType, selectedOptionValue, selectedFrameType, frameWidth)

        fun actionToCardCategoryFragment(tileId: String): NavDirections =
            NavGraphDirections.actionToCardCategoryFragment(tileId)

        fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
            NavGraphDirections.actionToAdyenRedirectResultFragment(result)

        /**
         * The delete dialog receives no arguments from this action, so it gets no album id through
         * it.
         */
        fun actionSharedAlbumsDetailFragmentToSharedAlbumsDeleteDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.action_sharedAlbumsDetailFragment_to_sharedAlbumsDeleteDialog)

        /**
         * A global action whose id is not tied to this fragment. It is built here without
         * arguments rather than through NavGraphDirections.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
                NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

        fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
            NavGraphDirections.actionToAccessoriesFragment(data)

        /**
         * Opens the login dialog with no arguments, using a global action id.
         */
        fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
            NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

        /**
         * isModal defaults to false. title, url and screenName are required and forwarded in that
         * order.
         */
        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            isModal: Boolean = false
        ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
            isModal)

        /**
         * Only the positive button text is required. The negative and neutral texts default to
         * null, and null is forwarded unchanged.
         */
        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null
        ): NavDirections = NavGraphDirections.actionToGenericDialog(title, message,
            positiveButtonText, negativeButtonText, neutralButtonText)

        /**
         * Opens the photo clusters screen with no arguments, using a global action id.
         */
        fun actionToPhotoClustersFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        /**
         * Forwards the photobook configurator data unchanged to the global action in
         * NavGraphDirections.
         */
        fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
                NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)
    }
}
