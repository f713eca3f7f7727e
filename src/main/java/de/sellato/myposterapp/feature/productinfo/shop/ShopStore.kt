package de.sellato.myposterapp.feature.productinfo.shop

import androidx.lifecycle.SavedStateHandle
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.domain.shop.ShopType
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.core.util.Translations
import de.sellato.myposterapp.photobook.model.PhotobookData

class ShopStore(
  private val initialDataManager: InitialDataManager,
  private val translations: Translations,
  savedStateHandle: SavedStateHandle
) : Store<ShopState, ShopStore.Action>(savedStateHandle) {

  private val shopId = ShopFragmentArgs.fromSavedStateHandle(savedStateHandle).shopId

  override fun getInitialState(): ShopState {
    // The Elvis branch only covers a null shops list. If no shop matches shopId, first throws
    // NoSuchElementException instead.
    val shop = initialDataManager.initialData.shops?.first {
      it.id == shopId
    }
      ?: throw IllegalArgumentException("Shop with id $shopId must exist.")

    return ShopState(
      shop = shop,
      filters = shop.getFilters(null),
      groups = shop.productGroups.mapNotNull {
        // Groups for which createProductGroup returns null are dropped.
        it.createProductGroup(translations, photobookData = null, optionId = null, variantId = null, printOriginExpress = shop.type == ShopType.EXPRESS)
      },
      isLoadingPhotobookData = false,
      photobookData = null,
      selectedFilterPosition = 0
    )
  }

  override fun reduce(state: ShopState, action: Action): ShopState = when (action) {
    is Action.FilterSelected -> {
      filterSelectedReducer(state, action, translations)
    }
    is Action.ProductVariantSelected -> {
      // An unknown groupId gives -1, getOrNull returns null, and the state is returned unchanged.
      val positionOfUpdatedProduct = state.groups.indexOfFirst { it.id == action.groupId }
      val oldGroup = state.groups.getOrNull(positionOfUpdatedProduct)
      if (oldGroup != null) {
        val newGroups = state.groups.toMutableList()
        // Only the variant changes; the currently selected option is kept. first throws if the
        // shop has no group with this id.
        val newGroup = state.shop.productGroups.first { it.shopGroupId == action.groupId }.createProductGroup(
          translations = translations,
          variantId = action.variantId,
          optionId = oldGroup.options.getOrNull(oldGroup.selectedOptionPosition)?.id,
          photobookData = state.photobookData,
          printOriginExpress = state.shop.type == ShopType.EXPRESS
        )

        // If the rebuilt group is null, the old group stays, though a new list is still copied
        // into the state.
        if (newGroup != null) {
          newGroups[positionOfUpdatedProduct] = newGroup
        }
        state.copy(groups = newGroups)
      } else {
        state
      }
    }
    is Action.ProductOptionSelected -> {
      val positionOfUpdatedProduct = state.groups.indexOfFirst { it.id == action.groupId }
      val oldGroup = state.groups.getOrNull(positionOfUpdatedProduct)
      if (oldGroup != null) {
        val newGroups = state.groups.toMutableList()
        val newGroup = state.shop.productGroups.first { it.shopGroupId == action.groupId }.createProductGroup(
          translations = translations,
          variantId = oldGroup.selectedVariant.id,
          optionId = action.optionId,
          photobookData = state.photobookData,
          printOriginExpress = state.shop.type == ShopType.EXPRESS
        )

        if (newGroup != null) {
          newGroups[positionOfUpdatedProduct] = newGroup
        }
        state.copy(groups = newGroups)
      } else {
        state
      }
    }
    is Action.StartLoadingPhotobookData -> {
      state.copy(isLoadingPhotobookData = true)
    }
    is Action.PhotobookDataLoadingError -> {
      // A loading error only clears the flag; any previously loaded photobookData is kept.
      state.copy(isLoadingPhotobookData = false)
    }
    is Action.PhotobookDataLoaded -> {
      // Filters are recomputed with the new data. The previously selected position is then
      // reapplied, so the groups are rebuilt against the new filters.
      filterSelectedReducer(
        state.copy(
          filters = state.shop.getFilters(action.photobookData),
          isLoadingPhotobookData = false,
          photobookData = action.photobookData
        ),
        Action.FilterSelected(state.selectedFilterPosition),
        translations
      )
    }
  }

  sealed class Action : Store.Action {

    class FilterSelected(val position: Int) : Action()

    class ProductOptionSelected(
      val groupId: Long,
      val optionId: Long
    ) : Action()

    class ProductVariantSelected(
      val groupId: Long,
      val variantId: Long
    ) : Action()

    object StartLoadingPhotobookData : Action()
    object PhotobookDataLoadingError : Action()
    class PhotobookDataLoaded(val photobookData: PhotobookData) : Action()

  }

}
