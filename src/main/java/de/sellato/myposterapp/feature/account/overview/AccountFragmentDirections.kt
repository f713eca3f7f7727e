/*
 * Builds NavDirections for each navigation the account overview can trigger. Actions that belong
 * to this screen map to their own resource ids. Most graph-wide actions delegate to
 * NavGraphDirections, so argument packing lives in one place, while a few build its nested action
 * classes directly or wrap a bare id in ActionOnlyNavDirections. The private constructor leaves
 * the companion functions as the only entry points.
 */
package de.sellato.myposterapp.feature.account.overview

import android.content.Intent
import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.core.screen.NavGraphDirections.ActionToConfiguratorCustomFormatDialog
import de.sellato.myposterapp.core.screen.NavGraphDirections.ActionToGenericDialog
import de.sellato.myposterapp.core.screen.NavGraphDirections.ActionUpToRoot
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

class AccountFragmentDirections private constructor() {
    /**
     * Carries a single orderNumber argument; as a data class, two instances with the same number
     * compare equal.
     */
    data class ActionAccountFragmentToOrderFragment(
        val orderNumber: String
    ) : NavDirections {
        /**
         * Fixed for the class, so every instance targets the same action whatever its orderNumber.
         */
        override val actionId: Int = R.id.action_accountFragment_to_orderFragment

        /**
         * Rebuilt on every read, so each caller gets a fresh Bundle; the "orderNumber" key must
         * match the argument name the destination reads, or the value is not found.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("orderNumber", this.orderNumber)
                return result
            }
    }

    companion object {
        /**
         * Argument-free actions wrap only the id in ActionOnlyNavDirections, whose arguments are
         * an empty Bundle.
         */
        fun actionAccountFragmentToContactFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_accountFragment_to_contactFragment)

        fun actionAccountFragmentToCustomerDataFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_accountFragment_to_customerDataFragment)

        /**
         * Local route to one order, separate from actionToOrderFragment below, which uses the
         * graph-wide action instead.
         */
        fun actionAccountFragmentToOrderFragment(orderNumber: String): NavDirections =
            ActionAccountFragmentToOrderFragment(orderNumber)

        fun actionAccountFragmentToOrdersFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_accountFragment_to_ordersFragment)

        fun actionAccountFragmentToProjectsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_accountFragment_to_projectsFragment)

        fun actionAccountFragmentToPromotedVouchersFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_accountFragment_to_promotedVouchersFragment)

        fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
            NavGraphDirections.actionToAccessoriesFragment(data)

        /**
         * The Intent is forwarded as the only argument of the graph-wide action.
         */
        fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
            NavGraphDirections.actionToAdyenRedirectResultFragment(result)

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
            NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

        fun actionToCardCategoryFragment(tileId: String): NavDirections =
            NavGraphDirections.actionToCardCategoryFragment(tileId)

        /**
         * cartId defaults to null, so callers can open the cart without naming one; the null is
         * passed on as it is.
         */
        fun actionToCartFragment(cartId: String? = null): NavDirections =
            NavGraphDirections.actionToCartFragment(cartId)

        /**
         * Constructs the nested action class directly with named arguments; format may be null.
         */
        fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
            NavDirections = ActionToConfiguratorCustomFormatDialog(product = product,format =
                format)

        /**
         * Delegates positionally: the two leading Strings and the two nullable Strings could be
         * swapped and still compile, so the order must match the graph-wide function.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedFrame: String?,
            selectedFrameColor: String?,
            selectedFrameWidth: Float
        ): NavDirections =
            NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType, selectedOptionType, selectedFrame, selectedFrameColor, selectedFrameWidth)

        /**
         * Only title, message and positive button text are required; negativeButtonText and
         * requestKey default to null and are forwarded as null.
         */
        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            requestKey: String? = null
        ): NavDirections = ActionToGenericDialog(title = title,message =
            message,positiveButtonText = positiveButtonText,negativeButtonText =
            negativeButtonText,requestKey = requestKey)

        /**
         * Defaults are imageCount 0, position 0, no configuration, not a preview, and editable.
         * Eight values go over by position, so reordering here or in NavGraphDirections would
         * quietly swap same-typed values such as imageIndex, imageCount and position.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            imageIndex: Int,
            imageCount: Int = 0,
            configuration: ImageEditorSingleConfiguration? = null,
            position: Int = 0,
            isPreview: Boolean = false,
            isEditable: Boolean = true
        ): NavDirections =
            NavGraphDirections.actionToImageEditorFragment(dataKey, mode, imageIndex, imageCount, configuration, position, isPreview, isEditable)

        fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
            NavGraphDirections.actionToImagePickerFragment(data)

        /**
         * Graph-wide action id used directly, with no arguments.
         */
        fun actionToLoginDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_loginDialog)

        /**
         * Graph-wide counterpart of actionAccountFragmentToOrderFragment, with the same single
         * orderNumber argument.
         */
        fun actionToOrderFragment(orderNumber: String): NavDirections =
            NavGraphDirections.actionToOrderFragment(orderNumber)

        fun actionToPhotoClustersFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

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
         * isExternal defaults to false; title, url and screenName are all Strings passed by
         * position, so their order must match the target function.
         */
        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            isExternal: Boolean = false
        ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, isExternal)

        /**
         * Only the id is set here; whatever pop behaviour the up action has comes from the graph
         * definition.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

        /**
         * With no argument, the action is built with data set to null.
         */
        fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
            ActionUpToRoot(data = data)
    }
}
