/*
 * Builds the navigation actions available from the order screen, each as a NavDirections that
 * carries an action id and an argument Bundle. Only the move to the shipping address update screen
 * is defined here, as a data class that packs the order number and the address. Every other
 * factory either hands its arguments unchanged to NavGraphDirections or wraps a bare id in
 * ActionOnlyNavDirections. Callers get directions only through the companion.
 */
package de.sellato.myposterapp.feature.account.order

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Address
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

/**
 * The private constructor leaves the companion factories and the nested class as the only entry
 * points.
 */
class OrderFragmentDirections private constructor() {
    data class ActionOrderFragmentToUpdateShippingAddressFragment(
        val orderNumber: String,
        val address: Address
    ) : NavDirections {
        override val actionId: Int = R.id.action_orderFragment_to_updateShippingAddressFragment

        /**
         * The Bundle is rebuilt on every read, so each access returns a fresh one with
         * "orderNumber" and "address" set from the current property values.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("orderNumber", this.orderNumber)
                // Address's interfaces are checked at runtime. Parcelable wins when both apply and
                // Serializable is the fallback. A type with neither fails only when arguments is
                // read, not when the direction is constructed.
                if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
                    result.putParcelable("address", this.address as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
                    result.putSerializable("address", this.address as Serializable)
                } else {
                    throw UnsupportedOperationException(Address::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * The optional button texts default to null and are passed through to the generic dialog
         * action as they are.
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
         * Navigates by id alone, so the resulting direction carries no arguments.
         */
        fun actionToLoginDialog(): NavDirections =
                ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
                NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

        /**
         * origin is optional, null by default, and passed through unchanged.
         */
        fun actionToCartFragment(origin: String? = null): NavDirections =
                NavGraphDirections.actionToCartFragment(origin)

        /**
         * Unlike most factories here, this one builds the local data class instead of delegating,
         * so its action id and Bundle layout are defined in this file.
         */
        fun actionOrderFragmentToUpdateShippingAddressFragment(
            orderNumber: String,
            address: Address
        ): NavDirections = ActionOrderFragmentToUpdateShippingAddressFragment(orderNumber,
                address)

        fun actionToCardCategoryFragment(tileId: String): NavDirections =
                NavGraphDirections.actionToCardCategoryFragment(tileId)

        fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
                NavGraphDirections.actionToAdyenRedirectResultFragment(result)

        fun actionToOrderFragment(orderNumber: String): NavDirections =
                NavGraphDirections.actionToOrderFragment(orderNumber)

        /**
         * ActionUpToRoot is constructed directly rather than through a factory function, as are
         * the generic dialog and custom format dialog actions.
         */
        fun actionUpToRoot(tabId: ProductsOverviewFragmentArgsData? = null): NavDirections =
                NavGraphDirections.ActionUpToRoot(tabId)

        /**
         * Like the login dialog and photo clusters actions, this one is a bare id with no
         * arguments.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

        fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
                NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

        fun actionToConfiguratorCustomFormatDialog(product: Product, configuredFormat: Format?):
                NavDirections = NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product,
                configuredFormat)

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
                NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

        /**
         * Only dataKey, mode and position are required. The rest default to orderNumber 0,
         * configuration null, numberOfImages 0, configurable false and inPhotobook true. This
         * orderNumber is an Int, apart from the String order number used elsewhere in this file.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            position: Int,
            orderNumber: Int = 0,
            configuration: ImageEditorSingleConfiguration? = null,
            numberOfImages: Int = 0,
            configurable: Boolean = false,
            inPhotobook: Boolean = true,
        ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position,
                orderNumber, configuration, numberOfImages, configurable, inPhotobook)

        fun actionToPhotoClustersFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        fun actionToPhotobookTemplateOverviewFragment(
            data: PhotobookTemplateOverviewFragmentArgsData
        ): NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

        fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
                NavGraphDirections.actionToAccessoriesFragment(data)

        fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
                NavGraphDirections.actionToImagePickerFragment(data)

        /**
         * deepLink defaults to false, and title, url and screenName reach the web view action
         * unchanged.
         */
        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            deepLink: Boolean = false,
        ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
                deepLink)

        /**
         * color and position may be null, while the material type, option type and alignment are
         * required.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            color: String?,
            position: String?,
            alignment: Float,
        ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
                selectedOptionType, color, position, alignment)

        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
                NavGraphDirections.actionToProductInfoDialog(data)

        fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
                NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)
    }
}
