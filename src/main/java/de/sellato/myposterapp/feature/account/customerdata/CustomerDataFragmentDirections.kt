/*
 * Builds navigation directions for the customer data screen. Each function in the first block
 * forwards its arguments unchanged to the matching NavGraphDirections function. The remaining six
 * wrap a single action id in ActionOnlyNavDirections with no arguments. Three of those ids name
 * the change email, change password and login destinations for this screen, while all other
 * functions mirror the set in AccountContactFragmentDirections. No state is kept and nothing is
 * validated.
 */
package de.sellato.myposterapp.feature.account.customerdata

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
 * The class cannot be instantiated; use the companion functions, for example
 * CustomerDataFragmentDirections.actionCustomerDataFragmentToLoginFragment().
 */
class CustomerDataFragmentDirections private constructor() {
	companion object {
		fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections = NavGraphDirections.actionToAccessoriesFragment(data)
		/**
		 * The Intent is passed on as is; this function neither reads it nor changes it.
		 */
		fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections = NavGraphDirections.actionToAdyenRedirectResultFragment(result)
		fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)
		fun actionToCardCategoryFragment(tileId: String): NavDirections = NavGraphDirections.actionToCardCategoryFragment(tileId)
		/**
		 * Omitting cartId forwards null.
		 */
		fun actionToCartFragment(cartId: String? = null): NavDirections = NavGraphDirections.actionToCartFragment(cartId)
		fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections = NavGraphDirections.actionToConfiguratorCustomFormatDialog(product, format)
		/**
		 * Frame and size may be null, while the material and option types are required. The ratio
		 * is forwarded unchanged with no range check here.
		 */
		fun actionToFramesOverviewFragment(selectedMaterialType: String, selectedOptionType: String, selectedFrame: String?, selectedSize: String?, ratio: Float): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType, selectedOptionType, selectedFrame, selectedSize, ratio)
		fun actionToGenericDialog(title: String, message: String, positiveButtonText: String, negativeButtonText: String? = null, neutralButtonText: String? = null): NavDirections = NavGraphDirections.actionToGenericDialog(title, message, positiveButtonText, negativeButtonText, neutralButtonText)
		/**
		 * Only dataKey, mode and imageIndex are required. For example,
		 * actionToImageEditorFragment(key, mode, 0, imageCount = 5) still forwards configuration
		 * null, version 0, isCropped false and isEditable true.
		 */
		fun actionToImageEditorFragment(dataKey: String, mode: ImageEditorMode, imageIndex: Int, imageCount: Int = 0, configuration: ImageEditorSingleConfiguration? = null, version: Int = 0, isCropped: Boolean = false, isEditable: Boolean = true): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, imageIndex, imageCount, configuration, version, isCropped, isEditable)
		fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections = NavGraphDirections.actionToImagePickerFragment(data)
		fun actionToOrderFragment(orderNumber: String): NavDirections = NavGraphDirections.actionToOrderFragment(orderNumber)
		fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData): NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)
		fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData): NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)
		fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections = NavGraphDirections.actionToProductInfoDialog(data)
		fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections = NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)
		fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData): NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)
		fun actionToWebViewFragment(title: String, url: String, screenName: String, showNavigation: Boolean = false): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, showNavigation)
		/**
		 * Called with no argument, it forwards null to actionUpToRoot.
		 */
		fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections = NavGraphDirections.actionUpToRoot(data)
		/**
		 * From here on, no arguments can be attached. Each id must resolve from the current
		 * destination, otherwise NavController.navigate throws IllegalArgumentException.
		 */
		fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)
		fun actionToPhotoClustersFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)
		fun actionUpToPaymentMethodSelectionFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)
		/**
		 * These three use actions named for this screen rather than the shared ones above.
		 */
		fun actionCustomerDataFragmentToChangeEmailFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_customerDataFragment_to_changeEmailFragment)
		fun actionCustomerDataFragmentToChangePasswordFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_customerDataFragment_to_changePasswordFragment)
		fun actionCustomerDataFragmentToLoginFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_customerDataFragment_to_loginFragment)
	}
}
