/*
 * Builds the navigation directions that the photo cluster edit fragment can follow, as factory
 * functions on a class that cannot be instantiated. Most functions forward their arguments
 * unchanged to the shared NavGraphDirections, so argument checks and bundling happen there. Three
 * functions instead wrap a bare action ID in ActionOnlyNavDirections, which carries no arguments.
 * Each call returns a fresh NavDirections value and keeps no state, so the functions can be called
 * in any order.
 */
package de.sellato.myposterapp.core.photoclusters.editcluster

import android.content.Intent
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.order.Product
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.datatransfer.AccessoriesFragmentData
import de.sellato.myposterapp.datatransfer.ProductInfoDialogArgsData
import de.sellato.myposterapp.datatransfer.ProductsOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.SharedAlbumsOverviewFragmentArgsData
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorMode
import de.sellato.myposterapp.datatransfer.imageeditor.ImageEditorSingleConfiguration
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookFragmentArgsData
import de.sellato.myposterapp.datatransfer.photobook.PhotobookTemplateOverviewFragmentArgsData

/**
 * The private constructor blocks instantiation, so every caller goes through the companion
 * object's functions.
 */
class PhotoClusterEditFragmentDirections private constructor() {
    companion object {
        /**
         * A null order number is the default and is forwarded as is.
         */
        fun actionToCartFragment(orderNumber: String? = null) =
            NavGraphDirections.actionToCartFragment(orderNumber)

        /**
         * Arguments are forwarded by position, so this order has to match the order of the
         * NavGraphDirections parameters. Leaving out negativeButtonText passes null.
         */
        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null
        ) =
            NavGraphDirections.actionToGenericDialog(
                title,
                message,
                positiveButtonText,
                negativeButtonText
            )

        /**
         * All six values are always passed on explicitly, so the defaults declared here override
         * any defaults in NavGraphDirections. For example, a call with only dataKey and mode
         * forwards index 0, configuration null, pageIndex 0 and animated true.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            index: Int = 0,
            configuration: ImageEditorSingleConfiguration? = null,
            pageIndex: Int = 0,
            animated: Boolean = true
        ) =
            NavGraphDirections.actionToImageEditorFragment(
                dataKey,
                mode,
                index,
                configuration,
                pageIndex,
                animated
            )

        /**
         * Tracking is off unless the caller sets it, because the false default here is always
         * forwarded.
         */
        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            tracking: Boolean = false
        ) =
            NavGraphDirections.actionToWebViewFragment(
                title,
                url,
                screenName,
                tracking
            )

        /**
         * The args object is optional and defaults to null.
         */
        fun actionUpToRoot(productsOverviewFragmentArgsData: ProductsOverviewFragmentArgsData? = null) =
            NavGraphDirections.actionUpToRoot(
                productsOverviewFragmentArgsData
            )

        fun actionToAccessoriesFragment(data: AccessoriesFragmentData) =
            NavGraphDirections.actionToAccessoriesFragment(
                data
            )

        /**
         * The Intent is passed along without being read or changed here.
         */
        fun actionToAdyenRedirectResultFragment(result: Intent) =
            NavGraphDirections.actionToAdyenRedirectResultFragment(result)

        /**
         * This function declares NavDirections as its return type, while the expression-bodied
         * functions above take whatever type NavGraphDirections returns.
         */
        fun actionToConfiguratorCustomFormatDialog(product: Product, currentFormat: Format?): NavDirections {
            return NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, currentFormat)
        }

        /**
         * frameType and frameColor may be null. The scale Float is forwarded unchanged.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            frameType: String?,
            frameColor: String?,
            scale: Float
        ): NavDirections {
            return NavGraphDirections.actionToFramesOverviewFragment(
                selectedMaterialType,
                selectedOptionType,
                frameType,
                frameColor,
                scale
            )
        }

        /**
         * Only the action ID is carried, with no arguments. If the current destination has no
         * action with this ID, the Navigation library throws when navigating.
         */
        fun actionToLoginDialog(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_to_loginDialog)
        }

        fun actionToOrderFragment(orderNumber: String) =
            NavGraphDirections.actionToOrderFragment(orderNumber)

        /**
         * Like the login action, this carries an ID with no arguments and relies on the graph
         * defining R.id.action_to_photoClustersFragment.
         */
        fun actionToPhotoClustersFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)
        }

        fun actionToPhotobookFragment(
            data: PhotobookFragmentArgsData
        ) = NavGraphDirections.actionToPhotobookFragment(data)

        fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData) =
            NavGraphDirections.actionToPhotobookTemplateOverviewFragment(
                data
            )

        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData) =
            NavGraphDirections.actionToProductInfoDialog(data)

        fun actionToSharedAlbumsOverviewFragment(
            data: SharedAlbumsOverviewFragmentArgsData
        ) = NavGraphDirections.actionToSharedAlbumsOverviewFragment(
            data
        )

        fun actionToImagePickerFragment(data: ImagePickerArgsData) =
            NavGraphDirections.actionToImagePickerFragment(data)

        /**
         * Only an action ID is carried here. The target of this action is defined in the
         * navigation graph resource, not in this code.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)
        }
    }
}
