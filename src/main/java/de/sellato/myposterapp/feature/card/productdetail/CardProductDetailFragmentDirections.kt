/*
 * Builds the navigation directions used when leaving the card product detail screen. One action
 * bundles a full card setup for the card configurator. Most of the other functions forward to
 * NavGraphDirections, so their argument packing happens there. The rest wrap a bare action id.
 * Callers hand the returned NavDirections to a NavController, which reads actionId and arguments
 * from it. The nested data class is the only direction built here, and it builds a new Bundle on
 * every read of arguments.
 */
package de.sellato.myposterapp.feature.card.productdetail

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.sellato.myposterapp.R
import de.sellato.myposterapp.canvas.model.PunchingType
import de.sellato.myposterapp.canvas.model.RefinementType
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
import java.io.Serializable

/**
 * The private constructor means no instance is ever made, so callers only use the companion
 * functions.
 */
class CardProductDetailFragmentDirections private constructor() {
  companion object {
    public fun
        /**
         * The defaults here match those of the data class, so callers can skip the trailing
         * options. For example, omitting accountCompositionId passes -1L and omitting useDraft
         * passes false.
         */
        actionCardProductDetailFragmentToCardConfiguratorFragment(
      themeId: Long,
      designId: Long,
      occasion: String?,
      category: String?,
      cardType: String,
      isSample: Boolean,
      amount: Int,
      refinementType: RefinementType = RefinementType.OHNE,
      paperType: String? = null,
      punching: PunchingType = PunchingType.OHNE,
      imagesKey: String? = null,
      articleId: String? = null,
      accountCompositionId: Long = -1L,
      useDraft: Boolean = false,
    ): NavDirections =
        ActionCardProductDetailFragmentToCardConfiguratorFragment(themeId, designId, occasion,
            category, cardType, isSample, amount, refinementType, paperType, punching, imagesKey,
            articleId, accountCompositionId, useDraft)

    /**
     * This only forwards to the graph-wide direction, so any change to its argument keys belongs
     * in NavGraphDirections, not here.
     */
    public fun actionToAccessoriesFragment(data: AccessoriesFragmentData):
        NavDirections = NavGraphDirections.actionToAccessoriesFragment(data)

    public fun actionToAdyenRedirectResultFragment(result: Intent):
        NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    public fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    public fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    public fun actionToCartFragment(voucherCode: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(voucherCode)

    /**
     * Unlike most neighbours, this builds the NavGraphDirections nested class directly instead of
     * calling a factory function, but the result is still just a NavDirections.
     */
    public fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
        NavDirections =
        NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

    public fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedFrameColor: String?,
      selectedFrameFinish: String?,
      scale: Float,
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedFrameColor, selectedFrameFinish, scale)

    public fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null,
    ): NavDirections = NavGraphDirections.ActionToGenericDialog(title, message,
        positiveButtonText, negativeButtonText, neutralButtonText)

    public fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      position: Int,
      startPosition: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      selectedPosition: Int = 0,
      showIntroduction: Boolean = false,
      allowEditing: Boolean = true,
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position,
        startPosition, configuration, selectedPosition, showIntroduction, allowEditing)

    public fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * ActionOnlyNavDirections carries only the action id with an empty arguments Bundle, so the
     * login dialog gets no input from this screen.
     */
    public fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

    public fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    /**
     * Same pattern as the login action: only an action id, with no arguments passed to the
     * destination.
     */
    public fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    public fun
        actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
        NavDirections =
        NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    public fun
        actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections =
        NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    public fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    public fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    public fun
        actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections =
        NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    public fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      isModal: Boolean = false,
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, isModal)

    /**
     * This is an "up" action id, so the target is decided by how that action is set up in the
     * navigation resource, not by any argument.
     */
    public fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * Passing no data sends null through to the root action, leaving the root screen to handle the
     * missing value.
     */
    public fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.ActionUpToRoot(data)
  }

  /**
   * As a data class, two instances with the same fourteen values are equal, which makes duplicate
   * navigation requests easy to compare.
   */
  public data class ActionCardProductDetailFragmentToCardConfiguratorFragment(
    public val themeId: Long,
    public val designId: Long,
    public val occasion: String?,
    public val category: String?,
    public val cardType: String,
    public val isSample: Boolean,
    public val amount: Int,
    public val refinementType: RefinementType = RefinementType.OHNE,
    public val paperType: String? = null,
    public val punching: PunchingType = PunchingType.OHNE,
    public val imagesKey: String? = null,
    public val articleId: String? = null,
    public val accountCompositionId: Long = -1L,
    public val useDraft: Boolean = false,
  ) : NavDirections {
    /**
     * The id is fixed for every instance, and only the arguments differ between calls.
     */
    public override val actionId: Int =
        R.id.action_cardProductDetailFragment_to_cardConfiguratorFragment

    public override val arguments: Bundle
      /**
       * The annotation silences a lint check on this getter and does not change what the getter
       * returns.
       */
      @SuppressWarnings("CheckResult")
      get() {
        // A new Bundle on each read means changing one returned Bundle never affects later reads
        // or other callers.
        val result = Bundle()
        result.putLong("themeId", this.themeId)
        result.putLong("designId", this.designId)
        // Null strings are still written with putString, so the key exists with a null value
        // rather than being absent.
        result.putString("occasion", this.occasion)
        result.putString("category", this.category)
        result.putString("cardType", this.cardType)
        // The type checks run at runtime. If RefinementType is Parcelable it goes in as a
        // Parcelable, otherwise as a Serializable if it is one. If it is neither, no
        // refinementType key is written at all.
        if (Parcelable::class.java.isAssignableFrom(RefinementType::class.java)) {
          result.putParcelable("refinementType", this.refinementType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RefinementType::class.java)) {
          result.putSerializable("refinementType", this.refinementType as Serializable)
        }
        result.putString("paperType", this.paperType)
        // This uses the same Parcelable-then-Serializable choice as refinementType, applied to
        // PunchingType under the key "punching".
        if (Parcelable::class.java.isAssignableFrom(PunchingType::class.java)) {
          result.putParcelable("punching", this.punching as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PunchingType::class.java)) {
          result.putSerializable("punching", this.punching as Serializable)
        }
        // The order of puts differs from the constructor order, but Bundle lookups are by key, so
        // only the key strings must match what the destination reads.
        result.putBoolean("isSample", this.isSample)
        result.putInt("amount", this.amount)
        result.putString("imagesKey", this.imagesKey)
        result.putString("articleId", this.articleId)
        // The -1L default is stored as is, so the destination sees -1 whenever the caller gave no
        // composition id.
        result.putLong("accountCompositionId", this.accountCompositionId)
        result.putBoolean("useDraft", this.useDraft)
        // The Bundle holds all fourteen values, except that refinementType or punching is left out
        // if its type is neither Parcelable nor Serializable.
        return result
      }
  }
}
