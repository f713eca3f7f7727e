/*
 * Gives this screen its navigation targets as factories that each return NavDirections. Most
 * factories forward their arguments unchanged to the call of the same name on NavGraphDirections,
 * so the order and defaults here must stay in step with those calls. The three targets that take
 * no arguments instead build ActionOnlyNavDirections straight from an action id. Callers hand the
 * result to a NavController to navigate, and nothing here keeps state.
 */
package de.sellato.myposterapp.feature.firebaseanalyticseventlog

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
 * The private constructor leaves the companion factories as the only way in, and no instance is
 * ever made.
 */
class FirebaseAnalyticsEventLogFragmentDirections private constructor() {
    companion object {
    	/**
    	 * Each one-argument factory like this passes its data object through untouched to the
    	 * graph-wide action of the same name.
    	 */
    	fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections = NavGraphDirections.actionToAccessoriesFragment(data)
		fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections = NavGraphDirections.actionToAdyenRedirectResultFragment(result)
		fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)
		fun actionToCardCategoryFragment(tileId: String): NavDirections = NavGraphDirections.actionToCardCategoryFragment(tileId)
		/**
		 * cartItemId defaults to null, so callers that open the cart without a specific item can
		 * leave it out.
		 */
		fun actionToCartFragment(cartItemId: String? = null): NavDirections = NavGraphDirections.actionToCartFragment(cartItemId)
		/**
		 * product is required and format may be null, and both are passed on in that order.
		 */
		fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections = NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, format)
		/**
		 * All five arguments are forwarded by position, so swapping the two nullable strings at a
		 * call site would still compile but would send the wrong values.
		 */
		fun actionToFramesOverviewFragment(selectedMaterialType: String, selectedOptionType: String, selectedColor: String?, selectedSize: String?, ratio: Float): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType, selectedOptionType, selectedColor, selectedSize, ratio)
		/**
		 * Only the title, message and positive button text are required, and the negative and
		 * neutral texts default to null.
		 */
		fun actionToGenericDialog(title: String, message: String, positiveButtonText: String, negativeButtonText: String? = null, neutralButtonText: String? = null): NavDirections = NavGraphDirections.actionToGenericDialog(title, message, positiveButtonText, negativeButtonText, neutralButtonText)
		/**
		 * Only dataKey, mode and position are required; a call with just those three sends count
		 * 0, no configuration, offset 0, isPreview false and isEnabled true.
		 */
		fun actionToImageEditorFragment(dataKey: String, mode: ImageEditorMode, position: Int, count: Int = 0, configuration: ImageEditorSingleConfiguration? = null, offset: Int = 0, isPreview: Boolean = false, isEnabled: Boolean = true): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position, count, configuration, offset, isPreview, isEnabled)
		fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections = NavGraphDirections.actionToImagePickerFragment(data)
		/**
		 * This action takes no arguments and is built directly from its resource id rather than
		 * through the graph directions.
		 */
		fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)
		fun actionToOrderFragment(orderNumber: String): NavDirections = NavGraphDirections.actionToOrderFragment(orderNumber)
		fun actionToPhotoClustersFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)
		fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData): NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)
		fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData): NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)
		fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections = NavGraphDirections.actionToProductInfoDialog(data)
		fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections = NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)
		fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData): NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)
		/**
		 * isExternal defaults to false, while title, url and screenName must always be given.
		 */
		fun actionToWebViewFragment(title: String, url: String, screenName: String, isExternal: Boolean = false): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, isExternal)
		fun actionUpToPaymentMethodSelectionFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)
		/**
		 * data defaults to null, so going up to the root can carry no products overview arguments.
		 */
		fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections = NavGraphDirections.actionUpToRoot(data)
    }
}
