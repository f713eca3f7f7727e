/*
 * Holds the screen state for choosing accessories: which accessory articles are offered, how many
 * of each the user picked, and their prices. The first list comes from initialState; when a
 * product format is passed in, the init coroutine then asks the API for fitting sizes and replaces
 * the list. After the list is set, updatePrices runs and keeps retrying until prices load. Click
 * actions carry a list position, which is looked up in accessoryArticles, while picked quantities
 * are stored by accessory type.
 */
package de.sellato.myposterapp.feature.accessories

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.core.common.config.PriceRequestRetryDelay
import de.sellato.myposterapp.core.common.util.functions.createStringId
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.api.price.WallPicturePrice
import de.sellato.myposterapp.core.model.domain.Accessory
import de.sellato.myposterapp.core.model.domain.Format
import de.sellato.myposterapp.core.model.domain.accessory.AccessorySizeResponse
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.core.screen.uiarchitecture.Store
import de.sellato.myposterapp.order.model.AccessoryArticle
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AccessoriesStore(
  private val initialDataManager: InitialDataManager,
  private val appApiClient: AppApiClient,
  private val pricesMiddleware: AccessoriesPricesMiddleware,
  savedStateHandle: SavedStateHandle,
) : Store<AccessoriesState, AccessoriesStore.Action, Store.Event>(savedStateHandle) {

  /**
   * Read once from the saved state; both initialState and init branch on the same productFormat,
   * so they always agree on which path is taken.
   */
  private val args = AccessoriesFragmentArgs.fromSavedStateHandle(savedStateHandle).data

  init {
    viewModelScope.launch {
      // Without a format, initialState already built the final list, so only prices are needed.
      // With a format, the list is rebuilt here, and that also replaces any list initialState
      // built because returnResult was set.
      if (args.productFormat == null) {
        updatePrices()
      } else {
        args.productFormat?.let { loadFittingAccessories(it) }
      }
    }
  }

  private suspend fun loadFittingAccessories(
    productFormat: Format,
  ) {
    val accessories = args.accessories

    // These flags limit the size requests to accessory families that are actually offered.
    val containsAluGalerieAufhaengung = accessories.any { it.type == "alu-galerie-aufhaengung" }
    val containsMetallaufhaenger = accessories.any { it.type.startsWith("aufhaenger-abstandhalter") }
    val containsPosterleiste = accessories.any { it.type.startsWith("poster-hanger") }

    // coroutineScope sends the requests in parallel and waits for all of them. Responses whose
    // responseOrNull is null are dropped, so this list can hold anywhere from zero to three
    // entries.
    val accessorySizeResponses = coroutineScope {
      val requests = listOfNotNull(
        if (containsAluGalerieAufhaengung) async {
          appApiClient.getAccessorySize(
            "alu-galerie-aufhaengung",
            productFormat.width,
            productFormat.height,
          )
        } else null,
        if (containsMetallaufhaenger) async {
          appApiClient.getAccessorySize(
            "aufhaenger-abstandhalter",
            productFormat.width,
            productFormat.height,
          )
        } else null,
        if (containsPosterleiste) async {
          // Only the width is sent for the poster hanger.
          appApiClient.getAccessorySize(
            "poster-hanger",
            productFormat.width,
            null,
          )
        } else null,
      )
      requests.awaitAll().mapNotNull { it.responseOrNull?.payload }
    }

    // Responses are matched back by type, by prefix for the two families that have variants.
    val aluGalerieAufhaengungSizeResponse = accessorySizeResponses
      .firstOrNull { it.fittingAccessoryType == "alu-galerie-aufhaengung" }
    val metallaufhaengerSizeResponse = accessorySizeResponses
      .firstOrNull { it.fittingAccessoryType.startsWith("aufhaenger-abstandhalter") }
    val posterleisteSizeResponse = accessorySizeResponses
      .firstOrNull { it.fittingAccessoryType.startsWith("poster-hanger") }

    // Example with a 200x100 format: the gallery hanging is dropped because its height is under
    // 150, while the acrylic stand is kept because both sides are at most 600. Collage kits are
    // always dropped.
    val accessoryArticles = args.accessories.mapNotNull {
      when {
        it.type == "alu-galerie-aufhaengung" ->
          if (aluGalerieAufhaengungSizeResponse != null && productFormat.width >= 150 && productFormat.height >= 150) {
            // Unlike the other articles, this one takes its format from the size response, not
            // from the product.
            AccessoryArticle(
              id = createStringId(),
              accessory = it,
              format = Format(
                width = aluGalerieAufhaengungSizeResponse.fittingWidth,
                height = aluGalerieAufhaengungSizeResponse.fittingHeight,
              ),
              quantity = 0,
            )
          } else null
        it.type == "acryl-aufsteller" ->
          if (productFormat.width <= 600 && productFormat.height <= 600) {
            AccessoryArticle(
              id = createStringId(),
              accessory = it,
              quantity = 0,
            )
          } else null
        // Several variants can share the prefix, but mapAccessory keeps only the one whose full
        // type equals the type the API returned. If there is no response, all variants are
        // dropped.
        it.type.startsWith("aufhaenger-abstandhalter") -> mapAccessory(
          accessory = it,
          sizeResponse = metallaufhaengerSizeResponse,
        )
        it.type.startsWith("poster-hanger") -> mapAccessory(
          accessory = it,
          sizeResponse = posterleisteSizeResponse,
        )
        else -> if (!it.isCollageKit()) {
          AccessoryArticle(
            id = createStringId(),
            accessory = it,
            quantity = 0,
          )
        } else {
          null
        }
      }
    }

    // Must happen before updatePrices, which reads the articles from currentState.
    setStateSuspend { copy(accessoryArticles = accessoryArticles) }
    updatePrices()
  }

  private fun mapAccessory(
    accessory: Accessory,
    sizeResponse: AccessorySizeResponse?,
  ): AccessoryArticle? {
    return if (accessory.type == sizeResponse?.fittingAccessoryType) {
      AccessoryArticle(
        id = createStringId(),
        accessory = accessory,
        quantity = 0,
      )
    } else {
      null
    }
  }

  /**
   * This is a getter, so each read builds new articles with new ids. With returnResult,
   * accessories that have a format or sizes are left out. When a format is given without
   * returnResult, the list starts empty and init fills it.
   */
  override val initialState: AccessoriesState get() {
    val initialAccessories = if (args.returnResult) {
      args.accessories
        .filterNot { it.hasFormat || it.hasSizes }
        .filterNot { it.isCollageKit() }
    } else {
      if (args.productFormat == null) {
        args.accessories
          .filterNot { it.isCollageKit() }
      } else {
        emptyList()
      }
    }

    // Filter by availability
    val availableAccessories = initialDataManager.initialData.products.accessories
    // contains relies on equality with the accessories listed in the initial data, so anything not
    // currently available is hidden.
    val initialAccessoryArticles = initialAccessories
      .filter { availableAccessories.contains(it) }
      .map {
        AccessoryArticle(
          id = createStringId(),
          accessory = it,
          quantity = 0,
        )
      }
    // associateBy keeps the last selected article for a given type.
    return AccessoriesState(
      productFormat = args.productFormat,
      accessoryArticles = initialAccessoryArticles,
      selectedAccessoryArticles = args.selectedAccessories
        .filterNot { it.accessory.hasFormat }
        .associateBy { it.accessory.type },
      prices = emptyList(),
      error = false,
    )
  }

  override fun reduce(
    state: AccessoriesState,
    action: Action,
  ) = with(state) {
    // The reducer returns a new state and starts no side effects.
    when (action) {
      is Action.IncrementButtonClicked -> {
        // First click copies the listed article with quantity 1; later clicks raise the stored
        // copy, for example 1 to 2.
        val newSelectedAccessories = selectedAccessoryArticles.toMutableMap()
        val accessoryArticle = accessoryArticles[action.position]
        val selectedAccessoryArticle = newSelectedAccessories[accessoryArticle.type]
        val newSelectedAccessoryArticle = if (selectedAccessoryArticle != null) {
          selectedAccessoryArticle.copy(quantity = selectedAccessoryArticle.quantity + 1)
        } else {
          accessoryArticle.copy(quantity = 1)
        }
        newSelectedAccessories[accessoryArticle.type] = newSelectedAccessoryArticle
        copy(selectedAccessoryArticles = newSelectedAccessories)
      }
      is Action.DecrementButtonClicked -> {
        val newSelectedAccessories = selectedAccessoryArticles.toMutableMap()
        val accessoryArticle = accessoryArticles[action.position]
        val selectedAccessoryArticle = selectedAccessoryArticles[accessoryArticle.type]
        // For example, 2 goes to 1, while 1, or a type with no entry, removes the entry, so this
        // branch never stores a quantity below 1.
        val quantity = selectedAccessoryArticle?.quantity ?: 0
        if (selectedAccessoryArticle != null && quantity > 1) {
          newSelectedAccessories[accessoryArticle.type] = selectedAccessoryArticle.copy(quantity = quantity - 1)
        } else {
          newSelectedAccessories.remove(accessoryArticle.type)
        }
        copy(selectedAccessoryArticles = newSelectedAccessories)
      }
      is Action.PricesRequest -> copy(error = false)
      is Action.PricesResponse -> copy(
        prices = action.prices.map { Price.FinalPrice(
          current = it.priceCurrent,
          original = it.priceOriginal,
        ) }
      )
      is Action.NoConnectionError -> copy(error = true)
    }
  }

  /**
   * On failure it waits and calls itself, with no limit on attempts, so the calling coroutine
   * stays suspended until prices arrive or viewModelScope is cancelled.
   */
  private suspend fun updatePrices() {
    pricesMiddleware.run(currentState.accessoryArticles, currentState.productFormat)
      .onSuccess { dispatch(Action.PricesResponse(it)) }
      .onFailure {
        // Retry after a delay until the prices could be loaded
        delay(PriceRequestRetryDelay)
        updatePrices()
      }
  }

  sealed class Action : Store.Action {
    /**
     * position is an index into the current accessoryArticles list.
     */
    data class IncrementButtonClicked(val position: Int) : Action()
    data class DecrementButtonClicked(val position: Int) : Action()
    object PricesRequest : Action()
    data class PricesResponse(val prices: List<WallPicturePrice>) : Action()
    object NoConnectionError : Action()
  }
}
