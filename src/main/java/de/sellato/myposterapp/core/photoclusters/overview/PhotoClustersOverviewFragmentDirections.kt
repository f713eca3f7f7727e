/*
 * Builds the NavDirections objects that pair a navigation action id with an argument Bundle for
 * every route out of the photo clusters overview screen. The two routes specific to this screen
 * get their own data classes, whose arguments getter packs the payload under a fixed key. The
 * getter picks putParcelable or putSerializable by checking the declared class at runtime. The
 * remaining companion functions either wrap a bare action id in ActionOnlyNavDirections or pass
 * their parameters unchanged to NavGraphDirections.
 */
package de.sellato.myposterapp.core.photoclusters.overview

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.order.Product
import de.sellato.myposterapp.core.model.domain.photoclusters.PhotoCluster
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
import de.sellato.myposterapp.datatransfer.photocluster.PhotoClusterDetailArgsData
import java.io.Serializable

/**
 * The private constructor means this outer class is never instantiated, so callers use the
 * companion functions or the nested classes directly.
 */
class PhotoClustersOverviewFragmentDirections private constructor() {
    /**
     * As a data class, two instances holding equal data compare equal, and each access to
     * arguments builds a fresh Bundle from that data.
     */
    data class ActionPhotoClustersFragmentToPhotoClusterDetailFragment(
        val data: PhotoClusterDetailArgsData
    ) : NavDirections {
        override val actionId = R.id.action_photoClustersFragment_to_photoClusterDetailFragment
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check looks at the declared class, not at the runtime object. If
                // PhotoClusterDetailArgsData implements Parcelable, it is stored as a Parcelable
                // under the key "data", and the receiving side must read it back with the same key
                // and the same kind.
                if (Parcelable::class.java.isAssignableFrom(PhotoClusterDetailArgsData::class.java)) {
                    result.putParcelable("data", this.data as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PhotoClusterDetailArgsData::class.java)) {
                    result.putSerializable("data", this.data as Serializable)
                } else {
                    // When the class implements neither interface, every read of arguments throws,
                    // so this route cannot produce a Bundle at all.
                    throw UnsupportedOperationException(PhotoClusterDetailArgsData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * The cluster defaults to null, and the two-level check below still runs in that case.
     */
    data class ActionPhotoClustersFragmentToPhotoClusterEditDialog(
        val cluster: PhotoCluster? = null
    ) : NavDirections {
        override val actionId = R.id.action_photoClustersFragment_to_photoClusterEditDialog
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PhotoCluster::class.java)) {
                    // The nullable cast lets a null cluster through, so the Bundle then holds the
                    // key "cluster" with a null value instead of lacking the key.
                    result.putParcelable("cluster", this.cluster as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PhotoCluster::class.java)) {
                    result.putSerializable("cluster", this.cluster as Serializable?)
                }
                return result
            }
    }

    /**
     * These factories give callers one entry point per route. Routes shared with the whole graph
     * hand their parameters straight to NavGraphDirections, restating its defaults here.
     */
    companion object {
        /**
         * ActionOnlyNavDirections carries only the action id, so the destination receives an empty
         * argument Bundle.
         */
        public fun actionToPhotoClustersFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        public fun actionPhotoClustersFragmentToPhotoClusterDetailFragment(
            data: PhotoClusterDetailArgsData
        ): NavDirections = ActionPhotoClustersFragmentToPhotoClusterDetailFragment(data)

        public fun actionPhotoClustersFragmentToPhotoClusterEditDialog(
            cluster: PhotoCluster? = null
        ): NavDirections = ActionPhotoClustersFragmentToPhotoClusterEditDialog(cluster)

        public fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null):
                NavDirections = NavGraphDirections.actionUpToRoot(data)

        public fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
            NavGraphDirections.actionToImagePickerFragment(data)

        public fun actionToPhotobookFragment(data: PhotobookFragmentArgsData): NavDirections =
            NavGraphDirections.actionToPhotobookFragment(data)

        /**
         * Only dataKey and mode are required. For example, calling with just those two opens at
         * image index 0 and step 0, with showExamples set to true and no override configuration.
         */
        public fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            selectedImageIndex: Int = 0,
            overrideConfiguration: ImageEditorSingleConfiguration? = null,
            initialStep: Int = 0,
            showExamples: Boolean = true
        ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode,
                selectedImageIndex, overrideConfiguration, initialStep, showExamples)

        public fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null
        ): NavDirections = NavGraphDirections.actionToGenericDialog(title, message,
                positiveButtonText, negativeButtonText)

        public fun actionToLoginDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_loginDialog)

        public fun actionToAdyenRedirectResultFragment(result: Intent):
                NavDirections = NavGraphDirections.actionToAdyenRedirectResultFragment(result)

        public fun actionToOrderFragment(orderNumber: String): NavDirections =
            NavGraphDirections.actionToOrderFragment(orderNumber)

        public fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

        public fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            modal: Boolean = false
        ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, modal)

        /**
         * Both selected ids are nullable but have no default, so callers must pass null explicitly
         * when nothing is selected.
         */
        public fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            selectedFrameColorId: String?,
            selectedFrameId: String?,
            mediaRatio: Float
        ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
                selectedOptionType, selectedFrameColorId, selectedFrameId, mediaRatio)

        public fun actionToAccessoriesFragment(data: AccessoriesFragmentData):
                NavDirections = NavGraphDirections.actionToAccessoriesFragment(data)

        public fun actionToProductInfoDialog(
            data: ProductInfoDialogArgsData
        ): NavDirections = NavGraphDirections.actionToProductInfoDialog(data)

        public fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
                NavDirections = NavGraphDirections.actionToConfiguratorCustomFormatDialog(product,
                format)

        /**
         * Omitting instant passes null through to the cart route.
         */
        public fun actionToCartFragment(instant: String? = null): NavDirections =
            NavGraphDirections.actionToCartFragment(instant)

        public fun actionToPhotobookTemplateOverviewFragment(
            data: PhotobookTemplateOverviewFragmentArgsData
        ): NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

        public fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
                NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)
    }
}
