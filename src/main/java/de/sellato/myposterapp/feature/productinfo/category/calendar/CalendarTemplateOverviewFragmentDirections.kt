/*
 * Creates the navigation targets that the calendar template overview screen can move to. One local
 * action opens the product detail screen with calendar arguments. Every other factory passes its
 * arguments to NavGraphDirections or wraps a fixed action id in ActionOnlyNavDirections. Callers
 * use only the companion functions and hand the returned NavDirections to navigation. That object
 * supplies the action id and an argument Bundle.
 */
package de.sellato.myposterapp.feature.productinfo.category.calendar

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
 * The private constructor means the class is never instantiated, so the companion object is its
 * only entry point.
 */
class CalendarTemplateOverviewFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same five argument values are equal and share a hash
   * code.
   */
  data class ActionCalendarTemplateOverviewFragmentToProductDetailFragment(
    val productTileId: String,
    val subProductId: String? = null,
    val calendarId: Long = -1L,
    val calendarDesignGroupId: Long = -1L,
    val calendarMountingType: String? = null
  ) : NavDirections {
    /**
     * This resource id must match an action declared for this screen in the navigation graph, or
     * navigating with it fails at runtime.
     */
    override val actionId: Int =
        R.id.action_calendarTemplateOverviewFragment_to_productDetailFragment

    /**
     * The getter is computed, so each access builds a new Bundle from the current field values
     * instead of caching one. Each key must match the argument name the product detail destination
     * reads.
     */
    override val arguments: Bundle
      get() = Bundle().apply {
        // The labelled this is needed because inside apply the plain receiver is the Bundle, not
        // this action.
        putString("productTileId", this@ActionCalendarTemplateOverviewFragmentToProductDetailFragment.productTileId)
        // A null subProductId is still stored under its key with a null value, so the key is
        // present whether or not a value was given.
        putString("subProductId", this@ActionCalendarTemplateOverviewFragmentToProductDetailFragment.subProductId)
        // When the caller gives no calendar id, the -1L default is written unchanged. The receiver
        // therefore reads -1, never a missing key.
        putLong("calendarId", this@ActionCalendarTemplateOverviewFragmentToProductDetailFragment.calendarId)
        putLong("calendarDesignGroupId", this@ActionCalendarTemplateOverviewFragmentToProductDetailFragment.calendarDesignGroupId)
        // Like subProductId, a null mounting type is stored as a key holding null.
        putString("calendarMountingType", this@ActionCalendarTemplateOverviewFragmentToProductDetailFragment.calendarMountingType)
      }
  }

  companion object {
    /**
     * The return type is the NavDirections interface, which hides the concrete class from callers.
     * Only productTileId is required, so a call with one tile id produces a Bundle with both ids
     * at -1 and both strings null.
     */
    fun actionCalendarTemplateOverviewFragmentToProductDetailFragment(
      productTileId: String,
      subProductId: String? = null,
      calendarId: Long = -1L,
      calendarDesignGroupId: Long = -1L,
      calendarMountingType: String? = null
    ): NavDirections = ActionCalendarTemplateOverviewFragmentToProductDetailFragment(
        productTileId, subProductId, calendarId, calendarDesignGroupId, calendarMountingType
    )

    /**
     * Global actions are forwarded here so this screen reaches the whole graph through one class.
     */
    fun actionToAccessoriesFragment(data: AccessoriesFragmentData): NavDirections =
        NavGraphDirections.actionToAccessoriesFragment(data)

    fun actionToAdyenRedirectResultFragment(result: Intent): NavDirections =
        NavGraphDirections.actionToAdyenRedirectResultFragment(result)

    fun actionToCanvasTextEditorFragment(data: CanvasTextEditorFragmentArgsData): NavDirections =
        NavGraphDirections.actionToCanvasTextEditorFragment(data)

    fun actionToCardCategoryFragment(tileId: String): NavDirections =
        NavGraphDirections.actionToCardCategoryFragment(tileId)

    fun actionToCartFragment(couponCode: String? = null): NavDirections =
        NavGraphDirections.actionToCartFragment(couponCode)

    /**
     * Unlike most neighbours, this one calls the ActionToConfiguratorCustomFormatDialog
     * constructor directly instead of a factory function. A null format is passed through
     * unchanged.
     */
    fun actionToConfiguratorCustomFormatDialog(product: Product, format: Format?): NavDirections =
        NavGraphDirections.ActionToConfiguratorCustomFormatDialog(product, format)

    fun actionToFramesOverviewFragment(
      selectedMaterialType: String,
      selectedOptionType: String,
      selectedFrameColor: String?,
      selectedFrameStyle: String?,
      selectedFrameWidth: Float
    ): NavDirections = NavGraphDirections.actionToFramesOverviewFragment(selectedMaterialType,
        selectedOptionType, selectedFrameColor, selectedFrameStyle, selectedFrameWidth)

    fun actionToGenericDialog(
      title: String,
      message: String,
      positiveButtonText: String,
      negativeButtonText: String? = null,
      neutralButtonText: String? = null
    ): NavDirections = NavGraphDirections.ActionToGenericDialog(title, message, positiveButtonText,
        negativeButtonText, neutralButtonText)

    fun actionToImageEditorFragment(
      dataKey: String,
      mode: ImageEditorMode,
      index: Int,
      selectedIndex: Int = 0,
      configuration: ImageEditorSingleConfiguration? = null,
      limit: Int = 0,
      allowCrop: Boolean = false,
      showTips: Boolean = true
    ): NavDirections = NavGraphDirections.actionToImageEditorFragment(dataKey, mode, index,
        selectedIndex, configuration, limit, allowCrop, showTips)

    fun actionToImagePickerFragment(data: ImagePickerArgsData): NavDirections =
        NavGraphDirections.actionToImagePickerFragment(data)

    /**
     * ActionOnlyNavDirections carries the action id and an empty argument Bundle, so the login
     * dialog receives no arguments.
     */
    fun actionToLoginDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_loginDialog)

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
      hideToolbar: Boolean = false
    ): NavDirections = NavGraphDirections.actionToWebViewFragment(title, url, screenName,
        hideToolbar)

    /**
     * The action id is the only data carried, with no arguments.
     */
    fun actionUpToPaymentMethodSelectionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_up_to_paymentMethodSelectionFragment)

    /**
     * When data is omitted, null is passed on, so the root screen is reached with no product
     * overview arguments.
     */
    fun actionUpToRoot(data: ProductsOverviewFragmentArgsData? = null): NavDirections =
        NavGraphDirections.ActionUpToRoot(data)
  }
}
