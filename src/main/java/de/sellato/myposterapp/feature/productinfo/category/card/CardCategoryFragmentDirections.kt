/*
 * Builds the navigation actions that can be started from the card category screen, each one
 * returned as a NavDirections value, the Navigation library type that pairs an action id with an
 * arguments Bundle. Two nested data classes serve the actions that belong to this screen and pack
 * their fields into a Bundle under fixed string keys. The companion object has one factory per
 * action. Most factories delegate to NavGraphDirections for graph-wide actions, some build its
 * nested classes directly, and the parameterless ones wrap a bare id in ActionOnlyNavDirections.
 * Nothing here keeps state between calls.
 */
package de.sellato.myposterapp.feature.productinfo.category.card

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
import java.io.Serializable

/**
 * The private constructor means the class is never instantiated, so every action comes from the
 * nested classes or the companion factories.
 */
class CardCategoryFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same field values are equal. The defaults here match
   * those of the companion factory, so both ways of building it give the same arguments.
   */
  data class ActionCardCategoryFragmentToCardConfiguratorFragment(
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
     * The id is fixed per class and does not depend on the field values; only the arguments Bundle
     * differs between instances.
     */
    public override val actionId: Int =
        R.id.action_cardCategoryFragment_to_cardConfiguratorFragment

    /**
     * Each read of this getter builds a new Bundle, so changing the returned Bundle does not
     * affect the instance. The key strings are what a reader of the Bundle looks up, so renaming
     * one here on its own makes that value unreadable.
     */
    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putLong("themeId", this.themeId)
        result.putLong("designId", this.designId)
        // Nullable strings are written even when null, so the key is still present in the Bundle,
        // with a null value.
        result.putString("occasion", this.occasion)
        result.putString("category", this.category)
        result.putString("cardType", this.cardType)
        // The check looks at the RefinementType class, not at the value, so every call takes the
        // same branch. Parcelable wins when the class is both. If the class is neither, the
        // refinementType key is left out of the Bundle and no error is raised.
        if (Parcelable::class.java.isAssignableFrom(RefinementType::class.java)) {
          result.putParcelable("refinementType", this.refinementType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RefinementType::class.java)) {
          result.putSerializable("refinementType", this.refinementType as Serializable)
        }
        result.putString("paperType", this.paperType)
        // This uses the same Parcelable-then-Serializable choice as refinementType. If
        // PunchingType is neither, the punching key is silently absent.
        if (Parcelable::class.java.isAssignableFrom(PunchingType::class.java)) {
          result.putParcelable("punching", this.punching as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PunchingType::class.java)) {
          result.putSerializable("punching", this.punching as Serializable)
        }
        // Puts go into a keyed map, so their order does not matter, although they differ from the
        // order of the constructor parameters.
        result.putBoolean("isSample", this.isSample)
        result.putInt("amount", this.amount)
        result.putString("imagesKey", this.imagesKey)
        result.putString("articleId", this.articleId)
        // The default of -1L is written like any other value, so the Bundle always contains this
        // key. A reader cannot tell an omitted argument from an explicit -1L.
        result.putLong("accountCompositionId", this.accountCompositionId)
        result.putBoolean("useDraft", this.useDraft)
        return result
      }
  }

  /**
   * This action carries a single non-null tile id under the key productTileId.
   */
  data class ActionCardCategoryFragmentToCardThemesFragment(
    public val productTileId: String,
  ) : NavDirections {
    /**
     * The themes destination is reached only through this fixed action id.
     */
    public override val actionId: Int = R.id.action_cardCategoryFragment_to_cardThemesFragment

    /**
     * The getter builds a new single-entry Bundle on every read.
     */
    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("productTileId", this.productTileId)
        return result
      }
  }

  public companion object {
    /**
     * The factory returns the interface type, so callers do not depend on the nested class. For
     * example, calling it with (1L, 2L, null, null, "x", false, 1) gives refinementType OHNE,
     * punching OHNE, a null paperType, accountCompositionId -1L and useDraft false.
     */
    public fun actionCardCategoryFragmentToCardConfiguratorFragment(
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
    ): NavDirections = ActionCardCategoryFragmentToCardConfiguratorFragment(themeId, designId,
            occasion, category, cardType, isSample, amount, refinementType, paperType, punching,
            imagesKey, articleId, accountCompositionId, useDraft)

    /**
     * The tile id passed here ends up under the key productTileId.
     */
    public fun actionCardCategoryFragmentToCardThemesFragment(productTileId: String): NavDirections
        = ActionCardCategoryFragmentToCardThemesFragment(productTileId)

    /**
     * This and the similar factories below forward their arguments unchanged, so the action id and
     * Bundle come entirely from NavGraphDirections.
     */
    public fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    public fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    public fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    /**
     * This lets the card category screen navigate to a new instance of itself for a different tile
     * id.
     */
    public fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    /**
     * Leaving out cartId passes null on to NavGraphDirections.
     */
    public fun actionToCartFragment(cartId: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(cartId)

    /**
     * This builds the NavGraphDirections nested class directly instead of going through a factory,
     * and still returns it as NavDirections.
     */
    public fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
        NavDirections = ActionToConfiguratorCustomFormatDialog(product, format)

    public fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedColor: String?,
      selectedSize: String?,
      scrollPosition: Float,
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedColor, selectedSize, scrollPosition)

    /**
     * Only the title, message and positive button text are required; the other two button texts
     * default to null.
     */
    public fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null,
    ): NavDirections = ActionToGenericDialog(title, message, positiveButtonText,
        negativeButtonText, neutralButtonText)

    /**
     * The defaults (total 0, revision 0, showSave false, showUndo true) apply whenever the caller
     * leaves those arguments out.
     */
    public fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      position: Int,
      total: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      revision: Int = 0,
      showSave: Boolean = false,
      showUndo: Boolean = true,
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, position,
        total, configuration, revision, showSave, showUndo)

    public fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * ActionOnlyNavDirections carries just the id, and its arguments are an empty Bundle.
     */
    public fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

    public fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    /**
     * Like the login dialog action, this passes no arguments.
     */
    public fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    public fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    public
        fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    public fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    public fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    public fun
        actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData): NavDirections =
        NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    public fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      openExternally: Boolean = false,
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        openExternally)

    /**
     * The name marks this as an up action. It carries only the id and no arguments.
     */
    public fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * When data is omitted, ActionUpToRoot is built with null.
     */
    public fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        ActionUpToRoot(data)
  }
}
