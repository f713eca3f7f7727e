/*
 * Builds and updates the gift voucher detail screen state from the gift vouchers in the initial
 * data. The initial state takes the distinct prices and designs from the vouchers, selects the
 * first price and a design position chosen from the navigation args, and fills the shared product
 * detail base state with a translated name and subtitle. The reducer returns a copied state for
 * each action. Selecting a price or design updates both the selected position and the price or
 * subtitle shown in the base state, and the design button and sheet dismissal switch the bottom
 * sheet on and off.
 */
package de.sellato.myposterapp.feature.productinfo.detail.vouchers

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.common.util.functions.indexOfOrElse
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.domain.GiftVoucher
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailContentBaseState
import de.sellato.myposterapp.feature.productinfo.detail.ProductDetailFragmentArgs

class GiftVoucherDetailStore(
  initialDataManager: InitialDataManager,
  private val translations: Translations,
  savedStateHandle: SavedStateHandle
) :
  Store<GiftVoucherDetailState, GiftVoucherDetailStore.Action, Store.Event>(savedStateHandle) {
  /**
   * The arguments are read from the saved state, and their subProductId is matched against the
   * design keys to choose the starting design.
   */
  private val args = ProductDetailFragmentArgs.fromSavedStateHandle(savedStateHandle)

  /**
   * The list is read once at construction, and the initialState getter derives prices and designs
   * from it again on each access.
   */
  private val vouchers: List<GiftVoucher> = initialDataManager.initialData.products.giftVouchers

  sealed class Action : Store.Action {
    class PriceSelected(val position: Int) : Action()
    class DesignSelected(val position: Int) : Action()
    object DesignButtonClicked : Action()
    object BottomSheetDismissed : Action()
  }

  override val initialState: GiftVoucherDetailState
    get() {
      // Prices keep the order in which they first appear, so voucher values 25, 50, 25 give [25,
      // 50]. At least one voucher is needed, because prices[0] is read below.
      val prices = vouchers.distinctBy { it.value }.map { it.value }

      // Designs are deduplicated the same way, and their keys are also appended to
      // "voucher.design." to build the subtitle translation key.
      val designs = vouchers.distinctBy { it.design }.map { it.design }

      return GiftVoucherDetailState(
        baseState = ProductDetailContentBaseState(
          name = translations.get("material.type.geschenkgutschein"),
          subtitle = translations.get("voucher.design." + designs[designs.indexOfOrElse(0, args.subProductId)]),
          price = prices[0].toDouble(),
          productionTime = null,
          isExpressAvailable = null,
          isXmasProductionTimeGuarantee = false,
          description = null,
          bulletPoints = null
        ),
        vouchers = vouchers,
        prices = prices,
        designs = designs,
        selectedPricePosition = 0,
        // falls back to the first design when the requested one is not available
        selectedDesignPosition = designs.indexOfOrElse(0, args.subProductId),
        showBottomSheet = false
      )
    }

  /**
   * Positions in selection actions index the state's prices and designs lists, so they must lie
   * within those lists' ranges.
   */
  override fun reduce(state: GiftVoucherDetailState, action: Action): GiftVoucherDetailState {
    return when (action) {
      is Action.DesignButtonClicked -> state.copy(showBottomSheet = true)
      is Action.BottomSheetDismissed -> state.copy(showBottomSheet = false)
      is Action.DesignSelected -> {
        // The subtitle is rebuilt from the newly selected design key so the header matches the
        // chosen design.
        state.copy(
          selectedDesignPosition = action.position,
          baseState = state.baseState.copy(
            subtitle = translations.get("voucher.design." + state.designs[action.position])
          )
        )
      }
      is Action.PriceSelected -> {
        // The base state holds the price as a Double, so the Int value from prices is converted
        // here.
        state.copy(
          selectedPricePosition = action.position,
          baseState = state.baseState.copy(
            price = state.prices[action.position].toDouble()
          )
        )
      }
    }
  }
}
