/*
 * Builds the navigation targets reachable from the splash screen, each as a NavDirections that
 * pairs an action id with an argument Bundle. Two nested data classes carry one "data" argument
 * and pack it into a Bundle after checking at runtime whether its declared type is Parcelable or
 * Serializable. The companion object is the entry point: its functions either build those classes,
 * wrap a bare action id in ActionOnlyNavDirections, or forward to NavGraphDirections for shared
 * actions. Nothing is kept between calls, and each arguments read builds a fresh Bundle.
 */
package de.sellato.myposterapp.feature.splashscreen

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
import de.sellato.myposterapp.datatransfer.OnboardingFragmentArgsData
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
 * The private constructor means instances are never created, so callers reach every action through
 * the companion object.
 */
class SplashScreenFragmentDirections private constructor() {
  data class ActionSplashScreenFragmentToProductsOverviewFragment(
    val data: ProductsOverviewFragmentArgsData? = null
  ) : NavDirections {
    /**
     * The action id is fixed per class, so two instances differ only in the data they carry, which
     * is what the data class equality compares.
     */
    override val actionId: Int = R.id.action_splashScreenFragment_to_productsOverviewFragment

    override val arguments: Bundle
      /**
       * The casts below look impossible to the type checker, but the isAssignableFrom test in
       * front of each one means a cast only runs when the declared type really implements that
       * interface.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The test looks at the declared class, not the value, so a null data still takes the
        // matching branch and stores null under "data". If the type is neither Parcelable nor
        // Serializable, the Bundle comes back empty with no error.
        if (Parcelable::class.java.isAssignableFrom(ProductsOverviewFragmentArgsData::class.java)) {
          // The "data" key is what the receiving screen reads, so it must stay in step with the
          // destination's argument name.
          result.putParcelable("data", this.data as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ProductsOverviewFragmentArgsData::class.java)) {
          result.putSerializable("data", this.data as Serializable?)
        }
        return result
      }
  }

  /**
   * Unlike the products overview action, the argument here is required and non-null.
   */
  data class ActionSplashScreenFragmentToOnboardingFragment(
    val `data`: OnboardingFragmentArgsData
  ) : NavDirections {
    override val actionId: Int = R.id.action_splashScreenFragment_to_onboardingFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(OnboardingFragmentArgsData::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OnboardingFragmentArgsData::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          // This branch makes an argument type that cannot be packed fail when arguments is read,
          // instead of handing back an empty Bundle.
          throw UnsupportedOperationException(OnboardingFragmentArgsData::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Calling with no argument gives a products overview action whose Bundle holds "data" mapped
     * to null.
     */
    fun actionSplashScreenFragmentToProductsOverviewFragment(data: ProductsOverviewFragmentArgsData? = null): NavDirections = ActionSplashScreenFragmentToProductsOverviewFragment(data)

    /**
     * ActionOnlyNavDirections carries only the action id, so the destination receives an empty
     * argument Bundle.
     */
    fun actionToLoginDialog(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginDialog)

    fun actionToPhotoClustersFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    fun actionUpToPaymentMethodSelectionFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    fun actionSplashScreenFragmentToOnboardingFragment(`data`: OnboardingFragmentArgsData): NavDirections = ActionSplashScreenFragmentToOnboardingFragment(data)

    /**
     * From here on, shared actions are forwarded to NavGraphDirections unchanged, so the splash
     * screen can use them without defining its own.
     */
    fun actionToAccessoriesFragment(`data`: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    fun actionToCanvasTextEditorFragment(`data`: CanvasTextEditorFragmentArgsData): NavDirections =
        NavGraphDirections.actionToCanvasTextEditorFragment(data)

    fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * This one builds NavGraphDirections.ActionUpToRoot directly rather than calling a factory,
     * with the same optional products overview argument.
     */
    fun actionUpToRoot(`data`: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.ActionUpToRoot(data)

    fun actionToCartFragment(cartId: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(cartId)

    /**
     * A null format is passed through as is, so the dialog gets the product and no format.
     */
    fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
        NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

    fun actionToFramesOverviewFragment(
        selectedMaterialType: String,
        selectedOptionType: String,
        frameId: String?,
        colorName: String?,
        position: Float,
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, frameId, colorName, position)

    fun actionToGenericDialog(
        title: String,
        message: String,
        positiveButtonText: String,
        negativeButtonText: String? = null,
        neutralButtonText: String? = null,
    ): NavDirections = NavGraphDirections.ActionToGenericDialog(title, message, positiveButtonText,
        negativeButtonText, neutralButtonText)

    /**
     * Leaving the optional values out gives offset 0, no configuration, request code 0, preview
     * off and saving enabled.
     */
    fun actionToImageEditorFragment(
        dataKey: String,
        mode: ImageEditorMode,
        position: Int,
        offset: Int = 0,
        configuration: ImageEditorSingleConfiguration? = null,
        requestCode: Int = 0,
        isPreview: Boolean = false,
        isSaveEnabled: Boolean = true,
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position, offset,
        configuration, requestCode, isPreview, isSaveEnabled)

    fun actionToImagePickerFragment(`data`: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    fun actionToPhotobookConfiguratorFragment(`data`: PhotobookConfiguratorFragmentArgsData):
            NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    fun actionToPhotobookTemplateOverviewFragment(`data`: PhotobookTemplateOverviewFragmentArgsData):
            NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    fun actionToProductInfoDialog(`data`: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    fun actionToSharedAlbumsOverviewFragment(`data`: SharedAlbumsOverviewFragmentArgsData):
            NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    /**
     * isModal defaults to false, so the web view opens as a normal screen unless the caller asks
     * otherwise.
     */
    fun actionToWebViewFragment(
        title: String,
        url: String,
        screenName: String,
        isModal: Boolean = false,
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, isModal)
  }
}
