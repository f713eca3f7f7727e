/*
 * Builds the NavDirections objects that the material category screen passes to the Navigation
 * component, each pairing an action ID with an argument Bundle. Only the product detail action has
 * its own data class, which copies its five fields into a Bundle under fixed keys. Destinations
 * without arguments use ActionOnlyNavDirections. The rest delegate to NavGraphDirections and pass
 * their parameters through unchanged by name. No state is kept between calls, so every factory
 * call returns a new, independent object.
 */
package de.sellato.myposterapp.feature.productinfo.category

import android.content.Intent
import android.os.Bundle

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
 * The private constructor leaves the class with no usable instances, so it serves only as a
 * namespace for its nested class and companion factories.
 */
class MaterialCategoryFragmentDirections private constructor() {
    /**
     * As a data class, two instances built from the same five values are equal. When callers omit
     * the optional arguments, the calendar IDs default to -1 and the optional strings to null.
     */
    data class ActionMaterialCategoryFragmentToProductDetailFragment(
        val productTileId: String,
        val subProductId: String? = null,
        val calendarId: Long = -1,
        val calendarDesignGroupId: Long = -1,
        val calendarMountingType: String? = null
    ) : NavDirections {
        /**
         * This generated resource ID has to match an action defined from the material category
         * destination in the navigation graph. Navigating with an action that the current
         * destination lacks makes the Navigation component throw IllegalArgumentException.
         */
        override val actionId = R.id.action_materialCategoryFragment_to_productDetailFragment

        @Suppress("CyclomaticComplexMethod")
        override val arguments get() = Bundle().apply {
            // Inside apply, the receiver is the Bundle, so the labelled this is what refers to the
            // properties of the directions object.
            putString("productTileId", this@ActionMaterialCategoryFragmentToProductDetailFragment.productTileId)
            // A null value is still written under its key instead of being left out, so the key is
            // present in the Bundle either way.
            putString("subProductId", this@ActionMaterialCategoryFragmentToProductDetailFragment.subProductId)
            // The values are stored as Long, so the receiver must read them with getLong. The -1
            // default arrives as -1L.
            putLong("calendarId", this@ActionMaterialCategoryFragmentToProductDetailFragment.calendarId)
            putLong("calendarDesignGroupId", this@ActionMaterialCategoryFragmentToProductDetailFragment.calendarDesignGroupId)
            putString("calendarMountingType", this@ActionMaterialCategoryFragmentToProductDetailFragment.calendarMountingType)
        }
    }

    companion object {
        fun actionMaterialCategoryFragmentToProductAdviserFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_materialCategoryFragment_to_productAdviserFragment)

        /**
         * The declared return type is NavDirections, which hides the data class from callers. The
         * default values repeat those of the data class.
         */
        fun actionMaterialCategoryFragmentToProductDetailFragment(
                productTileId: String,
                subProductId: String? = null,
                calendarId: Long = -1,
                calendarDesignGroupId: Long = -1,
                calendarMountingType: String? = null
        ): NavDirections = ActionMaterialCategoryFragmentToProductDetailFragment(
            productTileId, subProductId, calendarId,
                calendarDesignGroupId, calendarMountingType)

        /**
         * Every delegating factory from here on forwards its arguments unchanged to the matching
         * global action in NavGraphDirections. This lets the screen reach shared destinations
         * through its own directions class.
         */
        fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
                NavGraphDirections.actionToAccessoriesFragment(data = data)

        /**
         * The Intent itself travels as a navigation argument and is not unpacked here.
         */
        fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
                NavGraphDirections.actionToAdyenRedirectResultFragment(result = result)

        fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections =
                NavGraphDirections.actionToCanvasTextEditorFragment(data = data)

        fun actionToCardCategoryFragment(tileId: String): NavDirections =
                NavGraphDirections.actionToCardCategoryFragment(tileId = tileId)

        fun actionToCartFragment(voucherCode: String? = null): NavDirections =
                NavGraphDirections.actionToCartFragment(voucherCode = voucherCode)

        fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
                NavDirections = NavGraphDirections.actionToConfiguratorCustomFormatDialog(product = product, format = format)

        /**
         * Only the frame type and filter parameters may be null. strictAspectRatio is a required
         * Float.
         */
        fun actionToFramesOverviewFragment(selectedMaterialType: String, selectedOptionType: String,
                selectedFrameTypeType: String?, frameFilterType: String?, strictAspectRatio: Float): NavDirections =
                NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType = selectedMaterialType,
                    selectedOptionType = selectedOptionType, selectedFrameTypeType = selectedFrameTypeType,
                    frameFilterType = frameFilterType, strictAspectRatio = strictAspectRatio)

        fun actionToGenericDialog(title: String, message: String, positiveButtonText: String, negativeButtonText:
                String? = null, requestKey: String? = null): NavDirections =
                NavGraphDirections.actionToGenericDialog(title = title, message = message, positiveButtonText = positiveButtonText,
                    negativeButtonText = negativeButtonText, requestKey = requestKey)

        /**
         * The defaults are applied here and then passed on explicitly: position 0, no rotations,
         * no instance numbering and adding to the image pool enabled.
         */
        fun actionToImageEditorFragment(dataKey: String, mode: ImageEditorMode, imagePickerColor: Int, selectedItemPosition: Int =
                0, singleConfig: ImageEditorSingleConfiguration? = null, globalRotations: Int = 0, setInstanceNumberForNewImages:
                Boolean = false, addToImagePoolIfChanged: Boolean = true): NavDirections =
                NavGraphDirections.actionToImageEditorFragment(dataKey = dataKey, mode = mode, imagePickerColor = imagePickerColor,
                        selectedItemPosition = selectedItemPosition, singleConfig = singleConfig, globalRotations = globalRotations,
                        setInstanceNumberForNewImages = setInstanceNumberForNewImages, addToImagePoolIfChanged = addToImagePoolIfChanged)

        fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
                NavGraphDirections.actionToImagePickerFragment(data = data)

        /**
         * For a global action without arguments, the resource ID is wrapped directly instead of
         * going through NavGraphDirections, which gives an empty argument Bundle.
         */
        fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

        fun actionToOrderFragment(orderNumber: String): NavDirections =
                NavGraphDirections.actionToOrderFragment(orderNumber = orderNumber)

        fun actionToPhotoClustersFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

        fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
                NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data = data)

        fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
                NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data = data)

        fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
                NavGraphDirections.actionToProductInfoDialog(data = data)

        fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
                NavGraphDirections.actionToSampleCardsInfoDialog(imagePath = imagePath)

        fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData): NavDirections =
                NavGraphDirections.actionToSharedAlbumsOverviewFragment(data = data)

        fun actionToWebViewFragment(title: String, url: String, screenName: String, showBottomNavigation:
                Boolean = false): NavDirections = NavGraphDirections.actionToWebViewFragment(title = title,
                url = url, screenName = screenName, showBottomNavigation = showBottomNavigation)

        fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

        /**
         * data may be null and defaults to null, so callers can return to the root without
         * arguments.
         */
        fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
                NavGraphDirections.actionUpToRoot(data = data)
    }
}
