/*
 * Builds the navigation requests that the products overview screen can issue, each as a
 * NavDirections value holding a destination action id and its arguments. Each nested data class
 * pairs a fixed R.id action with a Bundle that its getter fills from the constructor values under
 * fixed string keys. The companion object is the entry point: its functions return the plain
 * NavDirections type, backed by a nested class, by an ActionOnlyNavDirections with no arguments,
 * or by a value from NavGraphDirections. No state is kept between calls, and each returned object
 * is immutable once built.
 */
package de.sellato.myposterapp.feature.productinfo.productsoverview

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
import de.sellato.myposterapp.order.model.Product
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated, so callers reach everything
 * through the companion functions or the nested classes.
 */
class ProductsOverviewFragmentDirections private constructor() {
  /**
   * Being a data class, two instances with the same tileId and selectedProductType are equal and
   * hash alike, which matters if directions are compared or stored in sets.
   */
  data class ActionProductsOverviewFragmentToAccessoriesDetailFragment(
    val tileId: String,
    val selectedProductType: String?
  ) : NavDirections {
    override val actionId: Int = R.id.action_productsOverviewFragment_to_accessoriesDetailFragment

    /**
     * A new Bundle is built on every read, so changes a caller makes to one returned Bundle never
     * show up in the next. The key strings must match the argument names the destination reads, or
     * it will see missing values.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("tileId", this.tileId)
      // putString accepts null, so a null selectedProductType is stored as an explicit null entry
      // under its key rather than being left out.
      result.putString("selectedProductType", this.selectedProductType)
      return result
    }
  }

  /**
   * Only productTileId is required; the other four fields have defaults so callers can leave out
   * the calendar-related values.
   */
  data class ActionProductsOverviewFragmentToProductDetailFragment(
    val productTileId: String,
    val subProductId: String? = null,
    val calendarId: Long = -1L,
    val calendarDesignGroupId: Long = -1L,
    val calendarMountingType: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_productsOverviewFragment_to_productDetailFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("productTileId", this.productTileId)
      result.putString("subProductId", this.subProductId)
      // With the -1L defaults, calendarId and calendarDesignGroupId are written as -1 when not
      // given. The receiver therefore cannot tell an omitted id from an explicit -1 passed by a
      // caller.
      result.putLong("calendarId", this.calendarId)
      result.putLong("calendarDesignGroupId", this.calendarDesignGroupId)
      result.putString("calendarMountingType", this.calendarMountingType)
      return result
    }
  }

  data class ActionProductsOverviewFragmentToPhotobookTemplateOverviewFragment(
    val `data`: PhotobookTemplateOverviewFragmentArgsData
  ) : NavDirections {
    override val actionId: Int = R.id.action_productsOverviewFragment_to_photobookTemplateOverviewFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // The check runs on the declared class, not on the runtime object, so the branch chosen is
      // the same for every instance. If the type implements both interfaces, the Parcelable branch
      // wins and the Serializable one is never reached.
      if (Parcelable::class.java.isAssignableFrom(PhotobookTemplateOverviewFragmentArgsData::class.java)) {
        result.putParcelable("data", this.`data` as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PhotobookTemplateOverviewFragmentArgsData::class.java)) {
        result.putSerializable("data", this.`data` as Serializable)
      } else {
        // This is thrown lazily, when arguments is read during navigation, not when the direction
        // object is created.
        throw UnsupportedOperationException(PhotobookTemplateOverviewFragmentArgsData::class.java.name
            + " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * This follows the same Parcelable-then-Serializable choice as the photobook template action,
   * applied to SharedAlbumsOverviewFragmentArgsData under the key "data".
   */
  data class ActionProductsOverviewFragmentToSharedAlbumsOverviewFragment(
    val `data`: SharedAlbumsOverviewFragmentArgsData
  ) : NavDirections {
    override val actionId: Int = R.id.action_productsOverviewFragment_to_sharedAlbumsOverviewFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(SharedAlbumsOverviewFragmentArgsData::class.java)) {
        result.putParcelable("data", this.`data` as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SharedAlbumsOverviewFragmentArgsData::class.java)) {
        result.putSerializable("data", this.`data` as Serializable)
      } else {
        throw UnsupportedOperationException(SharedAlbumsOverviewFragmentArgsData::class.java.name
            + " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * This holds only the tile id. Its arguments Bundle therefore has exactly one string entry.
   */
  data class ActionProductsOverviewFragmentToCardThemesFragment(
    val productTileId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_productsOverviewFragment_to_cardThemesFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("productTileId", this.productTileId)
      return result
    }
  }

  /**
   * The shop id is passed unchanged under the key "shopId"; no validation of an empty string
   * happens here.
   */
  data class ActionProductsOverviewFragmentToShopFragment(
    val shopId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_productsOverviewFragment_to_shopFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("shopId", this.shopId)
      return result
    }
  }

  /**
   * When preselectedFormat is left at its null default, the Bundle still gets a
   * "preselectedFormat" key holding null.
   */
  data class ActionProductsOverviewFragmentToCalendarTemplateOverviewFragment(
    val productTileId: String,
    val preselectedFormat: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_productsOverviewFragment_to_calendarTemplateOverviewFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("productTileId", this.productTileId)
      result.putString("preselectedFormat", this.preselectedFormat)
      return result
    }
  }

  /**
   * These factories hide the concrete classes behind NavDirections, so callers depend only on the
   * id and the Bundle. Functions named actionTo… or actionUp… hand off to NavGraphDirections or to
   * bare action ids shared across the graph. Functions named actionProductsOverviewFragmentTo… use
   * actions local to this screen.
   */
  companion object {
    fun actionProductsOverviewFragmentToAccessoriesDetailFragment(
      tileId: String,
      selectedProductType: String?
    ): NavDirections = ActionProductsOverviewFragmentToAccessoriesDetailFragment(tileId, selectedProductType)

    /**
     * The defaults here repeat those of the data class, so calling with just a tile id gives
     * subProductId null, both calendar ids -1 and calendarMountingType null.
     */
    fun actionProductsOverviewFragmentToProductDetailFragment(
      productTileId: String,
      subProductId: String? = null,
      calendarId: Long = -1L,
      calendarDesignGroupId: Long = -1L,
      calendarMountingType: String? = null
    ): NavDirections = ActionProductsOverviewFragmentToProductDetailFragment(productTileId,
        subProductId, calendarId, calendarDesignGroupId, calendarMountingType)

    fun actionProductsOverviewFragmentToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections = ActionProductsOverviewFragmentToPhotobookTemplateOverviewFragment(data)

    fun actionProductsOverviewFragmentToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = ActionProductsOverviewFragmentToSharedAlbumsOverviewFragment(data)

    fun actionProductsOverviewFragmentToCardThemesFragment(productTileId: String): NavDirections =
        ActionProductsOverviewFragmentToCardThemesFragment(productTileId)

    fun actionProductsOverviewFragmentToShopFragment(shopId: String): NavDirections =
        ActionProductsOverviewFragmentToShopFragment(shopId)

    fun actionProductsOverviewFragmentToCalendarTemplateOverviewFragment(
      productTileId: String,
      preselectedFormat: String? = null
    ): NavDirections = ActionProductsOverviewFragmentToCalendarTemplateOverviewFragment(productTileId,
        preselectedFormat)

    /**
     * This calls the NavGraphDirections.ActionUpToRoot constructor directly rather than a factory
     * function, passing along a nullable data payload that defaults to null.
     */
    fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.ActionUpToRoot(data)

    fun actionToCartFragment(cartId: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(cartId)

    /**
     * ActionOnlyNavDirections carries only the action id, so the target receives an empty
     * arguments Bundle.
     */
    fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

    fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections = NavGraphDirections.actionToImagePickerFragment(data)

    fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToCanvasTextEditorFragment(data)

    fun actionToWebViewFragment(
      title: String,
      url: String,
      screenName: String,
      openExternally: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName, openExternally)

    /**
     * For example, actionToImageEditorFragment(key, mode, 5) forwards align 0, configuration null,
     * defaultRotation 0, isMultiple false and isCrop true along with the three given values.
     */
    fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      productId: Int,
      align: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      defaultRotation: Int = 0,
      isMultiple: Boolean = false,
      isCrop: Boolean = true
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, productId,
        align, configuration, defaultRotation, isMultiple, isCrop)

    /**
     * The Intent is forwarded as is; this function neither reads nor copies its extras.
     */
    fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    fun actionToOrderFragment(orderNumber: String): NavDirections =
        NavGraphDirections.actionToOrderFragment(orderNumber)

    fun actionToPhotoClustersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_photoClustersFragment)

    fun actionToPhotobookConfiguratorFragment(data: PhotobookConfiguratorFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookConfiguratorFragment(data)

    fun actionToPhotobookTemplateOverviewFragment(data: PhotobookTemplateOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToPhotobookTemplateOverviewFragment(data)

    fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      frameId: String?,
      colorId: String?,
      scale: Float
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, frameId, colorId, scale)

    fun actionToSharedAlbumsOverviewFragment(data: SharedAlbumsOverviewFragmentArgsData):
        NavDirections = NavGraphDirections.actionToSharedAlbumsOverviewFragment(data)

    /**
     * Only title, message and the positive button text are required. negativeButtonText and
     * requestKey default to null before being passed to the shared dialog action.
     */
    fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      requestKey: String? = null
    ): NavDirections = NavGraphDirections.ActionToGenericDialog(title, message, positiveButtonText,
        negativeButtonText, requestKey)

    fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * These category actions take no arguments, so each one maps to a single local action id with
     * an empty Bundle.
     */
    fun actionProductsOverviewFragmentToCalendarCategoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_productsOverviewFragment_to_calendarCategoryFragment)

    fun actionProductsOverviewFragmentToPhotoprintCategoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_productsOverviewFragment_to_photoprintCategoryFragment)

    fun actionProductsOverviewFragmentToPhotowallCategoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_productsOverviewFragment_to_photowallCategoryFragment)

    fun actionProductsOverviewFragmentToCooperationCategoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_productsOverviewFragment_to_cooperationCategoryFragment)

    fun actionProductsOverviewFragmentToMaterialCategoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_productsOverviewFragment_to_materialCategoryFragment)

    fun actionProductsOverviewFragmentToFrameCategoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_productsOverviewFragment_to_frameCategoryFragment)

    /**
     * format may be null, and both values go straight to the
     * NavGraphDirections.ActionToConfiguratorCustomFormatDialog constructor.
     */
    fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?):
        NavDirections = NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

    fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    fun actionToProductInfoDialog(data: ProductInfoDialogArgsData): NavDirections =
        NavGraphDirections.actionToProductInfoDialog(data)

    fun actionToSampleCardsInfoDialog(imagePath: String): NavDirections =
        NavGraphDirections.actionToSampleCardsInfoDialog(imagePath)

    /**
     * Like the other category factories, this needs no input and yields the same action id on
     * every call.
     */
    fun actionProductsOverviewFragmentToPhotoboxCategoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_productsOverviewFragment_to_photoboxCategoryFragment)
  }
}
