/*
 * Gives the share-album screen one entry point for each navigation action that it can fire. Every
 * method returns NavDirections for a NavController. Most methods pass their arguments unchanged to
 * NavGraphDirections, so argument order and defaults here must line up with those methods. Actions
 * that carry no arguments wrap an action id in ActionOnlyNavDirections instead.
 */
package de.sellato.myposterapp.core.imagepicker.sharedalbums.share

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
 * The constructor is private and every member lives in the companion, so callers reach these
 * methods only through the class name.
 */
class SharedAlbumsShareFragmentDirections private constructor() {
    companion object {
        fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections {
            return NavGraphDirections.actionToAccessoriesFragment(data)
        }

        fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections {
            return NavGraphDirections.actionToAdyenRedirectResultFragment(result)
        }

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections {
            return NavGraphDirections.actionToCanvasTextEditorFragment(data)
        }

        fun actionToCardCategoryFragment(tileId: String): NavDirections {
            return NavGraphDirections.actionToCardCategoryFragment(tileId)
        }

        /**
         * A productId of null is forwarded as is, so callers may leave it out.
         */
        fun actionToCartFragment(productId: String? = null): NavDirections {
            return NavGraphDirections.actionToCartFragment(productId)
        }

        fun actionToConfiguratorCustomFormatDialog(product: Product, temporaryCustomFormat: Format?): NavDirections {
            // Unlike most methods here, this builds the nested
            // ActionToConfiguratorCustomFormatDialog class directly rather than calling a factory
            // function. A null temporaryCustomFormat is passed through unchanged.
            return NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, temporaryCustomFormat)
        }

        /**
         * Only the frame color and size are nullable. The width is a Float that is always
         * required.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedFrameColor: String?,
            selectedFrameSize: String?,
            selectedWidth: Float
        ): NavDirections {
            return NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType, selectedOptionType, selectedFrameColor, selectedFrameSize, selectedWidth)
        }

        /**
         * Only title, message and positive button text are required. The negative and neutral
         * texts default to null.
         */
        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null
        ): NavDirections {
            return NavGraphDirections.ActionToGenericDialog(title, message, positiveButtonText, negativeButtonText, neutralButtonText)
        }

        /**
         * Only dataKey, mode and position are required. The defaults are startPosition 0,
         * configuration null, count 0, showLoading false and showAnimation true. For example,
         * actionToImageEditorFragment("k", mode, 3) forwards ("k", mode, 3, 0, null, 0, false,
         * true).
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            position: Int,
            startPosition: Int = 0,
            configuration: ImageEditorSingleConfiguration? = null,
            count: Int = 0,
            showLoading: Boolean = false,
            showAnimation: Boolean = true
        ): NavDirections {
            return NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position, startPosition, configuration, count, showLoading, showAnimation)
        }

        fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections {
            return NavGraphDirections.actionToImagePickerFragment(data)
        }

        fun actionToLoginDialog(): NavDirections {
            // ActionOnlyNavDirections carries only the action id and no argument bundle, so the
            // destination receives no arguments.
            return ActionOnlyNavDirections(R.id.action_to_loginDialog)
        }

        fun actionToOrderFragment(orderNumber: String): NavDirections {
            return NavGraphDirections.actionToOrderFragment(orderNumber)
        }

        fun actionToPhotoClustersFragment(): NavDirections {
            // Like the login action, this passes no data and relies only on the action id.
            return ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)
        }

        fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData): NavDirections {
            return NavGraphDirections.actionToPhotobookConfiguratorFragment(data)
        }

        fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData): NavDirections {
            return NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)
        }

        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections {
            return NavGraphDirections.actionToProductInfoDialog(data)
        }

        fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections {
            return NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)
        }

        fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData): NavDirections {
            return NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)
        }

        /**
         * title, url and screenName are required, while showCloseButton defaults to false.
         */
        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            showCloseButton: Boolean = false
        ): NavDirections {
            return NavGraphDirections.actionToWebViewFragment(title, url, screenName, showCloseButton)
        }

        fun actionUpToPaymentMethodSelectionFragment(): NavDirections {
            // This resolves R.id.action_up_to_paymentMethodSelectionFragment and attaches no
            // arguments.
            return ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)
        }

        fun actionUpToRoot(precompileOptions: ProductsOverviewFragmentArgsData? = null): NavDirections {
            // Builds the nested ActionUpToRoot class directly. precompileOptions defaults to null,
            // so the plain call actionUpToRoot() passes no options.
            return NavGraphDirections.ActionUpToRoot(precompileOptions)
        }
    }
}
