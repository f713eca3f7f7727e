/*
 * Builds the NavDirections objects for navigation actions available from the photo cluster detail
 * screen. Two nested data classes pair a local action id with an arguments Bundle. The companion
 * object exposes a factory for each of those two. It forwards most of the other actions to
 * NavGraphDirections and wraps the argument-free ones in ActionOnlyNavDirections. The private
 * constructor means the class cannot be instantiated from outside, so callers work through the
 * companion functions.
 */
package de.sellato.myposterapp.photoclusters.detail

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
import de.sellato.myposterapp.datatransfer.photocluster.PhotoClusterImageSeriesSelectionDialogData
import de.sellato.myposterapp.order.model.Product
import java.io.Serializable

class PhotoClusterDetailFragmentDirections private constructor() {
    /**
     * actionId is declared in the body, so the generated equals and hashCode compare only data.
     */
    data class ActionPhotoClusterDetailFragmentToPhotoClusterDetailDialog(
        val data: PhotoClusterImageSeriesSelectionDialogData
    ) : NavDirections {
        override val actionId: Int = R.id.action_photoClusterDetailFragment_to_photoClusterDetailDialog

        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PhotoClusterImageSeriesSelectionDialogData::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PhotoClusterImageSeriesSelectionDialogData::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    throw UnsupportedOperationException(PhotoClusterImageSeriesSelectionDialogData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * clusterId defaults to -1L when omitted; the value is not checked and goes into the Bundle as
     * given.
     */
    data class ActionPhotoClusterDetailFragmentToPhotoClusterEditDialog(
        val clusterId: Long = -1L
    ) : NavDirections {
        override val actionId: Int = R.id.action_photoClusterDetailFragment_to_photoClusterEditDialog

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Always written, even at its default, so the receiver always finds the
                // "clusterId" key.
                result.putLong("clusterId", this.clusterId)
                return result
            }
    }

    companion object {
        /**
         * The return type is NavDirections, so callers hand the result straight to navigation
         * without seeing the nested class.
         */
        fun actionPhotoClusterDetailFragmentToPhotoClusterDetailDialog(data: PhotoClusterImageSeriesSelectionDialogData):
                NavDirections = ActionPhotoClusterDetailFragmentToPhotoClusterDetailDialog(data)

        fun actionPhotoClusterDetailFragmentToPhotoClusterEditDialog(clusterId: Long = -1L): NavDirections =
                ActionPhotoClusterDetailFragmentToPhotoClusterEditDialog(clusterId)

        /**
         * From here on, the factories that take arguments forward them unchanged to
         * NavGraphDirections, whose action ids and argument bundles apply; only the argument-free
         * actions are built locally.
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
         * Null, the default, is forwarded as is.
         */
        fun actionToCartFragment(cartItemNumberWhenPurchaseFailedDuringCheckout: String? = null): NavDirections =
                NavGraphDirections.actionToCartFragment(cartItemNumberWhenPurchaseFailedDuringCheckout)

        fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
                NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, format)

        /**
         * The five values are forwarded by position, so their order must match the parameter order
         * of the NavGraphDirections function.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedProductType: String?,
            selectedVariantTag: String?,
            taskCardWidth: Float
        ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(
                selectedMaterialType,
                selectedOptionType,
                selectedProductType,
                selectedVariantTag,
                taskCardWidth
        )

        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            payload: String? = null
        ): NavDirections = NavGraphDirections.actionToGenericDialog(title, message, positiveButtonText, negativeButtonText, payload)

        /**
         * All eight values, defaults included, are passed explicitly, so the defaults declared
         * here (0, null, 0, false, true) decide what reaches the image editor, not any defaults of
         * the NavGraphDirections function.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            taskSetId: Int,
            editedImageId: Int = 0,
            singleConfiguration: ImageEditorSingleConfiguration? = null,
            zoomStartDelay: Int = 0,
            singleEditMode: Boolean = false,
            fromGlobalImageEditor: Boolean = true
        ): NavDirections = NavGraphDirections.actionToImageEditorFragment(
                dataKey,
                mode,
                taskSetId,
                editedImageId,
                singleConfiguration,
                zoomStartDelay,
                singleEditMode,
                fromGlobalImageEditor
        )

        fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
                NavGraphDirections.actionToImagePickerFragment(data)

        /**
         * ActionOnlyNavDirections carries only the action id and an empty arguments Bundle; the
         * photo clusters and payment method actions are built the same way.
         */
        fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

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

        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            isFromMarketingCard: Boolean = false
        ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, isFromMarketingCard)

        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

        /**
         * data is optional and is forwarded as null when omitted.
         */
        fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
                NavGraphDirections.actionUpToRoot(data)
    }
}
