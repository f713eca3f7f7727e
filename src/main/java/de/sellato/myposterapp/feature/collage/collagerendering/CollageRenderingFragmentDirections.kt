/*
 * Builds the navigation directions for every action that leaves the collage rendering screen. One
 * action, toward the collage material screen, is defined here as a data class that packs a collage
 * key and an image into a Bundle. The other factories either forward their arguments, in the same
 * order, to NavGraphDirections, or wrap a bare action ID in ActionOnlyNavDirections when the
 * action takes no arguments. The private constructor leaves the companion's functions as the only
 * entry points.
 */
package de.sellato.myposterapp.feature.collage.collagerendering

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.image.Image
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

/*
 * FUNCTION: Container for navigation directions to all registered destinations.
 */
class CollageRenderingFragmentDirections private constructor() {
    /**
     * Data-class equality compares collageKey and collageImage, so two directions built from equal
     * values are equal.
     */
    data class ActionCollageRenderingToCollageMaterialFragment(
        val collageKey: String?, val collageImage: Image
    ) : NavDirections {
        override val actionId: Int = R.id.action_collageRendering_to_collageMaterialFragment

        /**
         * The getter builds a fresh Bundle on every read. A null collageKey is stored as a present
         * key with a null value.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("collageKey", this.collageKey)
                // The check runs against Image's class at runtime, and Parcelable wins if Image
                // implements both. If Image implements neither, the exception is thrown only when
                // arguments is read, not when the object is constructed.
                if (Parcelable::class.java.isAssignableFrom(Image::class.java)) {
                    result.putParcelable("collageImage", this.collageImage as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Image::class.java)) {
                    result.putSerializable("collageImage", this.collageImage as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        Image::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
    }

    companion object {
        
        /**
         * The return type is the NavDirections interface, so callers see only actionId and
         * arguments, not the data-class fields.
         */
        fun actionCollageRenderingToCollageMaterialFragment(
            collageKey: String?, collageImage: Image
        ): NavDirections = ActionCollageRenderingToCollageMaterialFragment(collageKey, collageImage)
        
        
        /**
         * This factory and the other NavGraphDirections forwards pass their arguments
         * positionally. Adjacent parameters of the same type must stay in the same order on both
         * sides.
         */
        fun actionToAccessoriesFragment(
            data: AccessoriesFragmentData
        ): NavDirections = NavGraphDirections.actionToAccessoriesFragment(data)
        
        
        fun actionToAdyenRedirectResultFragment(
            result: Intent
        ): NavDirections = NavGraphDirections.actionToAdyenRedirectResultFragment(result)
        
        
        fun actionToCanvasTextEditorFragment(
            data: CanvasTextEditorFragmentArgsData
        ): NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)
        
        
        fun actionToCardCategoryFragment(
            tileId: String
        ): NavDirections = NavGraphDirections.actionToCardCategoryFragment(tileId)
        
        
        /**
         * Omitting cartKey forwards null explicitly, so this default, not NavGraphDirections' own
         * default, decides the value.
         */
        fun actionToCartFragment(
            cartKey: String? = null
        ): NavDirections = NavGraphDirections.actionToCartFragment(cartKey)
        
        
        fun actionToConfiguratorCustomFormatDialog(
            product: Product, format: Format?
        ): NavDirections = NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, format)
        
        
        /**
         * The first four parameters are all Strings. Swapping two of them, here or in
         * NavGraphDirections, would compile but hand the wrong values to the frames screen.
         */
        fun actionToFramesOverviewFragment(
            selectedMaterialType: String,
            selectedOptionType: String,
            frameType: String?,
            frameColor: String?,
            scale: Float
        ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType, selectedOptionType, frameType, frameColor, scale)
        
        
        /**
         * Only the title, message and positive button text are required. Leaving out the negative
         * or neutral text forwards null for that button.
         */
        fun actionToGenericDialog(
            title: String,
            message: String,
            positiveButtonText: String,
            negativeButtonText: String? = null,
            neutralButtonText: String? = null
        ): NavDirections = NavGraphDirections.actionToGenericDialog(title, message, positiveButtonText, negativeButtonText, neutralButtonText)
        
        
        /**
         * The defaults forward imageCount 0, maxImages 0, no configuration, not required and
         * cancelable. A call that passes only the first three arguments therefore opens the editor
         * with exactly those values.
         */
        fun actionToImageEditorFragment(
            dataKey: String,
            mode: ImageEditorMode,
            imageIndex: Int,
            imageCount: Int = 0,
            configuration: ImageEditorSingleConfiguration? = null,
            maxImages: Int = 0,
            isRequired: Boolean = false,
            isCancelable: Boolean = true
        ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, imageIndex, imageCount, configuration, maxImages, isRequired, isCancelable)
        
        
        fun actionToImagePickerFragment(
            data: ImagePickerArgsData
        ): NavDirections = NavGraphDirections.actionToImagePickerFragment(data)
        
        
        /**
         * ActionOnlyNavDirections holds just the action ID, so its arguments Bundle is empty.
         */
        fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)
        
        
        fun actionToOrderFragment(
            orderNumber: String
        ): NavDirections = NavGraphDirections.actionToOrderFragment(orderNumber)
        
        
        /**
         * Like the login dialog action, this one carries no arguments, only the action ID.
         */
        fun actionToPhotoClustersFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)
        
        
        fun actionToPhotobookConfiguratorFragment(
            data: PhotobookConfiguratorFragmentArgsData
        ): NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)
        
        
        fun actionToPhotobookTemplateOverviewFragment(
            data: PhotobookTemplateOverviewFragmentArgsData
        ): NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)
        
        
        fun actionToProductInfoDialog(
            data: ProductInfoDialogArgsData
        ): NavDirections = NavGraphDirections.actionToProductInfoDialog(data)
        
        
        fun actionToSampleCardsInfoDialog(
            imagePath: String
        ): NavDirections = NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)
        
        
        fun actionToSharedAlbumsOverviewFragment(
            data: SharedAlbumsOverviewFragmentArgsData
        ): NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)
        
        
        /**
         * Leaving out showsShareButton forwards false.
         */
        fun actionToWebViewFragment(
            title: String,
            url: String,
            screenName: String,
            showsShareButton: Boolean = false
        ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, showsShareButton)
        
        
        /**
         * Holds only the action ID and adds no arguments.
         */
        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)
        
        
        /**
         * Calling with no argument forwards null data to the root action.
         */
        fun actionUpToRoot(
            data: ProductsOverviewFragmentArgsData? = null
        ): NavDirections = NavGraphDirections.actionUpToRoot(data)
        
    }
}
