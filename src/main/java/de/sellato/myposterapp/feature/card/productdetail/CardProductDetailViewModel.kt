/*
 * A view model for a card product detail screen. It keeps the user's selections in a parcelable
 * InternalState stored in the SavedStateHandle, and builds the UI state from that plus the loaded
 * themes-detail and price payloads. Three collectors rebuild the state whenever one of those
 * sources emits, and a fourth reloads the price whenever a price-relevant selection changes. Every
 * change is a copy of the state written back under KEY_PERSISTENT_STATE, and that write is what
 * triggers recomputation.
 */
package de.sellato.myposterapp.feature.card.productdetail

import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.sellato.myposterapp.canvas.model.PunchingType
import de.sellato.myposterapp.canvas.model.RefinementType
import de.sellato.myposterapp.card.model.CardDetail
import de.sellato.myposterapp.card.model.CardRefinement
import de.sellato.myposterapp.card.model.CardGraduation
import de.sellato.myposterapp.card.model.api.CardPriceResponsePayload
import de.sellato.myposterapp.card.model.api.CardThemesDetailResponsePayload
import de.sellato.myposterapp.core.common.util.LoadingState
import de.sellato.myposterapp.core.common.util.functions.ColorHelpers
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.price.Price
import de.sellato.myposterapp.datatransfer.card.CardProductDetailArgsData
import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailState.SelectionMode
import de.sellato.myposterapp.feature.card.productdetail.CardProductDetailState.TabMode
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import timber.log.Timber

/**
 * Needs navigation args in the SavedStateHandle, since argsData is read from it at construction.
 */
class CardProductDetailViewModel(
  private val appApiClient: AppApiClient,
  val savedStateHandle: SavedStateHandle
) : ViewModel() {
  companion object {
    private const val KEY_PERSISTENT_STATE = "KEY_PERSISTENT_STATE"
    /**
     * Wait between a failed price request and the next attempt.
     */
    private val LoadPriceRetryDelay = 15.toDuration(DurationUnit.SECONDS)
  }

  val argsData = CardProductDetailFragmentArgs.fromSavedStateHandle(savedStateHandle).data

  /**
   * The initial InternalState is used only when the handle has nothing stored under the key. After
   * a restore, the saved selections win. Refinement starts enabled only when the args allow it and
   * don't disable it.
   */
  val persistentState = savedStateHandle.getStateFlow(
    KEY_PERSISTENT_STATE,
    InternalState(
      themeId = argsData.themeId,
      isRefinable = argsData.isRefinable && !argsData.isRefinementDisabled,
      selectedColorSetIndex = 0,
      card = null,
      paperType = null,
      punchingType = PunchingType.OHNE,
      lastPunchingType = PunchingType.OHNE,
      refinementType = argsData.defaultRefinementType,
      lastRefinementType = argsData.defaultRefinementType,
      graduation = null,
      isSample = false,
      tabMode = TabMode.Product,
      selectionMode = SelectionMode.Paper,
      isSelectionBottomSheetExpanded = false,
      themeLoadingState = LoadingState.LOADING,
      priceLoadingState = LoadingState.LOADING
    )
  )

  val themesDetail = MutableStateFlow<CardThemesDetailResponsePayload?>(null)
  private val price = MutableStateFlow<CardPriceResponsePayload?>(null)

  /**
   * Theme ids in payload order, with the selected theme first after loadCardTheme reorders them.
   * Empty until the themes load.
   */
  val themeIds: StateFlow<List<Long>> = themesDetail
    .filterNotNull()
    .map { it.themes.map { theme -> theme.id } }
    .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

  /**
   * Must be declared after persistentState, themesDetail and price, because generateState reads
   * all three while this initializer runs.
   */
  private val _state = MutableStateFlow(generateState(null))
  val state = _state.asStateFlow()

  init {
    viewModelScope.launch {
      persistentState.collect {
        updateState()
      }
    }

    viewModelScope.launch {
      themesDetail.collect {
        updateState()
      }
    }

    viewModelScope.launch {
      price.collect {
        updateState()
      }
    }

    viewModelScope.launch {
      loadCardTheme()
    }

    // The custom equality treats two states as the same when paper, card id, refinement, punching
    // and graduation all match. Toggling the bottom sheet or loading flags therefore doesn't
    // refetch. collectLatest cancels a running loadPrice, including its retry delay, when the
    // selection changes.
    viewModelScope.launch {
      state
        .distinctUntilChanged { old, new ->
          old.paperType == new.paperType &&
            old.card?.cardId == new.card?.cardId &&
            old.refinement == new.refinement &&
            old.punchingType == new.punchingType &&
            old.graduation == new.graduation
        }
        .collectLatest {
          loadPrice()
        }
    }
  }

  private suspend fun loadCardTheme() {
    // Marks loading first, so a retry shows progress again after an error.
    savedStateHandle[KEY_PERSISTENT_STATE] = persistentState.value.copy(
      themeLoadingState = LoadingState.LOADING
    )

    when (val apiResult = appApiClient.card.getThemesDetail(argsData.themeId)) {
      is AppApiResult.Success -> {
        var internalState = persistentState.value

        var themesDetailPayload = apiResult.response.requirePayload()

        // first throws if the payload lacks the theme id from the args. The same holds for the
        // card id below.
        val selectedTheme = themesDetailPayload.themes.first {
          it.id == argsData.themeId
        }

        // The selected theme is moved to the front of the list
        themesDetailPayload = themesDetailPayload.copy(
          themes = listOf(selectedTheme) + themesDetailPayload.themes.minus(selectedTheme)
        )

        // Published before the selections so that generateState can already resolve cards and
        // papers from it.
        themesDetail.value = themesDetailPayload

        // The selected theme was just moved to the front, so this is 0.
        val selectedThemeIndex = themesDetailPayload.themes.indexOfFirst {
          it.id == argsData.themeId
        }

        val selectedCard = selectedTheme.cards.first {
          it.id == argsData.cardId
        }

        // A restored paper is kept. Otherwise the card's default paper is used, then its first
        // paper. It stays null if the card lists no papers.
        var paperType = internalState.paperType
        if (paperType == null) {
          paperType =
            selectedCard.papers.firstOrNull { it.default }?.type
              ?: selectedCard.papers.firstOrNull()?.type
        }
        // Punching always comes from the card's default or first entry. The stored value is used
        // only when the card offers none.
        val punchingType = selectedCard.punchings
          .firstOrNull { it.default }?.type
          ?: selectedCard.punchings.firstOrNull()?.type
          ?: internalState.punchingType
        // Unlike punching, a restored graduation takes priority over the card's default.
        val graduation = internalState.graduation
          ?: selectedCard.graduations.firstOrNull { it.default }
          ?: selectedCard.graduations.firstOrNull()

        internalState = internalState.copy(
          selectedColorSetIndex = selectedThemeIndex,
          card = CardProductDetailCard.fromCard(selectedCard),
          paperType = paperType,
          punchingType = punchingType,
          lastPunchingType = punchingType,
          graduation = graduation,
          themeLoadingState = LoadingState.LOADED
        )

        savedStateHandle[KEY_PERSISTENT_STATE] = internalState

        // Applies the paper through the same path as a user tap, so isRefinable and the refinement
        // type match that paper's refinement flag.
        paperType?.let {
          onPaperItemClick(it)
        }
      }
      else -> {
        // Only the loading state changes here. onRetryButtonClick runs the load again.
        savedStateHandle[KEY_PERSISTENT_STATE] = persistentState.value.copy(
          themeLoadingState = LoadingState.ERROR
        )

        Timber.e(apiResult.errorOrNull, "Card theme could not be loaded.")
      }
    }
  }

  private fun updateState() {
    // Passes the previous state so color sets already parsed are reused.
    _state.update {
      generateState(it)
    }
  }

  private fun generateState(prevState: CardProductDetailState?): CardProductDetailState {
    val internalState = persistentState.value
    val themesDetail = themesDetail.value
    val price = price.value
    // Per-item price: both totals are divided by the quantity. For example, priceCurrent 12 with
    // amount 4 gives 3.
    val finalPrice = price?.price?.let {
      Price.FinalPrice(
        it.priceCurrent / it.amount,
        it.priceOriginal / it.amount
      )
    }
    val selectedTheme = themesDetail
      ?.themes
      ?.firstOrNull { it.id == internalState.themeId }
    // Color sets are parsed once and then carried over from the previous state. They stay empty
    // until themes arrive.
    var colorSets: List<Int> = prevState?.colorSets ?: emptyList()
    if (colorSets.isEmpty()) {
      // Color sets that cannot be parsed are skipped
      colorSets = themesDetail
        ?.themes
        ?.mapNotNull { theme ->
          theme.colorSetHex?.let { hex ->
            try {
              ColorHelpers.hexToInt(hex)
            } catch (e: IllegalArgumentException) {
              null
            }
          }
        }
        ?: emptyList()
    }
    // Cards of the selected theme, narrowed to the args category when one is given.
    val cards = selectedTheme
      ?.cards
      ?.let { list ->
        if (argsData.category != null) {
          list.filter { it.category == argsData.category }
        } else {
          list
        }
      }
      .orEmpty()
    // Matched by card type, not id. The first card of that type wins.
    val cardDetail = cards.firstOrNull {
      it.type == internalState.card?.cardType
    }
    // One selectable entry per card type.
    val generatedProductCards = cards
      .map { CardProductDetailCard.fromCard(it) }
      .distinctBy { it.cardType }
    val refinementType = internalState.refinementType
    val isSamplePossible = cardDetail?.isSamplePossible ?: argsData.hasSampleCards
    // Graduations from the price response take priority over the card's own list, because they
    // reflect the current options.
    val availableGraduations = price
      ?.availableGraduations?.entries
      ?: cardDetail?.graduations
      ?: emptyList()

    return CardProductDetailState(
      previewPath = cardDetail?.previewPath ?: argsData.previewPath,
      defaultPreviewImageName = argsData.defaultImageWithoutTag,
      name = selectedTheme?.name ?: argsData.themeName,
      isRefinable = internalState.isRefinable,
      pricePerItem = finalPrice,
      colorSets = colorSets,
      papers = cardDetail
        ?.papers
        ?.map {
          // With refinement disabled, every paper reports no refinement, so onPaperItemClick
          // always picks OHNE.
          if (argsData.isRefinementDisabled) {
            it.copy(refinement = false)
          } else {
            it
          }
        }
        ?: emptyList(),
      cards = generatedProductCards,
      punchings = cardDetail?.punchings ?: emptyList(),
      refinements = cardDetail?.refinements ?: emptyList(),
      graduations = availableGraduations,
      selectableGraduations = availableGraduations.filterNot { it.isSample },
      colorSetIndex = internalState.selectedColorSetIndex,
      card = internalState.card,
      paperType = internalState.paperType,
      refinement = if (cardDetail != null) {
        // Null when the card doesn't offer the current refinement type. Before the card loads, a
        // zero-priced placeholder built from the args default is used.
        cardDetail.refinements.firstOrNull { it.type == refinementType }
      } else {
        CardRefinement(
          type = argsData.defaultRefinementType,
          price = 0.0,
          default = true
        )
      },
      punchingType = internalState.punchingType,
      graduation = internalState.graduation,
      isSample = internalState.isSample,
      themeLoadingState = internalState.themeLoadingState,
      priceLoadingState = internalState.priceLoadingState,
      tabMode = internalState.tabMode,
      selectionMode = internalState.selectionMode,
      isSelectionBottomSheetExpanded = internalState.isSelectionBottomSheetExpanded,
      hasSampleCards = isSamplePossible
    )
  }

  /**
   * Searches the cards of every theme by id, not only the selected theme.
   */
  fun getSelectedCard(): CardDetail? {
    val cards = themesDetail.value?.themes?.flatMap { it.cards }
    return cards?.firstOrNull { it.id == persistentState.value.card?.cardId }
  }

  private suspend fun loadPrice() {
    // The request uses this snapshot, taken before the loading flag is written.
    val prevInternalState = persistentState.value
    val card = prevInternalState.card

    savedStateHandle[KEY_PERSISTENT_STATE] = persistentState.value.copy(
      priceLoadingState = LoadingState.LOADING
    )

    // With no card or paper chosen yet, the call ends after setting LOADING. A later selection
    // change calls it again.
    if (card == null) return
    val paperType = prevInternalState.paperType ?: return
    when (
      val apiResult = appApiClient.card.getPrice(
        type = card.cardType,
        paper = paperType,
        punching = prevInternalState.punchingType.toString(),
        refinement = prevInternalState.refinementType.toString(),
        occasion = argsData.occasion,
        isSample = prevInternalState.isSample,
        amount = prevInternalState.graduation?.quantity
      )
    ) {
      is AppApiResult.Success -> {
        val priceResponse = apiResult.response.requirePayload()
        this.price.value = priceResponse
        val internalState = persistentState.value
        val prevGraduation = internalState.graduation
        // Swaps the stored graduation for the server's entry with the same quantity and sample
        // flag. If there is no match, or nothing was chosen, the previous value stays.
        val graduation = priceResponse.availableGraduations.entries.firstOrNull {
          prevGraduation != null && it.quantity == prevGraduation.quantity && it.isSample == prevGraduation.isSample
        } ?: prevInternalState.graduation

        savedStateHandle[KEY_PERSISTENT_STATE] = persistentState.value.copy(
          graduation = graduation,
          priceLoadingState = LoadingState.LOADED
        )
      }
      else -> {
        savedStateHandle[KEY_PERSISTENT_STATE] = persistentState.value.copy(
          priceLoadingState = LoadingState.ERROR
        )

        Timber.e(apiResult.errorOrNull, "Card price could not be loaded.")
        // Retry after a delay
        delay(LoadPriceRetryDelay)
        loadPrice()
      }
    }
  }

  /**
   * Reloads the whole theme, which in turn leads to a new price load.
   */
  fun onRetryButtonClick() {
    viewModelScope.launch {
      loadCardTheme()
    }
  }

  fun onDismissBottomSheet() {
    savedStateHandle[KEY_PERSISTENT_STATE] = persistentState.value.copy(
      isSelectionBottomSheetExpanded = false
    )
  }

  /**
   * Paper types not in the current state's paper list are ignored. If the new paper is refinable,
   * the current refinement is kept when the previous paper was refinable too. Otherwise
   * lastRefinementType is restored. A non-refinable paper forces OHNE.
   */
  fun onPaperItemClick(paperType: String) {
    val selectedPaperType = state.value.papers.firstOrNull { it.type == paperType } ?: return
    val prevInternalState = persistentState.value

    val prevPaper = state.value.papers
      .firstOrNull { paper -> paper.type == prevInternalState.paperType }
    val refinementType = if (selectedPaperType.refinement) {
      if (prevPaper?.refinement == true) {
        prevInternalState.refinementType
      } else {
        prevInternalState.lastRefinementType
      }
    } else {
      RefinementType.OHNE
    }
    // Remembers the most recent refinement other than OHNE. For example, with refinement X on a
    // refinable paper, switching to a plain paper gives OHNE and stores X. Switching back then
    // restores X, because the previous paper wasn't refinable.
    val lastRefinementType = prevInternalState.refinementType.takeIf {
      it != RefinementType.OHNE
    } ?: prevInternalState.lastRefinementType

    savedStateHandle[KEY_PERSISTENT_STATE] = prevInternalState.copy(
      isRefinable = selectedPaperType.refinement && !argsData.isRefinementDisabled,
      paperType = selectedPaperType.type,
      refinementType = refinementType,
      lastRefinementType = lastRefinementType
    )
  }

  /**
   * Parcelable so the SavedStateHandle can keep it across process death. Themes and price are not
   * stored here and are fetched again.
   */
  @Parcelize
  data class InternalState(
    val themeId: Long,
    val isRefinable: Boolean,
    val selectedColorSetIndex: Int,
    val card: CardProductDetailCard?,
    val paperType: String?,
    val punchingType: PunchingType,
    val lastPunchingType: PunchingType,
    val refinementType: RefinementType,
    val lastRefinementType: RefinementType,
    val graduation: CardGraduation?,
    val isSample: Boolean,
    val tabMode: TabMode,
    val selectionMode: SelectionMode,
    val isSelectionBottomSheetExpanded: Boolean,
    val themeLoadingState: LoadingState,
    val priceLoadingState: LoadingState
  ) : Parcelable
}
