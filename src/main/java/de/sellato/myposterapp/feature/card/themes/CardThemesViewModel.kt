/*
 * Drives the card themes screen. It loads themes for two filter states: the applied filter, whose
 * results become the shown theme groups, and the filter being drafted in the selection sheet,
 * whose results supply the available filters and the result count. Filters, loading states and
 * chosen card types live in the SavedStateHandle, so click handlers only write keys and the flows
 * react. Bumping reloadTrigger restarts both pipelines. loadThemes requests card data and themes
 * in parallel, remembers the last successful result per filter settings, and groups themes by name
 * on defaultDispatcher.
 */
package de.sellato.myposterapp.feature.card.themes

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import de.sellato.myposterapp.card.model.CardData
import de.sellato.myposterapp.card.model.CardTheme
import de.sellato.myposterapp.card.model.CardThemeFilterType
import de.sellato.myposterapp.card.model.CardThemeFilterValue
import de.sellato.myposterapp.core.common.util.LoadingState
import de.sellato.myposterapp.core.data.appapi.AppApiClient
import de.sellato.myposterapp.core.data.initialdata.InitialDataManager
import de.sellato.myposterapp.core.model.api.AppApiResult
import de.sellato.myposterapp.core.model.domain.CardTileContext
import de.sellato.myposterapp.core.util.stateInWhileSubscribed
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import timber.log.Timber

class CardThemesViewModel(
    private val appApiClient: AppApiClient,
    val initialDataManager: InitialDataManager,
    private val defaultDispatcher: CoroutineDispatcher,
    val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Assigned only after both requests in loadThemes succeed; from then on the card data request
     * is skipped for this ViewModel.
     */
    private var cardDataResult: AppApiResult<CardData>? = null
    /**
     * Holds only the latest successful settings and result. Failures are never stored, so a reload
     * after an error requests again, while a reload with unchanged settings after a success
     * returns this result without any request.
     */
    private var lastRequestCache: Pair<CardThemesFilterSettings, RequestResult>? = null

    /**
     * Only changes of the value matter; each increment re-emits both combine calls below and
     * restarts the loads.
     */
    private val reloadTrigger = MutableStateFlow(0)

    val productTileId = CardThemesFragmentArgs.fromSavedStateHandle(savedStateHandle).productTileId

    /**
     * These flows are backed by SavedStateHandle keys, so the handlers below change them by
     * writing the keys, and the values survive process recreation.
     */
    val appliedFilters = savedStateHandle.getStateFlow(KEY_APPLIED_FILTERS, CardThemeFilter())
    private val selectedFiltersInternal = savedStateHandle.getStateFlow(KEY_SELECTED_FILTERS, CardThemeFilter())
    val isFiltersSelectionActive = savedStateHandle.getStateFlow(KEY_IS_FILTERS_SELECTION_ACTIVE, false)

    val appliedFiltersLoadingState = savedStateHandle.getStateFlow(KEY_APPLIED_FILTERS_LOADING_STATE, LoadingState.LOADING)
    val selectedFiltersLoadingState = savedStateHandle.getStateFlow(KEY_SELECTED_FILTERS_LOADING_STATE, LoadingState.LOADING)

    /**
     * Read each time filter settings are built; throws if the product tile has no card context.
     */
    val cardContext: CardTileContext
        get() = initialDataManager.initialData.getProductTile(productTileId).getCardContext()
            ?: error("The card themes screen must always have a card context.")

    /**
     * mapLatest cancels an in-flight load when the applied filter changes or a reload is
     * triggered, so only the newest request reaches the state. A null result marks ERROR.
     */
    private val appliedFiltersResult: StateFlow<RequestResult?> = stateInWhileSubscribed(
        combine(appliedFilters, reloadTrigger) { filter, _ -> filter }
            .onEach {
                // Set before the load starts so the screen shows progress for reloads too.
                savedStateHandle[KEY_APPLIED_FILTERS_LOADING_STATE] = LoadingState.LOADING
            }.mapLatest { filter ->
                loadThemes(createCardThemeFilterSettings(filter))
            }.onEach { requestResultOrNull ->
                savedStateHandle[KEY_APPLIED_FILTERS_LOADING_STATE] =
                    if (requestResultOrNull == null) LoadingState.ERROR else LoadingState.LOADED
            },
        null,
    )

    /**
     * transformLatest drops any pending load or wait as soon as the draft filter or the reload
     * trigger changes.
     */
    private val selectedFiltersResult: StateFlow<RequestResult?> = stateInWhileSubscribed(
        combine(selectedFiltersInternal, reloadTrigger) { filter, _ -> filter }
            .onEach {
                savedStateHandle[KEY_SELECTED_FILTERS_LOADING_STATE] = LoadingState.LOADING
            }.transformLatest<CardThemeFilter, RequestResult?> { filter ->
                if (filter == appliedFilters.value) {
                    // We don't want to load the selected filters again if they are the same as in the applied filter.
                    emitAll(
                        combine(appliedFiltersResult, appliedFiltersLoadingState) { result, state -> result to state }
                            .filter { (result, state) -> state != LoadingState.LOADING && (result != null || state == LoadingState.ERROR) }
                            .map { (result, _) -> result },
                    )
                } else {
                    // A different draft needs its own request, although the cache in loadThemes
                    // may still answer it.
                    emit(loadThemes(createCardThemeFilterSettings(filter)))
                }
            }.onEach { requestResultOrNull ->
                savedStateHandle[KEY_SELECTED_FILTERS_LOADING_STATE] =
                    if (requestResultOrNull == null) LoadingState.ERROR else LoadingState.LOADED
            },
        null,
    )

    /**
     * Maps the card id of a group's first item to the card type the user picked for that group.
     */
    private val selectedCardTypes = savedStateHandle.getStateFlow(KEY_SELECTED_CARD_TYPES, emptyMap<Long, String>())

    /**
     * Updated by loadThemes from the card data's refinement flag on every successful load.
     */
    val isRefinementDisabledMutableStateFlow = MutableStateFlow(false)

    /**
     * Applies the saved card type choices on top of the loaded groups, so a pick survives reloads
     * and filter changes.
     */
    val themesGroups: StateFlow<List<CardThemesGroup>> = stateInWhileSubscribed(
        combine(
            appliedFiltersResult,
            selectedCardTypes,
        ) { requestResult, selectedCardTypes ->
            (requestResult?.themeGroups).orEmpty().map { themesGroup ->
                val selectedCardTypeName = selectedCardTypes[themesGroup.items.first().cardId]
                // A copy is built only when a saved choice exists and differs; otherwise the
                // loaded group is reused as is.
                if (selectedCardTypeName != null && themesGroup.selectedCardType != selectedCardTypeName) {
                    CardThemesGroup(
                        name = themesGroup.name,
                        items = themesGroup.items,
                        cardTypes = themesGroup.cardTypes,
                        selectedThemeId = themesGroup.selectedThemeId,
                        selectedCardType = selectedCardTypeName,
                        isRefinable = themesGroup.isRefinable,
                    )
                } else {
                    themesGroup
                }
            }
        },
        emptyList(),
    )

    /**
     * Null results are dropped, so after a failed draft load the last known available filters stay
     * visible.
     */
    val availableFilters: StateFlow<CardThemeFilter> = stateInWhileSubscribed(
        selectedFiltersResult.map { requestResult ->
            requestResult?.availableFilter
        }.filterNotNull(),
        CardThemeFilter(),
    )

    /**
     * Removes draft values that are not active in the available filters, matched by id. Example:
     * draft colors with ids 1 and 2 and only id 2 active leaves just color 2.
     */
    val selectedFilters = stateInWhileSubscribed(
        combine(
            selectedFiltersInternal,
            availableFilters,
        ) { selectedFilters, availableFilters ->
            val colorIds = availableFilters.colors.filter { it.isActive }.map { it.id }
            val productIds = availableFilters.products.filter { it.isActive }.map { it.id }
            val punchingIds = availableFilters.punchings.filter { it.isActive }.map { it.id }

            CardThemeFilter(
                colors = selectedFilters.colors.filter { it.id in colorIds },
                products = selectedFilters.products.filter { it.id in productIds },
                punchings = selectedFilters.punchings.filter { it.id in punchingIds },
            )
        },
        selectedFiltersInternal.value,
    )

    /**
     * Counts theme groups, not single themes or cards; a missing result counts as 0.
     */
    val selectedFiltersResultCount = stateInWhileSubscribed(
        selectedFiltersResult.map { requestResult ->
            requestResult?.themeGroups?.count() ?: 0
        },
        0,
    )

    fun onReloadClick() {
        reloadTrigger.update { it + 1 }
    }

    fun onCardTypeClick(group: CardThemesGroup, cardType: String) {
        // Adding a pair with an existing card id replaces the earlier choice for that group.
        savedStateHandle[KEY_SELECTED_CARD_TYPES] = selectedCardTypes.value + (group.items.first().cardId to cardType)
    }

    fun onRemoveFilterClick(filterValue: CardThemeFilterValue) {
        // Removes the value from all three lists by equality, which changes the applied filter and
        // starts a new applied load.
        savedStateHandle[KEY_APPLIED_FILTERS] = appliedFilters.value.let {
            CardThemeFilter(colors = it.colors - filterValue, products = it.products - filterValue, punchings = it.punchings - filterValue)
        }
    }

    fun onFilterClick(filterValue: CardThemeFilterValue) {
        // Ids missing from the available list are ignored, a present id is removed, and a new one
        // is appended. Example: selected colors [1], click on available 3 gives [1, 3]; a second
        // click gives [1].
        fun List<CardThemeFilterValue>.toggle(available: List<CardThemeFilterValue>) = when {
            available.none { it.id == filterValue.id } -> this
            any { it.id == filterValue.id } -> filter { it.id != filterValue.id }
            else -> this + filterValue
        }
        val available = availableFilters.value
        // Starts from the pruned selection, so inactive values are also dropped by any toggle.
        savedStateHandle[KEY_SELECTED_FILTERS] = selectedFilters.value.let {
            CardThemeFilter(
                colors = it.colors.toggle(available.colors),
                products = it.products.toggle(available.products),
                punchings = it.punchings.toggle(available.punchings),
            )
        }
    }

    fun onClearFilterButtonClick() {
        savedStateHandle[KEY_SELECTED_FILTERS] = CardThemeFilter()
    }

    /**
     * Copies the pruned draft to the applied filter and closes the sheet; an equal draft is then
     * served from the cache.
     */
    fun onApplyButtonClick() {
        savedStateHandle[KEY_APPLIED_FILTERS] = selectedFilters.value
        savedStateHandle[KEY_IS_FILTERS_SELECTION_ACTIVE] = false
    }

    /**
     * Only hides the sheet; the draft stays stored and appears again when the sheet reopens.
     */
    fun onDismissFilterSelection() {
        savedStateHandle[KEY_IS_FILTERS_SELECTION_ACTIVE] = false
    }

    private suspend fun loadThemes(
        filterSettings: CardThemesFilterSettings,
    ): RequestResult? = coroutineScope {
        // Copied to a local so the check and the returned value refer to the same pair.
        val lastRequestResultCached = lastRequestCache
        if (lastRequestResultCached != null && lastRequestResultCached.first == filterSettings) {
            return@coroutineScope lastRequestResultCached.second
        }

        // A successfully loaded card data result is reused for later requests.
        val dataResultDeferred = async {
            cardDataResult ?: appApiClient.card.getData(null, null, null, null)
        }

        val themesResultDeferred = async {
            appApiClient.card.getThemes(
                category = filterSettings.category,
                occasion = filterSettings.occasion,
                label = filterSettings.label,
                colors = filterSettings.color,
                products = filterSettings.product,
                cards = filterSettings.card,
                punching = filterSettings.punching,
            )
        }

        awaitAll(dataResultDeferred, themesResultDeferred)
        val cardData = dataResultDeferred.await()
        val cardThemes = themesResultDeferred.await()

        // It doesn't matter which of the two requests failed at this point.
        if (cardData !is AppApiResult.Success || cardThemes !is AppApiResult.Success) {
            // Uses the card data error when there is one, otherwise the themes error.
            val error = cardData.errorOrNull ?: (cardThemes as AppApiResult.Error).throwable
            Timber.e(error, "Card themes could not be loaded.")

            savedStateHandle[KEY_LOADING_STATE] = LoadingState.ERROR
            return@coroutineScope null
        }

        // Stored only here, after both succeeded, so a failed card data request is retried by the
        // next load.
        cardDataResult = cardData
        val themes = cardThemes.response.requirePayload()
        val isRefinementDisabled = cardData.response.requirePayload().isRefinementDisabled
        isRefinementDisabledMutableStateFlow.update { isRefinementDisabled }

        // Filters are grouped by type and only active values kept; a type absent from the response
        // yields an empty list.
        val availableFilter = themes.filters.groupBy { it.type }.let { groupedFilters ->
            val colors = groupedFilters[CardThemeFilterType.COLOR]?.flatMap { it.values }?.filter { it.isActive }.orEmpty()
            val products = groupedFilters[CardThemeFilterType.PRODUCT]?.flatMap { it.values }?.filter { it.isActive }.orEmpty()
            val punchings = groupedFilters[CardThemeFilterType.PUNCHING]?.flatMap { it.values }?.filter { it.isActive }.orEmpty()

            CardThemeFilter(
                colors = colors,
                products = products,
                punchings = punchings,
            )
        }

        val themeResults = themes.results
        // Grouping runs on defaultDispatcher, keeping the list work off the caller's dispatcher.
        val themesGroups = createThemeGroups(
            themeResults = themeResults,
            isRefinementDisabled = isRefinementDisabled,
        )

        return@coroutineScope RequestResult(
            availableFilter = availableFilter,
            themeGroups = themesGroups,
        ).also {
            lastRequestCache = filterSettings to it
        }
    }

    private suspend fun createThemeGroups(
        themeResults: List<CardTheme>,
        isRefinementDisabled: Boolean,
    ): List<CardThemesGroup> = withContext(defaultDispatcher) {
        // groupBy keeps first-appearance order: themes named A, B, A give group A with the cards
        // of both A themes in response order, then group B.
        themeResults.groupBy { it.name }.map { (themeName, themes) ->
            val allCards = themes.flatMap { it.cards }
            val cardTypes = allCards.map { it.type }.distinct()
            // The first distinct card type in card order is the group's initial selection.
            val selectedCardType = cardTypes.first()

            // Each card becomes one item; an item is refinable only when its card has more than
            // one refinement.
            val groupItems = themes.flatMap { theme ->
                theme.cards.map { card ->
                    CardThemesGroupItem(
                        themeId = theme.id,
                        cardId = card.id,
                        cardType = card.type,
                        colorSetHex = theme.colorSetHex,
                        paperTypeDefault = theme.paperTypeDefault,
                        refinementTypeDefault = theme.refinementTypeDefault,
                        isRefinable = card.refinements.count() > 1,
                        previewPath = card.previewPath,
                        defaultImageWithoutTag = card.defaultImageWithoutTag,
                    )
                }
            }

            // The group's refinability comes from the card data flag alone, independent of its
            // items.
            CardThemesGroup(
                name = themeName,
                items = groupItems,
                cardTypes = cardTypes,
                selectedThemeId = groupItems.first().themeId,
                selectedCardType = selectedCardType,
                isRefinable = !isRefinementDisabled,
            )
        }
    }

    /**
     * Values are sent by title rather than id, and no card restriction is ever sent. These
     * settings are also the cache key, so equal titles and context mean a cache hit.
     */
    private fun createCardThemeFilterSettings(filter: CardThemeFilter) = CardThemesFilterSettings(
        category = cardContext.category,
        occasion = cardContext.occasion,
        label = cardContext.label,
        color = filter.colors.map { it.title },
        product = filter.products.map { it.title },
        card = emptyList(),
        punching = filter.punchings.map { it.title },
    )

    /**
     * Result of one successful load: the active filter values the response offers and the grouped
     * themes.
     */
    data class RequestResult(
        val availableFilter: CardThemeFilter,
        val themeGroups: List<CardThemesGroup>,
    )

    /**
     * SavedStateHandle keys for the state kept across process recreation.
     */
    private companion object {
        const val KEY_APPLIED_FILTERS = "KEY_APPLIED_FILTERS"
        const val KEY_SELECTED_FILTERS = "KEY_SELECTED_FILTERS"
        const val KEY_IS_FILTERS_SELECTION_ACTIVE = "KEY_IS_FILTERS_SELECTION_ACTIVE"
        const val KEY_APPLIED_FILTERS_LOADING_STATE = "KEY_APPLIED_FILTERS_LOADING_STATE"
        const val KEY_SELECTED_FILTERS_LOADING_STATE = "KEY_SELECTED_FILTERS_LOADING_STATE"
        const val KEY_SELECTED_CARD_TYPES = "KEY_SELECTED_CARD_TYPES"
        const val KEY_LOADING_STATE = "KEY_LOADING_STATE"
    }
}
